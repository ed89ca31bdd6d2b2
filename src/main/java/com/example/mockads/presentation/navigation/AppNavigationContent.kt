/*
 * Builds the app's navigation graph as a NavHost on the given controller. It starts at the home
 * route and maps each of four routes to its destination composable, passing that composable its
 * back stack entry. The scaffold's padding is applied to the host, so every destination is laid
 * out inside it. Each route sets only an exit transition, which slides the leaving screen off to
 * the left over 1500 ms.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

@Composable
fun AppNavigationContent(navController: NavHostController, paddingValues: PaddingValues) {
    NavHost(
        navController = navController,
        startDestination = Screens.HomeScreen.route,
        modifier = Modifier.padding(paddingValues),

        ) {
        // Home is also the start destination, so it is the first screen shown when the host is
        // created.
        composable(
            route = Screens.HomeScreen.route,
            exitTransition = {
                slideOutOfContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(1500)
                )
            }
        ) { backStackEntry ->
            HomeDestination(backStackEntry)
        }
        composable(
            route = Screens.BatteryUsageScreen.route,
            exitTransition = {
                slideOutOfContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(1500)
                )
            }
        ) { backStackEntry ->
            BatteryUsageDestination(backStackEntry)
        }
        composable(
            route = Screens.TipsScreen.route,
            exitTransition = {
                slideOutOfContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(1500)
                )
            }
        ) { backStackEntry ->
            TipsDestination(backStackEntry)
        }
            // This uses the same exit animation as the other routes, so a new route needs its own
            // copy of this block with its Screens entry.
            composable(
                route = Screens.SettingsScreen.route,
                exitTransition = {
                    slideOutOfContainer(
                        towards = AnimatedContentTransitionScope.SlideDirection.Left,
                        animationSpec = tween(1500)
                    )
                }
            ) { backStackEntry ->
                SettingsDestination(backStackEntry)
        }
    }
}
