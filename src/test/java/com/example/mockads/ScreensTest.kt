package com.example.mockads

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.mockads.data.BatteryRepositoryImpl
import com.example.mockads.domain.BatteryRepository
import com.example.mockads.domain.BatteryUsageData
import com.example.mockads.domain.usecase.GetBatteryUsageDataUseCase
import com.example.mockads.presentation.states.BatteryUsageState
import com.example.mockads.presentation.viewmodels.BatteryUsageViewModel
import com.example.mockads.util.DateUtils
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import fenmerex.ads.AdsApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class ScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MockAdsApplication>()
    private val now = System.currentTimeMillis()
    private fun text(id: Int) = app.getString(id)

    @After
    fun tearDown() = stopKoin()

    /** An installed app with its foreground time of the last day. */
    private fun installApp(packageName: String, label: String, system: Boolean, foregroundMillis: Long) {
        val info = ApplicationInfo().apply {
            this.packageName = packageName
            nonLocalizedLabel = label
            flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = info
        })
        addUsage(packageName, now - 3_600_000, foregroundMillis)
    }

    /** A bucket of usage from `since` to now, as the system answers a query over the last day. */
    private fun addUsage(packageName: String, since: Long, foregroundMillis: Long) {
        val usage = app.getSystemService(UsageStatsManager::class.java)
        shadowOf(usage).addUsageStats(
            UsageStatsManager.INTERVAL_BEST,
            UsageStatsBuilder.newBuilder().setPackageName(packageName)
                .setFirstTimeStamp(since).setLastTimeStamp(now)
                .setTotalTimeInForeground(foregroundMillis).setLastTimeUsed(since).build()
        )
    }

    private fun usageAccess(mode: Int) = app.getSystemService(AppOpsManager::class.java)
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)

    private fun openFromDrawer(item: Int) {
        compose.onNodeWithContentDescription(text(R.string.open_drawer)).performClick()
        compose.advance(1_000)
        compose.onNodeWithText(text(item)).performClick()
        compose.advance(2_000)
    }

    private fun banners(activity: Activity): List<AdView> {
        fun walk(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { walk(group.getChildAt(it)) } } ?: emptyList())
        return walk(activity.window.decorView).filterIsInstance<AdView>()
    }

    @Test
    fun batteryUsageAsksForAccessThenListsTheApps() {
        installApp("com.example.maps", "Maps", system = false, foregroundMillis = 125 * 60_000L)
        installApp("com.example.notes", "Notes", system = false, foregroundMillis = 30_000L)
        installApp("com.android.phone", "Phone", system = true, foregroundMillis = 61 * 60_000L)
        usageAccess(AppOpsManager.MODE_IGNORED)
        val scenario = compose.launchMain()
        openFromDrawer(R.string.battery_usage_screen_option)
        compose.onNodeWithText(text(R.string.battery_usage_permission_hint)).assertExists()
        compose.onNodeWithText(text(R.string.battery_usage_permission_hint_2)).assertExists()
        compose.onNodeWithText(text(R.string.grant_permission)).performClick()
        compose.advance()

        usageAccess(AppOpsManager.MODE_ALLOWED)
        scenario.onActivity { activity ->
            val settings = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.action)
            shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        }
        compose.awaitText("Maps")
        compose.onNodeWithText(text(R.string.system_apps_text)).assertExists()
        compose.onNodeWithText(text(R.string.user_apps_text)).assertExists()
        compose.onNodeWithText(text(R.string.grant_permission)).assertDoesNotExist()
        listOf("Phone", "Used 1 h 1 min", "10%", "Notes", "Used less than 1 min", "0%", "Used 2 h 5 min", "20%")
            .forEach { compose.onNodeWithText(it).assertExists() }
        assertEquals(3, compose.onAllNodesWithText(DateUtils.formatDate(now - 3_600_000)).fetchSemanticsNodes().size)
    }

    @Test
    fun tipsShowTheFiveTips() {
        compose.launchMain()
        openFromDrawer(R.string.tips_screen_title)
        listOf(R.string.tip1_title, R.string.tip2_title, R.string.tip3_title, R.string.tip4_title, R.string.tip5_title)
            .forEach { compose.onNodeWithText(text(it)).assertExists() }
        compose.onNodeWithText(text(R.string.tip5_content)).assertExists()
    }

    @Test
    fun bannersAtTheFootOfUsageTipsAndSettings() {
        val scenario = compose.launchMain()
        scenario.onActivity { assertEquals(0, banners(it).size) }
        for (item in listOf(R.string.battery_usage_screen_option, R.string.tips_screen_title, R.string.settings_item_title)) {
            openFromDrawer(item)
            scenario.onActivity { activity ->
                val banner = banners(activity).single()
                assertEquals(text(fenmerex.ads.R.string.banner_id), banner.adUnitId)
                assertEquals(50, banner.minimumHeight)
            }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.advance(2_000)
        }
    }

    @Test
    fun appOpenAdShowsWhenTheAppReturnsToTheForeground() {
        // Android creates ProcessLifecycleOwner's provider at process start.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val manager = AdsApplication::class.java.getDeclaredField("appOpenAdManager")
            .apply { isAccessible = true }.get(app)!!
        val adField = manager.javaClass.getDeclaredField("appOpenAd").apply { isAccessible = true }
        val scenario = compose.launchMain()
        val loaded = adField.get(manager) as AppOpenAd?
        assertNotNull(loaded)

        scenario.moveToState(Lifecycle.State.CREATED)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        scenario.moveToState(Lifecycle.State.RESUMED)
        compose.advance()
        // Shown and dismissed, the ad is replaced by the next one.
        val next = adField.get(manager) as AppOpenAd?
        assertNotNull(next)
        assertNotSame(loaded, next)
        assertFalse(manager.javaClass.getMethod("isShowingAd").invoke(manager) as Boolean)
    }

    @Test
    fun usageListsSplitSystemFromUserAppsTopTenByForegroundTime() {
        startProcess(app)
        for (i in 1..12) installApp("com.example.user$i", "User $i", system = false, foregroundMillis = i * 60_000L)
        for (i in 1..2) installApp("com.android.system$i", "System $i", system = true, foregroundMillis = i * 120_000L)
        val data = runBlocking { BatteryRepositoryImpl(app).getBatteryUsageData() }
        assertEquals((12 downTo 3).map { "com.example.user$it" }, data["userApps"]!!.map { it.packageName })
        assertEquals((12L downTo 3L).toList(), data["userApps"]!!.map { it.batteryUsage })
        assertEquals(listOf("com.android.system2", "com.android.system1"), data["systemApps"]!!.map { it.packageName })
        assertEquals("System 2", data["systemApps"]!!.first().appName)
        assertEquals(now - 3_600_000, data["systemApps"]!!.first().lastTimeUsed)
    }

    @Test
    fun usageOverTwoDailyBucketsIsOneEntryWithTheirSum() {
        startProcess(app)
        installApp("com.example.maps", "Maps", system = false, foregroundMillis = 5 * 60_000L)
        addUsage("com.example.maps", now - 23 * 3_600_000, 7 * 60_000L)
        installApp("com.example.notes", "Notes", system = false, foregroundMillis = 9 * 60_000L)
        val data = runBlocking { BatteryRepositoryImpl(app).getBatteryUsageData() }
        assertEquals(
            listOf("com.example.maps" to 12L, "com.example.notes" to 9L),
            data["userApps"]!!.map { it.packageName to it.batteryUsage }
        )
    }

    @Test
    fun aLoadAfterAFailedOneShowsNoError() {
        var fails = true
        val model = BatteryUsageViewModel(GetBatteryUsageDataUseCase(object : BatteryRepository {
            override suspend fun getBatteryUsageData(): Map<String, List<BatteryUsageData>> =
                if (fails) throw IllegalStateException("no data") else mapOf("systemApps" to emptyList(), "userApps" to emptyList())
        }))
        model.getBatteryUsage()
        assertEquals("no data", model.batteryUsage.value.error)
        fails = false
        model.getBatteryUsage()
        assertEquals(BatteryUsageState(data = mapOf("systemApps" to emptyList(), "userApps" to emptyList())), model.batteryUsage.value)
    }

    @Test
    fun dateUtilsFormats() {
        assertEquals("0 min", DateUtils.formatTimeToString(0))
        assertEquals("59 min", DateUtils.formatTimeToString(59))
        assertEquals("1 h 0 min", DateUtils.formatTimeToString(60))
        assertEquals("26 h 5 min", DateUtils.formatTimeToString(26 * 60 + 5))
        val march14 = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 14, 23, 59) }
        assertEquals("14/03/2026", DateUtils.formatDate(march14.timeInMillis))
    }
}
