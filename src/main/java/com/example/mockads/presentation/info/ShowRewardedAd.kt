/*
 * Closes the rewarded dialog, then asks AdsUtils to show a rewarded interstitial, wiring in
 * callbacks that reopen the view-options dialog or show a failure toast.
 */
package com.example.mockads.presentation.info

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import fenmerex.ads.AdsUtils

internal class ShowRewardedAd(
    private val job: Ref.ObjectRef<Job?>,
    private val context: ComponentActivity,
    private val showRewardedDialog: MutableState<Boolean>,
    private val showViewOptionsDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Cancels the pending job first, if one is held, so it cannot act after the dialog is
        // gone; a null job is skipped.
        job.element?.cancel()
        showRewardedDialog.value = false
        // Three callbacks are passed, EmptyAction, the view-options opener and the failure toast,
        // and AdsUtils decides which of them runs.
        AdsUtils.showRewardedInterstitial(
            context,
            EmptyAction,
            ShowViewOptionsDialogAction(
                showViewOptionsDialog = showViewOptionsDialog
            ),
            ShowRewardedFailureToast(
                context = context
            ),
        )
    }
}
