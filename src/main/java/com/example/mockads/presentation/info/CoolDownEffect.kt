/*
 * Runs a one-time countdown as a Compose disposable effect: invoking it launches a coroutine in
 * the given scope that lowers the shared cool-down state.
 */
package com.example.mockads.presentation.info

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoolDownEffect(
    private val job: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val coolDown: MutableState<Int>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        // Counts the cool-down down by one every second, ten times.
        job.element = scope.launch {
            for (i in 1..10) {
                delay(1000)
                coolDown.value--
            }
        }
        job.element?.start()
        return effectScope.onDispose {
            // Leaving the effect cancels the countdown, so the state keeps whatever count it had
            // reached.
            job.element?.cancel()
        }
    }
}
