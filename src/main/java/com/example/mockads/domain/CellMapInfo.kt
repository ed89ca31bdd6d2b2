/*
 * Pairs a cell list with per-state counts, all defaulting to empty or zero.
 */
package com.example.mockads.domain

data class CellMapInfo(
    val cellMap: List<CellModel> = emptyList(),
    val cellsToFix: Int = 0,
    val lowCells:Int = 0,
    val inacticeCells:Int = 0,
    val goodCells:Int = 0
)
