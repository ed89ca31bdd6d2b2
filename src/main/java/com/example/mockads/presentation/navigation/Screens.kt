/*
 * A closed set of destinations, each with a fixed route string; the sealed type lets a
 * when-expression cover every destination.
 */
package com.example.mockads.presentation.navigation

sealed class Screens(val route: String) {
    object HomeScreen : Screens("home_screen")
    object TipsScreen : Screens("tips_screen")
    object BatteryUsageScreen : Screens("battery_usage_screen")
    object SettingsScreen : Screens("settings_screen")
}
