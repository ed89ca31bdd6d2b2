/*
 * Defines the premium screen as nested composable lambdas: the app theme wraps a full-size column
 * holding a close icon button and a text button. Closing starts the main screen and finishes the
 * hosting activity, while the text button does nothing.
 */
package com.example.mockads.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.mockads.R
import com.example.mockads.ui.theme.MockAdsTheme

/**
 * Black at 40% alpha gives a greyed glyph, and the null description leaves screen readers without
 * a label.
 */
internal val premiumCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.premiun_close),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = Color.Black.copy(alpha = 0.4f)
    )
}

/**
 * Takes a RowScope receiver because Button lays its content out in a row.
 */
internal val premiumButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.premium_screen_btn_txt))
}

internal val premiumScreenContent: @Composable () -> Unit = {
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxSize()) {
        // The action keeps the context read from LocalContext during composition.
        IconButton(onClick = OpenMainActivityAction(context), content = premiumCloseIcon)
        Button(onClick = NoOpAction(), content = premiumButtonText)
    }
}

internal val premiumActivityContent: @Composable () -> Unit = {
    MockAdsTheme(
        content = premiumScreenContent
    )
}
