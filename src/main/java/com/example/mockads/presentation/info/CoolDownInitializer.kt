/*
 * Supplies a fresh Compose MutableState starting at 10; each call makes a new, independent state.
 */
package com.example.mockads.presentation.info

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CoolDownInitializer : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> {
        return mutableStateOf(10)
    }
}
