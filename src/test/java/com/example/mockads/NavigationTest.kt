/*
 * Checks how MainActivity moves between screens: the drawer's routes and their top-bar titles,
 * back handling, and the interstitial before some routes. It also covers sharing, rating and the
 * tips PDF, plus the store fallback, the premium screen and the splash's update check. Screens are
 * told apart by the single text in the top bar, and navigation steps wait fixed clock amounts for
 * the drawer and route animations. Ads are detected by AdsUtils holding a different object after
 * an action, and started activities are read from Robolectric, which hands each recorded intent
 * out once.
 */
package com.example.mockads

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import androidx.activity.result.IntentSenderRequest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.mockads.presentation.PremiumActivity
import com.example.mockads.presentation.SplashActivity
import com.example.mockads.util.UserUtils
import fenmerex.ads.AdsUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class NavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MockAdsApplication>()
    private fun text(id: Int) = app.getString(id)

    @After
    fun tearDown() = stopKoin()

    /** The texts inside the top bar (the top 64dp, the drawer's sheet being off screen). */
    private fun topBarTitle(): String = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text))
        .fetchSemanticsNodes()
        .filter { it.boundsInRoot.bottom <= 64 * app.resources.displayMetrics.density && it.boundsInRoot.left >= 0 }
        .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        .single()

    /**
     * Opens the drawer, waits 1 s for it to slide in, taps the item and waits 2 s for the drawer
     * to close and the route to settle.
     */
    private fun openDrawerAndPick(item: Int) {
        compose.onNodeWithContentDescription(text(R.string.open_drawer)).performClick()
        compose.advance(1_000)
        compose.onNodeWithText(text(item)).performClick()
        compose.advance(2_000)
    }

    private fun pressBack(scenario: ActivityScenario<MainActivity>) {
        // Back goes through the dispatcher so the app's own back callbacks see it first, as a real
        // back press would.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.advance(2_000)
    }

    @Test
    fun drawerItemsNavigateWithTheirTitlesAndTheInterstitialFirst() {
        val scenario = compose.launchMain()
        assertEquals(text(R.string.app_name), topBarTitle())
        // Each row is the drawer item, the title expected after it and whether an interstitial is
        // shown first; Tips uses one string for both.
        for ((item, title, interstitial) in listOf(
            Triple(R.string.battery_usage_screen_option, R.string.battery_usage_screen_title, true),
            Triple(R.string.tips_screen_title, R.string.tips_screen_title, true),
            Triple(R.string.settings_item_title, R.string.settings_screen_title, false)
        )) {
            val ad = AdsUtils.interstitialAd
            openDrawerAndPick(item)
            assertEquals(text(title), topBarTitle())
            // A new interstitial object afterwards means the loaded one was used; Settings must
            // leave it untouched.
            assertEquals(interstitial, ad !== AdsUtils.interstitialAd)
            pressBack(scenario)
            assertEquals(text(R.string.app_name), topBarTitle())
        }
    }

    @Test
    fun backReturnsAndOnHomeFinishesWithNoSecondCopyOfARoute() {
        val scenario = compose.launchMain()
        // Home again on Home stacks no second copy; the drawer is reachable from Home only.
        openDrawerAndPick(R.string.home_option)
        openDrawerAndPick(R.string.settings_item_title)
        assertEquals(text(R.string.settings_screen_title), topBarTitle())
        pressBack(scenario)
        assertEquals(text(R.string.app_name), topBarTitle())
        scenario.onActivity { assertFalse(it.isFinishing) }
        // Had Home been stacked a second time, this back would land on Home again instead of
        // finishing the activity.
        pressBack(scenario)
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun topBarIconFollowsRouteAndDrawerAndBackFirstClosesTheDrawer() {
        val scenario = compose.launchMain()
        val back = text(R.string.back)
        compose.onNodeWithContentDescription(text(R.string.open_drawer)).performClick()
        compose.advance(1_000)
        // With the drawer open, the top-bar icon turns to back, and the first back press only
        // closes the drawer.
        compose.onNodeWithContentDescription(text(R.string.open_drawer)).assertDoesNotExist()
        compose.onNodeWithContentDescription(back).assertExists()

        pressBack(scenario)
        compose.onNodeWithContentDescription(text(R.string.open_drawer)).assertExists()
        compose.onNodeWithContentDescription(back).assertDoesNotExist()
        scenario.onActivity { assertFalse(it.isFinishing) }

        openDrawerAndPick(R.string.tips_screen_title)
        compose.onNodeWithContentDescription(text(R.string.open_drawer)).assertDoesNotExist()
        // On a route, the same back icon pops to Home.
        compose.onNodeWithContentDescription(back).performClick()
        compose.advance(2_000)
        assertEquals(text(R.string.app_name), topBarTitle())
    }

    @Test
    fun downloadTipsLeadsThroughTheAdToThePdf() {
        val scenario = compose.launchMain()
        openDrawerAndPick(R.string.download_our_tips_menu_title)
        compose.awaitText("Mostrar")
        compose.onNodeWithText("Mostrar").performClick()
        compose.awaitText(text(R.string.congratulations))
        compose.onNodeWithText(text(R.string.view_pdf)).performClick()
        compose.advance()
        scenario.onActivity {
            val view = shadowOf(it).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            // With the default locale, the PDF chosen is the English one.
            assertEquals("tips_english.pdf", view.data!!.lastPathSegment)
        }
    }

    @Test
    fun shareFromTheDrawerAndTheTopBar() {
        val scenario = compose.launchMain()
        openDrawerAndPick(R.string.share_option)
        // The top bar's share icon is clicked after the drawer's share item, so two share intents
        // are recorded.
        compose.onAllNodesWithContentDescription(text(R.string.share_option)).onFirst().performClick()
        compose.advance()
        scenario.onActivity { activity ->
            // Latest first: the top bar's, then the drawer's.
            val expected = listOf(
                app.getString(R.string.share_menu_item_message, text(R.string.app_name), "com.bat.batsaver"),
                app.getString(R.string.share_menu_item_message, text(R.string.share_message), "com.bat.batsaver")
            )
            // The drawer's message puts share_message where the top bar's puts the app name, which
            // tells the two apart.
            for (message in expected) {
                val share = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_SEND, share.action)
                assertEquals("text/plain", share.type)
                assertEquals(message, share.getStringExtra(Intent.EXTRA_TEXT))
            }
        }
    }

    @Test
    fun rateOpensTheDialogWhoseFirstButtonOpensTheStore() {
        val scenario = compose.launchMain()
        compose.onAllNodesWithContentDescription(text(R.string.rate_app_desc)).onFirst().performClick()
        compose.advance()
        // The first rate icon opens the dialog; its rate button closes it and opens the store page
        // by market URI.
        compose.onNodeWithText(text(R.string.rate_btn_text)).performClick()
        compose.advance()
        compose.onNodeWithText(text(R.string.rating_main_text)).assertDoesNotExist()
        scenario.onActivity {
            assertEquals(Uri.parse("market://details?id=com.bat.batsaver"), shadowOf(it).nextStartedActivity.data)
        }
        // The other two buttons only close the dialog: each is checked from a fresh opening
        // through the drawer and must start nothing.
        for (button in listOf(R.string.rating_maybe_btn_text, R.string.rating_already_did_btn_text)) {
            openDrawerAndPick(R.string.rate_app_option)
            compose.onNodeWithText(text(button)).performClick()
            compose.advance()
            compose.onNodeWithText(text(R.string.rating_main_text)).assertDoesNotExist()
            scenario.onActivity { assertEquals(null, shadowOf(it).nextStartedActivity) }
        }
    }

    @Test
    fun storePageFallsBackToTheWebWithNoStoreApp() {
        val activity = org.robolectric.Robolectric.setupActivity(PremiumActivity::class.java)
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for an intent
        // nothing resolves, so only the browser registered below can take an intent.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bat.batsaver"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        // The store intent resolves to nothing, so the call falls back to the web page, which the
        // browser resolves.
        UserUtils.openAppInPlayStore(activity)
        assertEquals(web.data, shadowOf(activity).nextStartedActivity.data)

        shadowOf(app.packageManager).removeResolveInfosForIntent(web, "browser")
        // With neither intent resolving, the exception leaves openAppInPlayStore unhandled.
        assertTrue(runCatching { UserUtils.openAppInPlayStore(activity) }.exceptionOrNull() is ActivityNotFoundException)
    }

    @Test
    fun premiumCloseOpensMainAndFinishes() {
        compose.mainClock.autoAdvance = false
        val scenario = ActivityScenario.launch(PremiumActivity::class.java)
        compose.advance()
        compose.onNodeWithText(text(R.string.premium_screen_btn_txt)).performClick()
        // The premium button starts nothing; the first clickable node is the close control, which
        // opens Main and finishes.
        scenario.onActivity { assertSame(null, shadowOf(it).nextStartedActivity) }
        compose.onAllNodes(hasClickAction()).onFirst().performClick()
        scenario.onActivity {
            assertEquals(MainActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className)
            assertTrue(it.isFinishing)
        }
    }

    /**
     * Drains every recorded start until none is left and counts those for MainActivity, so each
     * start is counted once across calls.
     */
    private fun startedMainActivities(): Int =
        generateSequence { shadowOf(app).nextStartedActivity }.count { it.component?.className == MainActivity::class.java.name }

    @Test
    fun updateCheckGoesOnOnceAfterARotation() {
        startProcess(app)
        val splash = ActivityScenario.launch(SplashActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Recreating 1 s into the splash's wait runs the check through a second activity instance.
        splash.recreate()
        var started = 0
        // No Play Store here, so each check that runs goes on to MainActivity.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            started += startedMainActivities()
            started > 0
        }
        // After the first start, 30 more rounds of 100 ms of looper time, each with a short real
        // sleep for work off the main thread, give a second start the chance to appear.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            started += startedMainActivities()
        }
        // Exactly one: the check goes on once, not once per activity instance.
        assertEquals(1, started)
    }

    @Test
    fun aDeclinedUpdateGoesOnToMain() {
        startProcess(app)
        ActivityScenario.launch(SplashActivity::class.java).onActivity {
            // An immutable PendingIntent to an empty Intent only supplies a sender for the update
            // flow launcher.
            val sender = PendingIntent.getActivity(it, 0, Intent(), PendingIntent.FLAG_IMMUTABLE).intentSender
            it.updateFlowResultLauncher.launch(IntentSenderRequest.Builder(sender).build())
            // Robolectric records the request rather than running it, so a cancelled result is fed
            // back under its request code, as when the user declines the update.
            shadowOf(it).callOnActivityResult(shadowOf(it).lastIntentSenderRequest.requestCode, Activity.RESULT_CANCELED, null)
            assertTrue(it.isFinishing)
        }
        // A declined update still leads to exactly one MainActivity start.
        assertEquals(1, startedMainActivities())
    }
}
