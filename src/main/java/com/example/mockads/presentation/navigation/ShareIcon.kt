/*
 * Draws the share icon with a fixed white tint that does not follow the theme's color scheme.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.example.mockads.R

@Composable
fun ShareIcon() {
    // The localized share-option string is the description that screen readers announce.
    Icon(
        imageVector = Icons.Default.Share,
        contentDescription = stringResource(R.string.share_option),
        tint = Color.White
    )
}
