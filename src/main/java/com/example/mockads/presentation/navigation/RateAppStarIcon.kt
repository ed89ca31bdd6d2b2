/*
 * Draws a star icon for rating the app with a fixed yellow tint that does not follow the theme's
 * color scheme.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.example.mockads.R

@Composable
fun RateAppStarIcon() {
    // The localized rate-app string is the description that screen readers announce.
    Icon(
        imageVector = Icons.Default.Star,
        contentDescription = stringResource(R.string.rate_app_desc),
        tint = Color.Yellow
    )
}
