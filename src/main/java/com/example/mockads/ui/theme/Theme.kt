/*
 * Applies one fixed light Material 3 scheme to all content, so the system dark setting does not
 * change the colours.
 */
package com.example.mockads.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Roles not set here keep lightColorScheme's defaults.
 */
private val LightColorScheme = lightColorScheme(
    primary = Blue,
    onPrimary = Color.White,
    secondary = Teal,
    onSecondary = Color.White,
    tertiary = DarkBlue,
    background = Color.White,
    surface = Color.White
)

@Composable
fun MockAdsTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = LightColorScheme, content = content)
}
