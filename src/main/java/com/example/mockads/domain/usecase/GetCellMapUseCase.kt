/*
 * Returns a cell map that is either freshly generated and cached, or read from the cache with its
 * counts rebuilt; canShowNewCellMap on the cache store picks the path.
 */
package com.example.mockads.domain.usecase

import com.example.mockads.data.CellCacheDataStore
import com.example.mockads.data.CellGeneratorDataSource
import com.example.mockads.domain.CellMapInfo
import com.example.mockads.domain.CellState

class GetCellMapUseCase(
    private val cellGeneratorDataSource: CellGeneratorDataSource,
    private val cellCacheDataStore: CellCacheDataStore
) {
    suspend operator fun invoke(): CellMapInfo {
        return if (cellCacheDataStore.canShowNewCellMap()){
            // The fresh map is saved as the last scan and returned with the generator's counters,
            // which are not recounted here.
            cellGeneratorDataSource.generarMatriz().also { info ->
                cellCacheDataStore.saveLastScan(info)
            }
        } else {
            // Cached map: recompute the per-state counters from its cells
            val cacheResult = cellCacheDataStore.getCellMap()
            // Each count is taken from cellMap, so a map of GOOD, LOW, INACTIVE, NONE gives
            // cellsToFix 3, lowCells 1, inacticeCells 1 and goodCells 1, because NONE only adds to
            // cellsToFix.
            cacheResult.copy(
                cellsToFix = cacheResult.cellMap.count { cell ->
                    cell.cellState != CellState.GOOD
                }
            ).run {
                copy(
                    lowCells = cellMap.count{
                        it.cellState == CellState.LOW
                    }
                )
            }.run {
                copy(inacticeCells = cellMap.count{
                    it.cellState == CellState.INACTIVE
                })
            }.run {
                copy(goodCells = cellMap.count{
                    it.cellState == CellState.GOOD
                })
            }

        }
    }

}
