/*
 * Launches the drawer's suspend open() in the given scope, so non-suspending callers such as click
 * handlers can open it.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.material3.DrawerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OpenDrawerAction(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState
) {
    operator fun invoke() {
        scope.launch { drawerState.open() }
    }
}
