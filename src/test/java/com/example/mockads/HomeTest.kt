/*
 * Runs MainActivity's Home screen against battery broadcasts, the rewarded dialog that guards the
 * tips PDF, and the scan card. Most tests launch Home and send one battery broadcast so the cards
 * fill in. They then open the rewarded dialog and step the Compose clock to reach the ad, the
 * congratulations text and the PDF chooser. Ad use is detected by whether AdsUtils holds a
 * different rewarded ad object afterwards.
 */
package com.example.mockads

import android.content.Intent
import android.os.BatteryManager
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.example.mockads.presentation.cellmap.CellMapActivity
import com.example.mockads.presentation.info.SystemEventReceiver
import com.example.mockads.presentation.navigation.AppNavigationOpenTipsPdf
import fenmerex.ads.AdsUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class HomeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MockAdsApplication>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun batteryBroadcastsFillAndUpdateTheCards() {
        val scenario = compose.launchMain()
        app.sendBroadcast(batteryIntent(level = 64, temperature = 287, plugged = BatteryManager.BATTERY_PLUGGED_USB))
        compose.awaitText("64%")
        // Temperature 287 tenths shows as 28° and plug type USB maps to its text; the remaining
        // expected texts follow from batteryIntent's default arguments.
        listOf("28°", "USB", "Li-ion", "Charging", "4.012v", "Good").forEach { compose.onNodeWithText(it).assertExists() }

        app.sendBroadcast(
            batteryIntent(
                level = 15, temperature = 412, voltage = 3650, health = BatteryManager.BATTERY_HEALTH_OVERHEAT,
                status = BatteryManager.BATTERY_STATUS_DISCHARGING, plugged = 0, technology = "Li-poly"
            )
        )
        compose.awaitText("15%")
        // Every field changes on the second broadcast: 412 shows as 41°, 3650 as 3.65v, and plug 0
        // as Unknown.
        listOf("41°", "Unknown", "Li-poly", "Discharging", "3.65v", "Overheat").forEach { compose.onNodeWithText(it).assertExists() }

        scenario.close()
        // Closing the activity must leave no SystemEventReceiver registered with the application.
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is SystemEventReceiver })
    }

    @Test
    @Config(qualifiers = "+es")
    fun tipsPdfAfterTheRewardedAdInTheDeviceLanguage() {
        val scenario = showHomeAndOpenRewardedDialog()
        compose.onNodeWithText("Mostrar").performClick()
        compose.awaitText(app.getString(R.string.congratulations))
        compose.onNodeWithText(app.getString(R.string.view_pdf)).performClick()
        compose.advance()

        scenario.onActivity { activity ->
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals("application/pdf", view.type)
            assertEquals("content://com.bat.batsaver.provider/files/tips_spanish.pdf", view.data.toString())
            assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        }
    }

    @Test
    fun cancelClosesTheDialogWithNoAdAndNoPdf() {
        val scenario = showHomeAndOpenRewardedDialog()
        val loadedAd = AdsUtils.rewardedInterstitialAd
        // The dialog's button texts are the same in every locale here, as this test has no +es
        // qualifier.
        compose.onNodeWithText("Cancelar").performClick()
        compose.advance(1_000)
        compose.onNodeWithText("Mostrar").assertDoesNotExist()
        compose.onNodeWithText(app.getString(R.string.congratulations)).assertDoesNotExist()
        // The same object still being held means cancelling used no ad.
        assertTrue(AdsUtils.rewardedInterstitialAd === loadedAd)
        scenario.onActivity { assertNull(shadowOf(it).nextStartedActivity) }
    }

    @Test
    fun withNoAdToShowTheErrorToastShows() {
        showHomeAndOpenRewardedDialog()
        // Clearing the ad after the dialog opens leaves the show button with nothing to show.
        AdsUtils.rewardedInterstitialAd = null
        compose.onNodeWithText("Mostrar").performClick()
        compose.advance(1_000)
        assertEquals(app.getString(R.string.rewarded_error_msg), ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText(app.getString(R.string.congratulations)).assertDoesNotExist()
    }

    @Test
    fun countdownReachingZeroOpensTheAd() {
        showHomeAndOpenRewardedDialog()
        compose.onNodeWithText("Ver en 10").assertExists()
        compose.advance(5_000)
        compose.onNodeWithText("Ver en 5").assertExists()
        compose.onNodeWithText(app.getString(R.string.congratulations)).assertDoesNotExist()
        // After 5 s the countdown reads 5; another 5.2 s passes zero with 200 ms to spare, and the
        // ad opens by itself.
        compose.advance(5_200)
        compose.awaitText(app.getString(R.string.congratulations))
    }

    @Test
    fun scanCardOpensTheCellMap() {
        val scenario = compose.launchMain()
        app.sendBroadcast(batteryIntent())
        compose.awaitText(app.getString(R.string.scan))
        compose.onNodeWithText(app.getString(R.string.scan)).performClick()
        scenario.onActivity {
            assertEquals(CellMapActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun tipsPdfFollowsTheLanguageCode() {
        val scenario = compose.launchMain()
        scenario.onActivity { activity ->
            for ((language, file) in listOf("es" to "tips_spanish.pdf", "pt" to "tips_port.pdf", "pt-BR" to "tips_english.pdf", "fr" to "tips_english.pdf")) {
                val dialog = mutableStateOf(true)
                AppNavigationOpenTipsPdf(language, activity, dialog).invoke()
                // Invoking the action also closes the dialog by clearing its state.
                assertFalse(dialog.value)
                val view = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
                assertEquals(file, view.data!!.lastPathSegment)
                // The asset is copied whole to app storage.
                val copy = File(activity.filesDir, file).readBytes()
                assertTrue(copy.contentEquals(activity.assets.open(file).readBytes()))
            }
        }
    }

    /**
     * Launches Home, sends a default battery broadcast and waits for the PDF option before opening
     * its dialog, returning once the show button is there.
     */
    private fun showHomeAndOpenRewardedDialog(): androidx.test.core.app.ActivityScenario<MainActivity> {
        val scenario = compose.launchMain()
        app.sendBroadcast(batteryIntent())
        compose.awaitText(app.getString(R.string.see_pdf_option_title))
        compose.onNodeWithText(app.getString(R.string.see_pdf_option_title)).performClick()
        compose.awaitText("Mostrar")
        return scenario
    }
}
