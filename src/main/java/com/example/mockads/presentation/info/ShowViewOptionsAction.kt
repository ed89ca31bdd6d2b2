/*
 * A callback that sets the shared view-options dialog flag to true and never resets it.
 */
package com.example.mockads.presentation.info

import androidx.compose.runtime.MutableState

class ShowViewOptionsAction(
    private val showViewOptionsDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showViewOptionsDialog.value = true
    }
}
