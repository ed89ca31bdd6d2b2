/*
 * States a cell can be in; GetCellMapUseCase treats every state except GOOD as needing a fix.
 */
package com.example.mockads.domain

enum class CellState { GOOD, INACTIVE, LOW, NONE }
