/*
 * Supplies a new mutable state holding 10, the cooldown's starting count.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CoolDownInitializer : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(10)
}
