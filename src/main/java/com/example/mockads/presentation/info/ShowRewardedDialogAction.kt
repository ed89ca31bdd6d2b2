package com.example.mockads.presentation.info

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import fenmerex.ads.AdsUtils

// Loads the rewarded interstitial if none is ready yet, then shows the dialog.
internal class ShowRewardedDialogAction(
    private val context: ComponentActivity,
    private val showRewardedDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Loading only starts when no ad is held, so an ad that is already loaded is not replaced.
        if (AdsUtils.rewardedInterstitialAd == null) {
            AdsUtils.loadRewardedInterstitial(context)
        }
        // The dialog flag is set whether or not an ad is ready yet.
        showRewardedDialog.value = true
    }
}
