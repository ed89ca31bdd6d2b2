package com.neo.wave

data class Wave(
    val pointCount: Int = 5,
    val canvasWidth: Float,
    val canvasHeight: Float
) {
    /**
     * Points span the full width evenly. Example: width 400 with 5 points gives x = 0, 100, 200,
     * 300, 400.
     */
    val points =
        mutableListOf<Point>().apply { repeat(pointCount) { add(Point(it, canvasWidth / (pointCount - 1) * it, 0f)) } }
    
    fun update(speed: WaveSpeed) {
        points.forEach { it.update(speed.value) }
    }
}
