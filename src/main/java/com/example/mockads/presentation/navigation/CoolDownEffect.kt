/*
 * Counts a shared cooldown state down once per second inside a Compose disposable effect, storing
 * the coroutine's Job in a shared reference so the rewarded-dialog actions can cancel it early.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CoolDownEffect(
    private val job: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val coolDown: MutableState<Int>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effect: DisposableEffectScope): DisposableEffectResult {
        job.element = scope.launch {
            // Starting from the initializer's 10, ten decrements reach 0 after about ten seconds.
            for (i in 1..10) {
                delay(1000)
                coolDown.value--
            }
        }.also { job ->
            job.start()
        }

        // Leaving composition cancels the countdown.
        return effect.onDispose { job.element?.cancel() }
    }
}
