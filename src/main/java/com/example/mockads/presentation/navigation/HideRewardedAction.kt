/*
 * Dismisses the rewarded dialog, first cancelling any running cooldown coroutine held in the
 * shared job reference so the count stops.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class HideRewardedAction(
    private val job: Ref.ObjectRef<Job?>,
    private val showRewardedDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        job.element?.cancel() // Cool down canceled
        showRewardedDialog.value = false
    }
}
