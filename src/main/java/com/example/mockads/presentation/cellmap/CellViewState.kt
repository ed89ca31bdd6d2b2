/*
 * Holds the cell map screen's status, progress and map info, with defaults.
 */
package com.example.mockads.presentation.cellmap

import com.example.mockads.domain.CellMapInfo

data class CellViewState(
    val status: CellMapStatus = CellMapStatus.NONE,
    val progress: Int = 0,
    val cellMapInfo: CellMapInfo = CellMapInfo(),
)
