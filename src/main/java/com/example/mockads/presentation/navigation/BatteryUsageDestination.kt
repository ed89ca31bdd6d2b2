/*
 * Shows the battery usage screen as a navigation destination, called in the AnimatedContentScope
 * that navigation's animated composables provide.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.example.mockads.presentation.screens.BatteryUsageScreen

/**
 * Vista de uso de batería.
 */
@Composable
fun AnimatedContentScope.BatteryUsageDestination(backStackEntry: NavBackStackEntry) {
    BatteryUsageScreen()
}
