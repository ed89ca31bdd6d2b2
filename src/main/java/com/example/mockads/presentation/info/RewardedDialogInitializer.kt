/*
 * Supplies a new Compose MutableState starting at false; each call returns a separate state
 * object.
 */
package com.example.mockads.presentation.info

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RewardedDialogInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
