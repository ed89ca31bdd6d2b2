/*
 * Shows the localized "no thanks" text in the theme's primary color.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.mockads.R

/**
 * The RowScope receiver means it can only be called inside row content, such as a button body.
 */
@Composable
fun RowScope.NoThanksLabel() {
    Text(text = stringResource(R.string.no_thanks), color = MaterialTheme.colorScheme.primary)
}
