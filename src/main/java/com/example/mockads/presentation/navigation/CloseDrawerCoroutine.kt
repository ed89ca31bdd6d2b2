/*
 * Closes the drawer directly, so callers must already be inside a coroutine.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.material3.DrawerState

class CloseDrawerCoroutine(
    private val drawerState: DrawerState
) {
    suspend operator fun invoke() {
        drawerState.close()
    }
}
