/*
 * Draws the back arrow from the auto-mirrored icon set, so it flips in right-to-left layouts,
 * tinted onPrimary for contrast on primary-colored bars.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.mockads.R

@Composable
fun ArrowBackIcon() {
    // The localized back string is the description that screen readers announce.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back),
        tint = MaterialTheme.colorScheme.onPrimary
    )
}
