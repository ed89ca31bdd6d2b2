/*
 * Shows the home screen as a navigation destination, called in the AnimatedContentScope that
 * navigation's animated composables provide.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.example.mockads.presentation.screens.HomeScreen

/**
 * Contenido principal de la pantalla de inicio.
 */
@Composable
fun AnimatedContentScope.HomeDestination(backStackEntry: NavBackStackEntry) {
    HomeScreen()
}
