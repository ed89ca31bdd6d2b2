/*
 * Checks that BatteryUtil turns each BatteryManager health, status and plug constant into its
 * English text, and that any other value comes out as Unknown.
 */
package com.example.mockads

import android.os.BatteryManager
import androidx.test.core.app.ApplicationProvider
import com.example.mockads.util.BatteryUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatteryUtilTest {
    private val app = ApplicationProvider.getApplicationContext<MockAdsApplication>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun batteryConstantsBecomeTheirTextsAndAnythingElseUnknown() {
        // -99 matches no health constant, so it exercises the fallback, which must give the same
        // text as BATTERY_HEALTH_UNKNOWN.
        val health = mapOf(
            BatteryManager.BATTERY_HEALTH_GOOD to "Good",
            BatteryManager.BATTERY_HEALTH_OVERHEAT to "Overheat",
            BatteryManager.BATTERY_HEALTH_DEAD to "Dead",
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE to "Over voltage",
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE to "Unspecified failure",
            BatteryManager.BATTERY_HEALTH_COLD to "Cold",
            BatteryManager.BATTERY_HEALTH_UNKNOWN to "Unknown",
            -99 to "Unknown"
        )
        // Each pair is checked separately with the application context, so string resources
        // resolve under the default locale.
        health.forEach { (value, text) -> assertEquals(text, BatteryUtil.getBatteryHealthText(value, app)) }

        val status = mapOf(
            BatteryManager.BATTERY_STATUS_CHARGING to "Charging",
            BatteryManager.BATTERY_STATUS_DISCHARGING to "Discharging",
            BatteryManager.BATTERY_STATUS_NOT_CHARGING to "Not charging",
            BatteryManager.BATTERY_STATUS_FULL to "Full",
            -99 to "Unknown"
        )
        status.forEach { (value, text) -> assertEquals(text, BatteryUtil.getBatteryStatusText(value, app)) }

        // 0, the value when no power source is plugged, has no text of its own and must read
        // Unknown rather than a charger type.
        val plugged = mapOf(
            BatteryManager.BATTERY_PLUGGED_AC to "AC charger",
            BatteryManager.BATTERY_PLUGGED_USB to "USB",
            BatteryManager.BATTERY_PLUGGED_WIRELESS to "Wireless",
            0 to "Unknown"
        )
        plugged.forEach { (value, text) -> assertEquals(text, BatteryUtil.getBatteryPluggedText(value, app)) }
    }
}
