/*
 * Exposes a programmer's on/off switch, time of day and interval to observers as read-only state
 * flows, backed by paired get and set use cases. Creating the view model starts three separate
 * coroutines in viewModelScope that load the stored values over the defaults. Each setter awaits
 * its use case before copying the value into local state, so observers see a change only after the
 * store call returns.
 */
package com.example.mockads.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mockads.domain.usecase.programmerusecases.GetIsProgrammerActiveUseCase
import com.example.mockads.domain.usecase.programmerusecases.GetProgrammerIntervalUseCase
import com.example.mockads.domain.usecase.programmerusecases.GetProgrammerTimeUseCase
import com.example.mockads.domain.usecase.programmerusecases.SetIsProgrammerActiveUseCase
import com.example.mockads.domain.usecase.programmerusecases.SetProgrammerIntervalUseCase
import com.example.mockads.domain.usecase.programmerusecases.SetProgrammerTimeUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProgrammerViewModel(
    private val getIsProgrammerActiveUseCase: GetIsProgrammerActiveUseCase,
    private val setIsProgrammerActiveUseCase: SetIsProgrammerActiveUseCase,
    private val getProgrammerTimeUseCase: GetProgrammerTimeUseCase,
    private val setProgrammerTimeUseCase: SetProgrammerTimeUseCase,
    private val setProgrammerIntervalUseCase: SetProgrammerIntervalUseCase,
    private val getProgrammerIntervalUseCase: GetProgrammerIntervalUseCase
) : ViewModel() {

    /**
     * Stays false until the load started in init completes, so early collectors may see this
     * default first.
     */
    private val _isProgrammerActive = MutableStateFlow(false)
    val isProgrammerActive: StateFlow<Boolean> = _isProgrammerActive.asStateFlow()

    /**
     * Shown until refreshProgrammerTime completes; times passed to setProgrammerTime are stored
     * without any format check.
     */
    private val _programmerTime = MutableStateFlow("21:00")
    val programmerTime: StateFlow<String> = _programmerTime.asStateFlow()

    private val _programmerInterval = MutableStateFlow(3)
    val programmerInterval: StateFlow<Int> = _programmerInterval.asStateFlow()

    /**
     * Each call launches its own coroutine, so the three loads may finish in any order.
     */
    init {
        getIsProgrammerActive()
        refreshProgrammerTime()
        refreshProgrammerInterval()
    }

    private fun getIsProgrammerActive(): Job = viewModelScope.launch {
        val isActive = getIsProgrammerActiveUseCase()
        _isProgrammerActive.update { isActive }
    }

    private fun refreshProgrammerTime(): Job = viewModelScope.launch {
        // The use case is called inside update's lambda, which update may rerun if the value
        // changes at the same moment.
        _programmerTime.update { getProgrammerTimeUseCase() }
    }

    private fun refreshProgrammerInterval(): Job = viewModelScope.launch {
        _programmerInterval.update { getProgrammerIntervalUseCase() }
    }

    /**
     * If the use case throws, the update below is skipped and the previous time remains; the
     * returned Job lets callers wait for completion.
     */
    fun setProgrammerTime(time: String): Job = viewModelScope.launch {
        setProgrammerTimeUseCase(time)
        _programmerTime.update { time }
    }

    fun setProgrammerInterval(interval: Int): Job = viewModelScope.launch {
        setProgrammerIntervalUseCase(interval)
        _programmerInterval.update { interval }
    }

    fun setIsProgrammerActive(isActive: Boolean): Job = viewModelScope.launch {
        setIsProgrammerActiveUseCase(isActive)
        _isProgrammerActive.update { isActive }
    }
}
