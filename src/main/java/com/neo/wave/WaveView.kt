/*
 * Draws a rising wave on a Canvas. An Animatable drives the level, a Wave sized from the canvas
 * holds the shape, and each StepFrame step calls its update with waveSpeed before the level's
 * offset places it.
 */
package com.neo.wave

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.layout.onSizeChanged

/**
 * A filled wave of waveNumber points whose level rises to waveHeight (0..1) of the height,
 * reporting the level through onProgress. restartAnimation makes every new height rise from
 * empty again; autoHide hides the wave once its level is reached.
 */
@Composable
fun WaveView(
    modifier: Modifier = Modifier,
    primaryWaveColor: Color,
    waveNumber: Int = 5,
    waveSpeed: WaveSpeed = WaveSpeed.NORMAL,
    waveHeight: Float = 0.5f,
    autoHide: Boolean = false,
    restartAnimation: Boolean = false,
    onProgress: (Float) -> Unit = {}
) {
    val level = remember { Animatable(0f) }
    // A new waveHeight cancels the running animation and starts from the current level. Going from
    // 0.5 to 0.8 rises from 0.5, unless restartAnimation snaps the level to 0 first.
    LaunchedEffect(waveHeight) {
        if (restartAnimation) level.snapTo(0f)
        level.animateTo(waveHeight) { onProgress(value) }
    }
    var wave by remember { mutableStateOf<Wave?>(null) }
    val step = StepFrame { wave?.update(waveSpeed) }
    if (autoHide && !level.isRunning && level.value == waveHeight) return
    // Any size change replaces the Wave with one built for the new width and height; until the
    // first size arrives, nothing is drawn.
    Canvas(
        modifier
            .clipToBounds()
            .onSizeChanged { wave = Wave(waveNumber, it.width.toFloat(), it.height.toFloat()) }
    ) {
        // Reading the step's time redraws the wave on every step.
        step.value
        val current = wave ?: return@Canvas
        // On a 200 px canvas, a level of 0.25 moves the drawing down 150 px; clipToBounds cuts off
        // whatever falls below the edge.
        translate(top = size.height * (1 - level.value)) {
            drawWave(current, primaryWaveColor)
        }
    }
}
