package com.example.mockads.domain

import java.util.Date

/**
 * One battery reading: the ACTION_BATTERY_CHANGED extras plus BatteryManager's properties.
 */
data class BatteryData(
    val lastUpdated: Date,
    val icon: Int,
    val intent: String,
    val health: Int,
    val status: Int,
    val voltage: Float,
    val temperature: Int,
    val technology: String?,
    val level: Int,
    val scale: Int,
    val present: Boolean,
    val low: Boolean?,
    val plugged: Int,
    val capacity: Int,
    val chargeCounter: Int,
    val currentAverage: Int,
    val currentNow: Int,
    val energyCounter: Long,
    val statusBattery: Int?,
    val isCharging: Boolean,
    val timeRemaining: Long?
)
