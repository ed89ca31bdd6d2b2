/*
 * Shows the tips screen as a navigation destination, called in the AnimatedContentScope that
 * navigation's animated composables provide.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.example.mockads.presentation.screens.TipsScreen

/**
 * Pantalla de tips.
 */
@Composable
fun AnimatedContentScope.TipsDestination(backStackEntry: NavBackStackEntry) {
    TipsScreen()
}
