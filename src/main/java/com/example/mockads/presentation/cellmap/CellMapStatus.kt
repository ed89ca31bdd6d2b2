/*
 * Enumerates the states a cell map can be in, including repair steps and LOCK.
 */
package com.example.mockads.presentation.cellmap

enum class CellMapStatus {
    NONE, LOADING, NO_REPAIR_NEED, READY_TO_REPAIR, REPAIRING, REPAIR_FINISH, LOCK
}
