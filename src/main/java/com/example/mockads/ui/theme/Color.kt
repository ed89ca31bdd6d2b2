/*
 * The raw palette; Theme.kt maps Blue, Teal and DarkBlue into the colour scheme.
 */
package com.example.mockads.ui.theme

import androidx.compose.ui.graphics.Color

val Blue = Color(0xFF1E88E5)
val DarkBlue = Color(0xFF0D47A1)
val Teal = Color(0xFF00897B)
val gold = Color(0xFFFFC107)
val textCOlor = Color(0xFF37474F)
