/*
 * Lays points evenly across the canvas width and draws them as a filled wave. Wave.update shifts
 * each point's phase by the given speed. drawWave then runs a smooth curve through the points down
 * to the bottom edge and fills the area under it. drawWaveDebug overlays the raw points and the
 * straight segments between them.
 */
package com.neo.wave

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

data class Wave(
    val pointCount: Int = 5,
    val canvasWidth: Float,
    val canvasHeight: Float
) {
    val points =
        mutableListOf<Point>().apply { repeat(pointCount) { add(Point(it, canvasWidth / (pointCount - 1) * it, 0f)) } }
    
    fun update(speed: WaveSpeed) {
        points.forEach { it.update(speed.value) }
    }
}

fun DrawScope.drawWave(wave: Wave, color: Color) {
    val path = Path().apply { reset() }
    var startPoint = wave.points.firstOrNull() ?: Point(0, 0f, 0f)
    path.moveTo(startPoint.x, startPoint.y)
    wave.points.forEachIndexed { i, point ->
        // The last point has no successor; the out-of-range lookup is swallowed by runCatching.
        runCatching {
            var endPoint = wave.points[i + 1]
            // Each point is a control point and each segment ends halfway to the next point, so
            // the curve passes through midpoints rather than the points themselves.
            path.quadraticBezierTo(
                point.x,
                point.y,
                (startPoint.x + endPoint.x) / 2,
                (startPoint.y + endPoint.y) / 2
            )
            startPoint = endPoint
        }
    }
    // After the loop startPoint is the last point, so this straight line reaches the right end.
    path.lineTo(startPoint.x, startPoint.y)
    // Drops to the bottom-right corner, then runs to the bottom under the first point, and close()
    // returns to the start to seal the fill area.
    path.lineTo(wave.canvasWidth, wave.canvasHeight)
    path.lineTo(wave.points.firstOrNull()?.x ?: 0f, wave.canvasHeight)
    path.close()
    drawPath(
        path = path,
        color = color
    )
}

/**
 * Debugging stuff: draws the wave's points and the lines between them.
 */
fun DrawScope.drawWaveDebug(
    wave: Wave,
    strokeWidth: Float = 5f,
    arcSize: Float = 20f
) {
    wave.points.forEachIndexed { i, point ->
        runCatching {
            val endPoint = wave.points[i + 1]
            drawLine(
                start = Offset(x = point.x, y = point.y),
                end = Offset(x = endPoint.x, y = endPoint.y),
                color = Color.Yellow,
                strokeWidth = strokeWidth
            )
        }
        // Each point gets a filled circle of diameter arcSize centred on it.
        drawArc(
            color = Color.Green,
            startAngle = 0f,
            sweepAngle = 360f,
            useCenter = true,
            topLeft = Offset(x = point.x - arcSize / 2, y = point.y - arcSize / 2),
            size = Size(width = arcSize, height = arcSize)
        )
    }
}
