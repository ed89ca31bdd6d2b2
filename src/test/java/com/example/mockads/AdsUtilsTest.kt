/*
 * Robolectric tests for AdsUtils with a started PremiumActivity. Each show test runs twice, first
 * with whatever the holder has after start-up and then with it cleared. Each run checks that the
 * continuation ran exactly once and that the holder afterwards has a new, different ad. The last
 * test checks the app open age limit.
 */
package com.example.mockads

import com.example.mockads.presentation.PremiumActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import fenmerex.ads.AdsUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AdsUtilsTest {
    /**
     * A fresh activity per test method, since JUnit creates a new instance for each test;
     * setupActivity takes it through create, start and resume.
     */
    private val activity = Robolectric.setupActivity(PremiumActivity::class.java)

    /**
     * Koin is process-wide, so it is stopped after each test; starting it again while it is
     * running would throw.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun interstitialContinuesAfterTheAdOrAtOnceAndLoadsTheNext() {
        for (loaded in listOf(true, false)) {
            if (!loaded) AdsUtils.interstitialAd = null
            // Kept to show that the holder was refilled, not left as it was.
            val before = AdsUtils.interstitialAd
            val calls = mutableListOf<String>()
            AdsUtils.showInterstitial(activity) { calls += "continue" }
            assertEquals(listOf("continue"), calls)
            assertNotNull(AdsUtils.interstitialAd)
            assertNotSame(before, AdsUtils.interstitialAd)
        }
    }

    @Test
    fun rewardedContinuesAfterTheAdOrAtOnceAndLoadsTheNext() {
        for (loaded in listOf(true, false)) {
            if (!loaded) AdsUtils.rewardedInterstitialAd = null
            val before = AdsUtils.rewardedInterstitialAd
            val calls = mutableListOf<String>()
            AdsUtils.showRewarded(activity) { calls += "continue" }
            assertEquals(listOf("continue"), calls)
            assertNotNull(AdsUtils.rewardedInterstitialAd)
            assertNotSame(before, AdsUtils.rewardedInterstitialAd)
        }
    }

    @Test
    fun rewardedInterstitialRewardsOrFailsAndLoadsTheNext() {
        // With an ad, the reward comes before dismissal; without one, only the failure callback
        // runs.
        for ((loaded, expected) in listOf(true to listOf("rewarded", "dismissed"), false to listOf("failed"))) {
            if (!loaded) AdsUtils.rewardedInterstitialAd = null
            val before = AdsUtils.rewardedInterstitialAd
            val calls = mutableListOf<String>()
            AdsUtils.showRewardedInterstitial(activity, { calls += "dismissed" }, { calls += "rewarded" }, { calls += "failed" })
            assertEquals(expected, calls)
            assertNotNull(AdsUtils.rewardedInterstitialAd)
            assertNotSame(before, AdsUtils.rewardedInterstitialAd)
        }
    }

    @Test
    fun appOpenAdExpiresAfterFourHours() {
        var ad: AppOpenAd? = null
        val now = Date().time
        // The assertions below read ad right after load returns, so they rely on the load callback
        // running during the call.
        AppOpenAd.load(activity, "unit", AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(loaded: AppOpenAd) {
                ad = loaded
            }
        })
        assertFalse(AdsUtils.isAdAvailableAppOpenAd(null, now))
        assertTrue(AdsUtils.isAdAvailableAppOpenAd(ad, now))
        // One minute short of four hours gives an age of 14,340,000 ms, under the 14,400,000 ms
        // limit, so the ad is available.
        assertTrue(AdsUtils.isAdAvailableAppOpenAd(ad, now - 4 * 3_600_000L + 60_000L))
        // Exactly four hours: the check reads the clock again, so the age is at least 14,400,000
        // ms and the ad counts as expired.
        assertFalse(AdsUtils.isAdAvailableAppOpenAd(ad, now - 4 * 3_600_000L))
    }
}
