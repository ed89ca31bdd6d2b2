/*
 * Function object that closes the view-options dialog by setting its shared visibility state to
 * false.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.runtime.MutableState

internal class AppNavigationHideViewOptions(
    private val showViewOptionsDialog: MutableState<Boolean> ,
) : () -> Unit {

    override fun invoke() {
        showViewOptionsDialog.value = false
    }

}
