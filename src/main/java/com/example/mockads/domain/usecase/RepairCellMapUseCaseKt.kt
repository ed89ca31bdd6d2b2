@file:JvmName("RepairCellMapUseCaseKt")

package com.example.mockads.domain.usecase

/**
 * Milliseconds to wait before fixing a LOW cell.
 */
const val REPAIR_DELAY = 1_000L

/**
 * Milliseconds to wait before fixing any other non-GOOD cell.
 */
const val REPAIR_DELAY_INACTIVE = 5_000L
