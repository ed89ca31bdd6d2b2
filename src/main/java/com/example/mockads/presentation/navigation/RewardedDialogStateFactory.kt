/*
 * Each invoke returns a new observable Boolean state that starts false, so callers never share an
 * instance.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RewardedDialogStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
