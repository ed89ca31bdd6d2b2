/*
 * Use case that forwards the battery usage request to the repository and returns its string-keyed
 * map of lists unchanged.
 */
package com.example.mockads.domain.usecase

import com.example.mockads.domain.BatteryRepository
import com.example.mockads.domain.BatteryUsageData

class GetBatteryUsageDataUseCase(private val  batteryRepo: BatteryRepository) {

    suspend operator fun invoke():Map<String, List<BatteryUsageData>>{
        return batteryRepo.getBatteryUsageData()
    }
}
