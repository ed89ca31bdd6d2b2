/*
 * Builds a fresh random cell map on every call. Each cell's state comes from its own roll, and
 * nothing is kept between calls.
 */
package com.example.mockads.data

import com.example.mockads.domain.CellMapInfo
import com.example.mockads.domain.CellModel
import com.example.mockads.domain.CellState
import kotlin.random.Random

class CellGeneratorDataSource {

    /**
     * A random 10 x 12 map, ids 0..119 in row-major order, mostly GOOD with some LOW and
     * INACTIVE cells, and its counters.
     */
    fun generarMatriz(filas: Int = 10, columnas: Int = 12): CellMapInfo {
        val cells = List(filas * columnas) { id ->
            val roll = Random.nextInt(100)
            val state = when {
                roll < 8 -> CellState.LOW
                roll < 14 -> CellState.INACTIVE
                else -> CellState.GOOD
            }
            CellModel(index = id, cellState = state)
        }
        val low = cells.count { it.cellState == CellState.LOW }
        val inactive = cells.count { it.cellState == CellState.INACTIVE }
        // goodCells is what remains, so the three counts always sum to the cell count.
        return CellMapInfo(
            cellMap = cells,
            cellsToFix = low + inactive,
            lowCells = low,
            inacticeCells = inactive,
            goodCells = cells.size - low - inactive
        )
    }
}
