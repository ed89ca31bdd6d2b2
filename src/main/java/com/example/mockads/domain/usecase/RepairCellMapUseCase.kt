/*
 * Loads the cached cell map and repairs every cell that is not GOOD, one at a time, emitting an
 * updated CellMapInfo after each step. Non-GOOD cells pass through a per-state delay, and each
 * collected cell marks the previous repairing cell GOOD and flags itself as repairing.
 * currentFixingCell and cellMapInfo carry that progress between steps. Each emitted map is also
 * saved to the cache with every repairing flag cleared.
 */
package com.example.mockads.domain.usecase

import com.example.mockads.data.CellCacheDataStore
import com.example.mockads.domain.CellMapInfo
import com.example.mockads.domain.CellModel
import com.example.mockads.domain.CellState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

class RepairCellMapUseCase(
    private val cacheDataStore: CellCacheDataStore
) {

    /**
     * Position of the cell flagged as repairing, or -1 before any has been; it indexes cellMap
     * directly, so a cell's index must match its list position.
     */
    var currentFixingCell = -1
    var cellMapInfo = CellMapInfo()

    suspend operator fun invoke(): Flow<CellMapInfo> = flow {
        cellMapInfo = cacheDataStore.getCellMap()
        cellMapInfo.cellMap.toMutableList().apply {
            // Trailing sentinel so the last cell being fixed also gets marked as repaired
            this.add(CellModel(-1, CellState.NONE))
            this.asFlow()
                .filter { it.cellState != CellState.GOOD }
                .onEach {
                    // LOW cells wait 1 s and the rest, including the sentinel, wait 5 s.
                    if (it.cellState == CellState.LOW) {
                        delay(REPAIR_DELAY)
                    } else {
                        delay(REPAIR_DELAY_INACTIVE)
                    }
                }.buffer(10)
                .collect { cell ->
                    val newCellMap = cellMapInfo.cellMap.filter { it.index != -1 }.toMutableList()

                    // Example: for [GOOD, LOW, BAD], emissions flag cell 1 repairing, then mark
                    // cell 1 GOOD and flag cell 2, then on the sentinel mark cell 2 GOOD.
                    if (currentFixingCell != -1) {
                        val updatedCell = newCellMap[currentFixingCell].copy(
                            cellState = CellState.GOOD, isRepairing = false
                        )
                        newCellMap[currentFixingCell] = updatedCell
                    }

                    if (cell.index != -1) {
                        val updatedFixingCell = newCellMap[cell.index].copy(isRepairing = true)
                        newCellMap[cell.index] = updatedFixingCell
                        currentFixingCell = cell.index
                    }

                    cellMapInfo = cellMapInfo.copy(cellMap = newCellMap)
                    emit(cellMapInfo)
                    // The saved copy clears every repairing flag, so the cache never stores a cell
                    // as repairing.
                    val fixedCellMap =
                        cellMapInfo.copy(cellMap = cellMapInfo.cellMap.map { it.copy(isRepairing = false) })
                    cacheDataStore.saveCellMap(fixedCellMap)
                }
        }
    }

}

const val REPAIR_DELAY = 1_000L

const val REPAIR_DELAY_INACTIVE = 5_000L
