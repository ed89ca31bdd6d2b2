/*
 * Ranks apps by their foreground minutes over the last day and returns the top ten system apps and
 * the top ten user apps. On the IO dispatcher it reads per-package usage stats, fetches the
 * installed apps from AppUtils and splits them by whether each is a system app. It then pairs
 * every stats entry with the matching installed app in each group. The two lists come back in a
 * map under "systemApps" and "userApps".
 */
package com.example.mockads.data

import android.app.usage.UsageStatsManager
import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.example.mockads.domain.BatteryRepository
import com.example.mockads.domain.BatteryUsageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BatteryRepositoryImpl(private val context: Context) : BatteryRepository {
    override suspend fun getBatteryUsageData(): Map<String, List<BatteryUsageData>> {
        return withContext(Dispatchers.IO) {
            val usageStatsManager =
                context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            // The window is the last 24 hours: 24 * 3600 * 1000 = 86,400,000 ms, which still fits
            // in Int. The buckets it spans are added up per package. Without usage access the map is
            // empty, so both groups come back empty.
            val stats = usageStatsManager.queryAndAggregateUsageStats(
                System.currentTimeMillis() - 24 * 3600 * 1000,
                System.currentTimeMillis()
            ).values
            val appsInfo = AppUtils.getAppsInfo()
            val userappslist = appsInfo
                .filter { AppUtils.isAppSystem(it.packageName) == false };
            // This is the set difference of all apps minus user apps, so any app for which
            // isAppSystem is not exactly false lands here.
            val systemappslist = appsInfo.minus(userappslist.toSet());


            val systemAppDataList = mutableListOf<BatteryUsageData>()
            val userAppDataList = mutableListOf<BatteryUsageData>()

            // One aggregated entry per package, so each app appears once.
            for (usageStats in stats) {
                // A stats entry whose package matches no installed app in this group is dropped.
                // The nested scan costs stats × apps comparisons.
                for (app in systemappslist) {
                    if (usageStats.packageName == app.packageName) {
                        // Foreground time becomes whole minutes by integer division, so 5,400,000
                        // ms gives 90 and anything under 60,000 ms gives 0.
                        systemAppDataList.add(
                            BatteryUsageData(
                                packageName = app.packageName,
                                batteryUsage = usageStats.totalTimeInForeground / 1000 / 60, // 示例使用前台时间
                                lastTimeUsed = usageStats.lastTimeUsed,
                                icon = app.icon,
                                appName = app.name
                            )
                        )
                    }
                }
            }

            for (usageStats in stats) {
                for (app in userappslist) {
                    if (usageStats.packageName == app.packageName) {
                        userAppDataList.add(
                            BatteryUsageData(

                                packageName = app.packageName,
                                batteryUsage = usageStats.totalTimeInForeground / 1000 / 60, // 示例使用前台时间
                                lastTimeUsed = usageStats.lastTimeUsed,
                                icon = app.icon,
                                appName = app.name
                            )
                        )
                    }
                }
            }

            // The sort is stable, so apps with equal minutes keep their stats order. take(10)
            // returns fewer entries when fewer apps matched.
            mapOf(
                "systemApps" to systemAppDataList.sortedByDescending { it.batteryUsage }.take(10),
                "userApps" to userAppDataList.sortedByDescending { it.batteryUsage }.take(10)
            )
        }
    }
}
