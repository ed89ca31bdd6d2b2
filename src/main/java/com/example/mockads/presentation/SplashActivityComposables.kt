/*
 * Builds the splash screen: the app theme wraps a full-size surface in the theme background color,
 * whose only content is a splash image filling it.
 */
package com.example.mockads.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.example.mockads.R
import com.example.mockads.ui.theme.MockAdsTheme

/**
 * FillBounds stretches the image to the full bounds, so its aspect ratio changes when the screen
 * shape differs.
 */
internal val splashImage: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.splash),
        contentDescription = "",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds
    )
}

internal val splashSurface: @Composable () -> Unit = {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
        content = splashImage
    )
}

internal val splashContent: @Composable () -> Unit = {
    MockAdsTheme(
        content = splashSurface
    )
}
