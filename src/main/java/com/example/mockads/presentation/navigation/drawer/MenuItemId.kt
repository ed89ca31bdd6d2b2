/*
 * The fixed set of identifiers that a MenuItem carries in its id field.
 */
package com.example.mockads.presentation.navigation.drawer

enum class MenuItemId {
    HOME,
    BATTERY_USAGE_SCREEN,
    TIPS_SCREEN,
    DOWNLOAD_TIPS,
    SETTINGS,
    SHARE,
    RATE
}
