/*
 * Drives the interstitial and rewarded interstitial formats of the Mobile Ads SDK. Load callbacks
 * fill the two holders, and each show empties its holder before showing, so one ad is shown at
 * most once. The dismissal or show-failure callback built by continueAfter then runs the caller's
 * continuation and starts the next load. initManager fills both holders at start; app open ads are
 * not held here, and only their age is checked.
 */
package fenmerex.ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import java.util.Date

/**
 * Holds the loaded full-screen ads. Every show continues through its callback, after the ad or at
 * once when none is ready, and loads the next ad.
 */
object AdsUtils {
    /** An app open ad older than this is expired. */
    private const val APP_OPEN_AD_EXPIRY = 4 * 3600 * 1000L

    /**
     * Public and writable; the tests clear these holders to force the no-ad path.
     */
    var interstitialAd: InterstitialAd? = null
    var rewardedInterstitialAd: RewardedInterstitialAd? = null

    /**
     * Loads complete later through their callbacks, so the holders can still be empty right after
     * this returns.
     */
    fun initManager(context: Context) {
        loadInterstitial(context)
        loadRewardedInterstitial(context)
    }

    /**
     * True for an ad that is loaded and under four hours old.
     */
    fun isAdAvailableAppOpenAd(ad: AppOpenAd?, loadTime: Long): Boolean =
        ad != null && Date().time - loadTime < APP_OPEN_AD_EXPIRY

    fun loadInterstitial(context: Context) {
        // Whichever load finishes last sets the holder: success stores its ad, and failure leaves
        // null, even over an earlier success.
        InterstitialAd.load(
            context, context.getString(R.string.interstitial_id), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    interstitialAd = null
                }
            }
        )
    }

    fun loadRewardedInterstitial(context: Context) {
        RewardedInterstitialAd.load(
            context, context.getString(R.string.rewarded_interstitial_id), AdRequest.Builder().build(),
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    rewardedInterstitialAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    rewardedInterstitialAd = null
                }
            }
        )
    }

    /**
     * The callback runs once the ad is closed, or at once when no ad is loaded.
     */
    fun showInterstitial(activity: Activity, callback: () -> Unit) {
        val ad = interstitialAd
        // Cleared before showing, so a second call while this ad is up takes the no-ad path rather
        // than showing the same ad twice.
        interstitialAd = null
        if (ad == null) {
            callback()
            loadInterstitial(activity)
            return
        }
        ad.fullScreenContentCallback = continueAfter(activity, callback) { loadInterstitial(it) }
        ad.show(activity)
    }

    /**
     * Shows the rewarded ad; the callback runs once it is closed, or at once when none is loaded.
     */
    fun showRewarded(activity: Activity, callback: () -> Unit) {
        // The caller's callback serves for both dismissal and failure, and the reward is ignored,
        // so the caller continues the same way whether or not an ad showed.
        showRewardedInterstitial(activity, callback, {}, callback)
    }

    /**
     * onRewarded runs when the user earns the reward and onDismissed when the ad closes; with no
     * loaded ad only onFailed runs.
     */
    fun showRewardedInterstitial(
        activity: Activity,
        onDismissed: () -> Unit,
        onRewarded: () -> Unit,
        onFailed: () -> Unit
    ) {
        val ad = rewardedInterstitialAd
        rewardedInterstitialAd = null
        if (ad == null) {
            onFailed()
            loadRewardedInterstitial(activity)
            return
        }
        ad.fullScreenContentCallback = continueAfter(activity, onDismissed) { loadRewardedInterstitial(it) }
        // The reward fires while the ad is open, so onRewarded comes before onDismissed; closing
        // early gives only onDismissed.
        ad.show(activity) { onRewarded() }
    }

    /**
     * Show failure is handled like dismissal, so the continuation runs once either way. The
     * captured activity is the context for the next load.
     */
    private fun continueAfter(
        activity: Activity,
        callback: () -> Unit,
        loadNext: (Context) -> Unit
    ) = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            callback()
            loadNext(activity)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            callback()
            loadNext(activity)
        }
    }
}
