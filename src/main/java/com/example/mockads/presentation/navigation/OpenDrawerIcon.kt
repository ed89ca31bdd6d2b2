/*
 * Draws the standard menu icon for opening the drawer, tinted onPrimary to stand out on
 * primary-colored bars.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.mockads.R

@Composable
fun OpenDrawerIcon() {
    // The localized open-drawer string is what screen readers announce for this icon.
    Icon(
        imageVector = Icons.Default.Menu,
        contentDescription = stringResource(R.string.open_drawer),
        tint = MaterialTheme.colorScheme.onPrimary
    )
}
