/*
 * A suspending source of per-app usage lists, split into system and user apps.
 */
package com.example.mockads.domain

interface BatteryRepository {
    /**
     * Usage lists keyed "systemApps" and "userApps".
     */
    suspend fun getBatteryUsageData(): Map<String, List<BatteryUsageData>>
}
