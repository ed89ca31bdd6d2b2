/*
 * One cell: its position index, its state, and a repair flag that defaults to false.
 */
package com.example.mockads.domain

data class CellModel(
    val index: Int,
    val cellState: CellState,
    val isRepairing: Boolean = false
)
