/*
 * Cancels the cooldown, hides the rewarded dialog, then asks AdsUtils to show a rewarded
 * interstitial with three callbacks.
 */
package com.example.mockads.presentation.navigation

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import android.widget.Toast
import com.example.mockads.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import fenmerex.ads.AdsUtils

internal class ShowRewardedAction(
    private val job: Ref.ObjectRef<Job?>,
    private val context: ComponentActivity,
    private val showRewardedDialog: MutableState<Boolean>,
    private val showViewOptionsDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        job.element?.cancel() // Cool down canceled
        // Cleared before the ad call, so the dialog closes whatever the ad outcome.
        showRewardedDialog.value = false
        AdsUtils.showRewardedInterstitial(
            context,
            { },
            {
                // The second callback opens the view options dialog, as ShowViewOptionsAction
                // does.
                showViewOptionsDialog.value = true
            },
            {
                // The third callback shows the same error toast as ShowRewardedErrorToast.
                Toast.makeText(context, context.getString(R.string.rewarded_error_msg), Toast.LENGTH_SHORT).show()
            }
        )
    }
}
