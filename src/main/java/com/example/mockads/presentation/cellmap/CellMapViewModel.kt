/*
 * Reveals a loaded cell map one cell per second and then runs a repair pass, publishing each step
 * through a single state flow. generateCellMap fetches the map, locks the view and streams its
 * cells into updateProgress, which turns a shared counter into a percentage of TOTAL_OF_CELDS and
 * picks the final status. runCellRepairing resets that counter and passes each map the repair use
 * case emits to updateProgressRepair, which measures progress against the cellsToFix of the map
 * already in the state. resetCellMap clears the shown cells and sets the status back to NONE.
 */
package com.example.mockads.presentation.cellmap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mockads.domain.CellMapInfo
import com.example.mockads.domain.CellModel
import com.example.mockads.domain.usecase.GetCellMapUseCase
import com.example.mockads.domain.usecase.RepairCellMapUseCase
import com.example.mockads.domain.usecase.programmerusecases.SetLastRepairSuccessUseCase
import com.example.mockads.presentation.cellmap.CellMapStatus.LOADING
import com.example.mockads.presentation.cellmap.CellMapStatus.LOCK
import com.example.mockads.presentation.cellmap.CellMapStatus.NONE
import com.example.mockads.presentation.cellmap.CellMapStatus.NO_REPAIR_NEED
import com.example.mockads.presentation.cellmap.CellMapStatus.READY_TO_REPAIR
import com.example.mockads.presentation.cellmap.CellMapStatus.REPAIRING
import com.example.mockads.presentation.cellmap.CellMapStatus.REPAIR_FINISH
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class CellMapViewModel(
    private val cellMapUseCase: GetCellMapUseCase,
    private val repairCellMapUseCase: RepairCellMapUseCase,
    private val setLastRepairSuccessUseCase: SetLastRepairSuccessUseCase
) : ViewModel() {

    private val _state = MutableStateFlow(
        CellViewState()
    )
    val state = _state.asStateFlow()

    private var currentFixingCell = -1

    /**
     * Shared by the reveal and the repair. Each of generateCellMap and runCellRepairing resets it
     * before counting.
     */
    private var progressCounter = 0

    /** The reveal under way; a new map cancels it, so only one reveal writes the state. */
    private var revealJob: Job? = null

    fun generateCellMap() {
        currentFixingCell = -1
        // updateProgress pre-increments it, so after k cells the counter is k. For example, 119
        // cells give 100*119/120 = 99, and only the 120th gives 100, which sets the final status.
        progressCounter = 0
        revealJob?.cancel()
        revealJob = viewModelScope.launch(Dispatchers.IO) {
            // Fetched on the IO dispatcher inside the reveal job, so a newer call cancels the
            // older job and its fetch.
            val cellDataRaw = cellMapUseCase.invoke()
            // Only the cell list is emptied. Totals such as goodCells and cellsToFix stay, because
            // updateProgress and updateProgressRepair read them later.
            _state.update {
                it.copy(
                    status = LOCK,
                    cellMapInfo = cellDataRaw.copy(cellMap = emptyList())
                )
            }
            // The delay runs upstream of buffer(10), so the one-second timer keeps going for up to
            // ten cells while the collector is busy on Main.
            cellDataRaw.cellMap.asFlow()
                .onEach { delay(SHOW_CELL_DELAY) }
                .buffer(10)
                .collect { cell ->
                    val updatedList = state.value.cellMapInfo.cellMap.toMutableList()
                    updatedList.add(cell)
                    // updateProgress changes progressCounter and the state, so each call runs on
                    // Main.
                    withContext(Dispatchers.Main) {
                        updateProgress(
                            updatedList = updatedList.toList()
                        )
                    }
                }
        }
    }

    fun runCellRepairing() {
        progressCounter = 0
        _state.update {
            it.copy(
                status = REPAIRING,
                progress = 0,
            )
        }
        viewModelScope.launch {
            repairCellMapUseCase.invoke().collect { cellMapInfo ->
                withContext(Dispatchers.Main) {
                    updateProgressRepair(cellMapInfo)
                }
            }
        }
    }

    internal fun updateProgress(
        updatedList: List<CellModel>,
    ) {
        val currentCellMapInfo = _state.value.cellMapInfo
        val totalProgress = ++progressCounter

        // Integer division against the fixed TOTAL_OF_CELDS, not the list size. For example, 60
        // cells give 6000/120 = 50.
        val progressValue = (100 * totalProgress) / TOTAL_OF_CELDS

        // Only the last cell reaches 100, so the map is whole before repair is offered.
        if (progressValue >= 100) {
            _state.update {
                it.copy(
                    status = if (currentCellMapInfo.goodCells == TOTAL_OF_CELDS) {
                        NO_REPAIR_NEED
                    } else {
                        READY_TO_REPAIR
                    },
                    progress = progressValue,
                    cellMapInfo = currentCellMapInfo.copy(cellMap = updatedList),
                )
            }
        } else {
            _state.update {
                it.copy(
                    status = LOADING,
                    progress = progressValue,
                    cellMapInfo = currentCellMapInfo.copy(cellMap = updatedList)
                )
            }
        }
    }

    internal fun updateProgressRepair(cellMapInfo: CellMapInfo) {
        progressCounter++

        // With nothing to fix the repair counts as complete
        val reparingProgress = if (_state.value.cellMapInfo.cellsToFix > 0) {
            (100 * progressCounter) / _state.value.cellMapInfo.cellsToFix
        } else {
            100
        }

        if (reparingProgress >= 99) {
            _state.update {
                it.copy(
                    status = REPAIR_FINISH,
                    progress = reparingProgress,
                    cellMapInfo = _state.value.cellMapInfo.copy(cellMap = cellMapInfo.cellMap)
                )
            }
            // Launched once for each emission whose progress is at or past 99.
            viewModelScope.launch {
                setLastRepairSuccessUseCase.invoke()
            }
        } else {
            _state.update {
                it.copy(
                    progress = reparingProgress,
                    cellMapInfo = _state.value.cellMapInfo.copy(cellMap = cellMapInfo.cellMap)
                )
            }
        }
    }

    fun resetCellMap() {
        // Progress and the map totals are left as they are. The counter is reset only when a
        // reveal or repair starts.
        _state.update {
            it.copy(
                status = NONE,
                cellMapInfo = _state.value.cellMapInfo.copy(cellMap = emptyList())
            )
        }
    }
}

/**
 * One cell per second, so a full 120-cell map takes about two minutes to reveal.
 */
const val SHOW_CELL_DELAY = 1000L

const val TOTAL_OF_CELDS = 120
