/*
 * Runs a frame loop inside Compose. The returned state holds the milliseconds elapsed since the
 * first frame, and the callback fires at most once per callbackTime.
 */
package com.neo.wave

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.withFrameMillis

/**
 * 按时间回调
 */
@Composable
fun StepFrame(callbackTime: Long = 30, callback: (Long) -> Unit): State<Long> {
    val time = remember { mutableStateOf(0L) }
    var lastFrameTime = 0L
    LaunchedEffect(Unit) {
        val startFrameTime = withFrameMillis { it }
        do {
            withFrameMillis { frameTime ->
                time.value = frameTime - startFrameTime
                // A zero lastFrameTime lets the first frame fire at once; with callbackTime 30 and
                // 16 ms frames, every second frame fires.
                if (lastFrameTime == 0L || frameTime - lastFrameTime >= callbackTime) {
                    lastFrameTime = frameTime
                    callback(frameTime)
                }
            }
        
        } while (true)
    }
    return time
}
