package com.example.mockads

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.preferences.core.edit
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The wave on Home animates on every frame, so Compose never idles by itself: tests keep
// mainClock.autoAdvance off and move the clock with these helpers.

/**
 * Moves both clocks: Compose's, and the main looper's, on which the app's delays run (see
 * kotlinx.coroutines.main.delay in pom.xml).
 */
fun ComposeTestRule.advance(millis: Long = 100) {
    mainClock.advanceTimeBy(millis)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/** Steps the clocks until the text shows, as background work posts its results. */
fun ComposeTestRule.awaitText(text: String, substring: Boolean = false, step: Long = 16) = waitUntil(30_000) {
    advance(step)
    onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
}

/** Empties the app's DataStores, which outlive a test in the delegates' singletons. */
fun clearStores(context: android.content.Context) = kotlinx.coroutines.runBlocking {
    com.example.mockads.data.getProgrammerPref(context).edit { it.clear() }
    com.example.mockads.data.CellCacheDataStore(context).cellCache.edit { it.clear() }
}

/** An ACTION_BATTERY_CHANGED as the system sends it. */
fun batteryIntent(
    level: Int = 64,
    temperature: Int = 287,
    voltage: Int = 4012,
    health: Int = BatteryManager.BATTERY_HEALTH_GOOD,
    status: Int = BatteryManager.BATTERY_STATUS_CHARGING,
    plugged: Int = BatteryManager.BATTERY_PLUGGED_USB,
    technology: String = "Li-ion"
): Intent = Intent(Intent.ACTION_BATTERY_CHANGED)
    .putExtra(BatteryManager.EXTRA_LEVEL, level)
    .putExtra(BatteryManager.EXTRA_SCALE, 100)
    .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
    .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
    .putExtra(BatteryManager.EXTRA_HEALTH, health)
    .putExtra(BatteryManager.EXTRA_STATUS, status)
    .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
    .putExtra(BatteryManager.EXTRA_TECHNOLOGY, technology)
    .putExtra(BatteryManager.EXTRA_PRESENT, true)

/**
 * What Android does at process start and Robolectric doesn't: the providers (utilcodex's set-up;
 * WorkManager here on its test driver). Each test is a new process: empty stores, and no
 * FileProvider paths cached from the last one's files directory. The user allows notifications.
 */
fun startProcess(app: android.app.Application) {
    org.robolectric.Robolectric.setupContentProvider(com.blankj.utilcode.util.UtilsFileProvider::class.java)
    androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(app)
    clearStores(app)
    shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
}

/** Starts MainActivity as the app starts it. */
fun ComposeTestRule.launchMain(): androidx.test.core.app.ActivityScenario<MainActivity> {
    startProcess(androidx.test.core.app.ApplicationProvider.getApplicationContext())
    mainClock.autoAdvance = false
    return androidx.test.core.app.ActivityScenario.launch(MainActivity::class.java).also { advance() }
}
