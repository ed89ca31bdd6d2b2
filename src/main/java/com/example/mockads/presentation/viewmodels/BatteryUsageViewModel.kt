/*
 * Holds the battery usage screen state and loads it on demand. getBatteryUsage runs the use case
 * in viewModelScope and publishes the loading, result or error state through a read-only StateFlow
 * backed by a private mutable one.
 */
package com.example.mockads.presentation.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mockads.domain.usecase.GetBatteryUsageDataUseCase
import com.example.mockads.presentation.states.BatteryUsageState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BatteryUsageViewModel(
    private val getBatteryUsageDataUseCase: GetBatteryUsageDataUseCase,

    ) : ViewModel() {

    private val _batteryUsage = MutableStateFlow(BatteryUsageState())
    val batteryUsage: StateFlow<BatteryUsageState> = _batteryUsage.asStateFlow()



    init {
        Log.d("INITIALIZATION BATTERY VIEWMODEL","Initialization")
    }


     /**
      * Returns the launched Job so a caller can wait for or cancel the load. Each call starts a
      * new load, and overlapping calls each write their result when they finish.
      */
     fun getBatteryUsage(): Job {
        return viewModelScope.launch{
            try {
                // copy keeps earlier data and error visible while loading; success clears the error.
                _batteryUsage.value = _batteryUsage.value.copy(
                    isLoading = true,
                )
                Log.d("BatteryUsageViewModel", "getBatteryUsage: Loading")
                val data = getBatteryUsageDataUseCase()
                Log.d("BatteryUsageViewModel", "getBatteryUsage: $data")
                _batteryUsage.value = _batteryUsage.value.copy(
                    isLoading = false,
                    data = data,
                    error = ""
                )
            }  catch (e: Exception){
                // A failure keeps the last successful data. An exception with no message stores
                // the text "null" as the error.
                _batteryUsage.value = _batteryUsage.value.copy(
                    isLoading = false,
                    error = e.message.toString()
                )
                e.printStackTrace()
            }
        }

    }

}
