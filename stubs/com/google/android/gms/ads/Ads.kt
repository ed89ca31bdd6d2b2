// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), the client of an ad
// service that can't be reached here. Only the members this app calls: every load succeeds at
// once with a blank ad, and show() runs the content callbacks (shown, reward, dismissed).
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}

/**
 * A loaded full-screen ad: showing it runs the callbacks in the order the SDK would.
 */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    protected fun present(onReward: (() -> Unit)?) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        onReward?.invoke()
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }
}

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

/**
 * A banner: once loaded it is a blank light-grey strip of the ad size's height.
 */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    private var adSize: AdSize? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {
        minimumHeight = ((adSize ?: AdSize.BANNER).height * resources.displayMetrics.density).toInt()
        setBackgroundColor(Color.LTGRAY)
    }
}
