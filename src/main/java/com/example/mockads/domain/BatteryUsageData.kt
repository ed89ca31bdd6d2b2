package com.example.mockads.domain

import android.graphics.drawable.Drawable

/**
 * One app's foreground use: batteryUsage in whole minutes, lastTimeUsed in epoch millis.
 */
data class BatteryUsageData(
    val packageName: String,
    val batteryUsage: Long,
    val lastTimeUsed: Long,
    val icon: Drawable?,
    val appName: String
)
