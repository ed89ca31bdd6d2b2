/*
 * Shows the localized ver_ahora text in fixed white, which does not follow the theme's color
 * scheme.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.example.mockads.R

/**
 * The RowScope receiver restricts it to row content, such as a button body.
 */
@Composable
fun RowScope.VerAhoraLabel() {
    Text(text = stringResource(R.string.ver_ahora), color = Color.White)
}
