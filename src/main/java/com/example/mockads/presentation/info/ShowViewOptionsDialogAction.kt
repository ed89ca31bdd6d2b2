/*
 * Opens the view-options dialog by setting the shared Compose state to true.
 */
package com.example.mockads.presentation.info

import androidx.compose.runtime.MutableState

internal class ShowViewOptionsDialogAction(
    private val showViewOptionsDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showViewOptionsDialog.value = true
    }
}
