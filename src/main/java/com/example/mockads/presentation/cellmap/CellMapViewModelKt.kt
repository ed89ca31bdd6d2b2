@file:JvmName("CellMapViewModelKt")

package com.example.mockads.presentation.cellmap

/**
 * Pause in milliseconds before each cell is shown.
 */
const val SHOW_CELL_DELAY = 1000L

/**
 * Cells in a full map, also the progress denominator.
 */
const val TOTAL_OF_CELDS = 120
