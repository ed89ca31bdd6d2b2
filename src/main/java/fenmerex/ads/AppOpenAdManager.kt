/*
 * Keeps at most one app open ad and shows it when the whole process returns to the foreground.
 * Activity lifecycle callbacks track the current activity, and the process-level onStart calls
 * showAdIfAvailable. That call either shows the cached ad or, when the AdsUtils check fails,
 * starts a load. Dismissing the ad or failing to show it clears the ad and loads the next one, so
 * loads and shows alternate. The isLoadingAd and isShowingAd flags stop loads and shows from
 * overlapping.
 */
package fenmerex.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/**
 * Loads and shows App Open Ads.
 */
internal class AppOpenAdManager(myApplication: AdsApplication) : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver  {

    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    var isShowingAd = false

    /**
     * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
     */
    private var loadTime: Long = 0

    private var currentActivity: Activity? = null

    /**
     * Register for activity and process lifecycle events.
     */
    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /** Create a new ad request. */
    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * Load an ad.
     *
     * @param context the context of the activity that loads the ad
     */
    fun loadAd(context: Context) {
        // Skips the request while one is already in flight or while the cached ad and its load
        // time still pass the AdsUtils check, so repeated foreground events never stack loads.
        if (isLoadingAd || AdsUtils.isAdAvailableAppOpenAd(appOpenAd, loadTime)) {
            return
        }

        isLoadingAd = true
        // The callback is kept in the loadCallback field declared below. Both outcomes clear
        // isLoadingAd, so a failed load does not block the next attempt.
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                isLoadingAd = false
                // The timestamp is taken only on success and goes with the ad into the
                // availability check.
                loadTime = Date().time
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                isLoadingAd = false
            }
        }
        AppOpenAd.load(
            context, context.getString(R.string.app_open_app_id), getAdRequest(),
            loadCallback!!
        )
    }

    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null

    /**
     * Show the ad if one is available, otherwise load one.
     */
    private fun showAdIfAvailable() {

        // A second process start while an ad is on screen must not show the same ad again.
        if (isShowingAd) {
            return
        }

        // With no usable ad, a load starts against the current activity instead, and nothing is
        // shown on this foreground event.
        if (!AdsUtils.isAdAvailableAppOpenAd(appOpenAd, loadTime)) {
            currentActivity?.let {
                loadAd(it)
            }
            return
        }

        // The dismiss and fail paths reset the same state: they drop the spent ad, clear
        // isShowingAd and request a replacement right away.
        appOpenAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                currentActivity?.let {
                    loadAd(it)
                }
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isShowingAd = false
                currentActivity?.let {
                    loadAd(it)
                }
            }

            override fun onAdShowedFullScreenContent() {
            }
        }
        // Set before show, so any foreground event that arrives while the ad is opening returns
        // early above.
        isShowingAd = true
        currentActivity?.let { appOpenAd!!.show(it) }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Drops the reference on destroy so later loads or shows do not use this activity.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    override fun onStart(
        owner: LifecycleOwner
    ) {
        super.onStart(owner)
        // showAdIfAvailable is only reached once an activity has been started or resumed and is
        // still held.
        currentActivity?.let {
            showAdIfAvailable()
        }
    }
}
