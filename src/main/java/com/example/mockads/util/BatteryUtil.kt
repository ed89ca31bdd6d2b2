/*
 * Maps the integer codes from battery broadcasts, as held in BatteryData, to localized strings,
 * and checks usage access for this app. Each mapper picks a resource id with a when before reading
 * the string, and any code it does not list, including newer platform values, gets the shared
 * unknown string.
 */
package com.example.mockads.util

import android.app.AppOpsManager
import android.content.Context
import android.os.BatteryManager
import android.os.Process
import com.example.mockads.R

object BatteryUtil {

    fun getBatteryHealthText(health: Int, context: Context): String = context.getString(
        when (health) {
            BatteryManager.BATTERY_HEALTH_GOOD -> R.string.bat_good_text
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> R.string.bat_overheat_text
            BatteryManager.BATTERY_HEALTH_DEAD -> R.string.bat_dead_text
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> R.string.bat_over_voltage_text
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> R.string.bat_unspecified_failure_text
            BatteryManager.BATTERY_HEALTH_COLD -> R.string.bat_cold_text
            else -> R.string.bat_unknown_text
        }
    )

    fun getBatteryStatusText(status: Int, context: Context): String = context.getString(
        when (status) {
            BatteryManager.BATTERY_STATUS_CHARGING -> R.string.bat_charging_text
            BatteryManager.BATTERY_STATUS_DISCHARGING -> R.string.bat_discharging_text
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> R.string.bat_not_charging_text
            BatteryManager.BATTERY_STATUS_FULL -> R.string.bat_full_text
            else -> R.string.bat_unknown_text
        }
    )

    fun getBatteryPluggedText(plugged: Int, context: Context): String = context.getString(
        when (plugged) {
            BatteryManager.BATTERY_PLUGGED_AC -> R.string.bat_plugged_ac_text
            BatteryManager.BATTERY_PLUGGED_USB -> R.string.bat_plugged_usb_text
            BatteryManager.BATTERY_PLUGGED_WIRELESS -> R.string.bat_plugged_wireless_text
            else -> R.string.bat_unknown_text
        }
    )

    /**
     * True when the user has given this app usage access (Settings, usage access).
     */
    @Suppress("DEPRECATION")
    fun permissionUsageGranted(context: Context): Boolean {
        // The check uses this process's uid and package, so it answers for this app only.
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Only MODE_ALLOWED counts. MODE_DEFAULT, where the permission itself decides, gives
        // false, and checkOpNoThrow returns a mode instead of throwing on a denied op.
        return appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(),
            context.packageName
        ) == AppOpsManager.MODE_ALLOWED
    }
}
