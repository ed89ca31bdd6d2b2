/*
 * Sets the shared flag that shows the view options dialog; it never clears it.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.runtime.MutableState

internal class ShowViewOptionsAction(
    private val showViewOptionsDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showViewOptionsDialog.value = true
    }
}
