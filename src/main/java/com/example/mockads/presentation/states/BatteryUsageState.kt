/*
 * Immutable screen snapshot holding a loading flag, usage lists grouped by string key, and error
 * text.
 */
package com.example.mockads.presentation.states

import com.example.mockads.domain.BatteryUsageData

data class BatteryUsageState(
    val isLoading: Boolean = false,
    val data: Map<String, List<BatteryUsageData>> = mapOf(),
    val error: String = ""
)
