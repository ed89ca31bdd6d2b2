/*
 * Holds one drawer menu entry: its identifier, visible title, accessibility description and
 * Compose icon painter.
 */
package com.example.mockads.presentation.navigation.drawer

import androidx.compose.ui.graphics.painter.Painter

data class MenuItem(
    val id: MenuItemId,
    val title: String,
    val contentDescription: String,
    val icon: Painter,
)
