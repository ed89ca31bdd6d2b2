/*
 * Cancels the job held in the shared reference, skipping it when null, then hides the rewarded
 * dialog by clearing its state.
 */
package com.example.mockads.presentation.info

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class DismissRewardedDialog(
    private val job: Ref.ObjectRef<Job?>,
    private val showRewardedDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        job.element?.cancel()
        showRewardedDialog.value = false
    }
}
