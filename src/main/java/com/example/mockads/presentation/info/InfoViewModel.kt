/*
 * Turns a battery broadcast Intent plus live BatteryManager readings into one BatteryData snapshot
 * and publishes it as InfoViewState through a StateFlow. updateBatteryInfo gathers everything on
 * the IO dispatcher, then switches to Main to replace the state, so collectors see isLoading turn
 * false together with the first snapshot. Readings that need newer Android versions are stored as
 * null on older devices.
 */
package com.example.mockads.presentation.info

import android.annotation.SuppressLint
import android.content.Intent
import android.os.BatteryManager
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mockads.domain.BatteryData
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Lint's new-API check is silenced for the whole class, so the SDK_INT branches below are what
 * keep the version-gated calls off older devices.
 */
@SuppressLint("NewApi")
class InfoViewModel(
    private val batteryManager: BatteryManager
) : ViewModel() {
    /**
     * Private mutable source; callers only get the read-only view below, so updateBatteryInfo is
     * the only writer.
     */
    private val _state = MutableStateFlow(value = InfoViewState())
    val state: StateFlow<InfoViewState> = _state.asStateFlow()

    /**
     * Each call launches its own coroutine, so overlapping calls may finish in any order and the
     * last to finish sets the state.
     */
    fun updateBatteryInfo(batteryData: Intent) {
        viewModelScope.launch(context = Dispatchers.IO) {
            val capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            val chargeCounter = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
            val energyCounter = batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER)
            val currentAverage = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE)
            val currentNow = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
            // Below API 26 this is null rather than a number, so an unsupported reading is never
            // mistaken for a real one.
            val statusBattery = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            } else {
                null
            }
            val isCharging = batteryManager.isCharging
            //available API 28
            val timeRemaining = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                batteryManager.computeChargeTimeRemaining()
            } else {
                null
            }
            // Any missing int extra reads as -99, a missing present flag reads as false, and
            // technology stays null when absent.
            val icon = batteryData.getIntExtra("icon-small", -99)
            val health = batteryData.getIntExtra(BatteryManager.EXTRA_HEALTH, -99)
            val status = batteryData.getIntExtra(BatteryManager.EXTRA_STATUS, -99)
            val level = batteryData.getIntExtra(BatteryManager.EXTRA_LEVEL, -99)
            val scale = batteryData.getIntExtra(BatteryManager.EXTRA_SCALE, -99)
            val plugged = batteryData.getIntExtra(BatteryManager.EXTRA_PLUGGED, -99)
            val present = batteryData.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)
            val technology = batteryData.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)

            //available API 28
            val batteryLow = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                batteryData.getBooleanExtra("battery_low", false)
            } else {
                null
            }
            val voltage = batteryData.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -99)
            val temperature = batteryData.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -99)

            // Voltage is divided as a float, so 4200 becomes 4.2, while temperature uses integer
            // division, so 253 becomes 25 and the -99 default becomes -9. The intent field comes
            // from a string template and is never null.
            val batteryData = BatteryData(
                lastUpdated = Date(),
                icon = icon,
                intent = "${batteryData.action}",
                health = health,
                status = status,
                voltage = voltage / 1000.0f,
                temperature = temperature / 10,
                technology = technology,
                level = level,
                scale = scale,
                present = present,
                low = batteryLow,
                plugged = plugged,
                capacity = capacity,
                chargeCounter = chargeCounter,
                currentAverage = currentAverage,
                currentNow = currentNow,
                energyCounter = energyCounter,
                statusBattery = statusBattery,
                isCharging = isCharging,
                timeRemaining = timeRemaining
            )

            // update applies the copy atomically, keeping other state fields and clearing
            // isLoading in the same step as the new data.
            withContext(context = Dispatchers.Main) {
                _state.update {
                    it.copy(
                        isLoading = false,
                        batteryData = batteryData
                    )
                }
            }
        }
    }
}
