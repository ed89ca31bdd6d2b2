/*
 * Callable that hides the rewarded dialog by setting its shared visibility flag to false.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.runtime.MutableState

class DismissRewardedDialog(private val showRewardedDialog: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showRewardedDialog.value = false
    }
}
