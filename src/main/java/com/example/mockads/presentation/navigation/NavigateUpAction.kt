/*
 * Moves the navigation back stack up one level each time it is invoked.
 */
package com.example.mockads.presentation.navigation

import androidx.navigation.NavHostController

class NavigateUpAction(private val navController: NavHostController) {
    operator fun invoke() {
        navController.navigateUp()
    }
}
