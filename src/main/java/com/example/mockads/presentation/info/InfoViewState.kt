/*
 * Screen state that starts loading with no data; the view model sets both fields together.
 */
package com.example.mockads.presentation.info

import com.example.mockads.domain.BatteryData

data class InfoViewState(
    val isLoading: Boolean = true,
    val batteryData: BatteryData? = null
)
