/*
 * Wraps caller-given content in a fixed-height elevated card with the theme's primary colour.
 * Tapping the card runs ShowRewardedDialogAction. That action starts loading a rewarded
 * interstitial through AdsUtils if none is held yet. It then sets the shared showRewardedDialog
 * state to true, so whatever reads that state can show the dialog.
 */
package com.example.mockads.presentation.info

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Clickable card row; cardContent is the static content of the card.
@Composable
internal fun LazyItemScope.InfoItemRow(
    context: ComponentActivity,
    showRewardedDialog: MutableState<Boolean>,
    cardContent: @Composable ColumnScope.() -> Unit
) {
    Row(modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp)) {
        // A new ShowRewardedDialogAction is built on each recomposition, holding the same activity
        // and dialog state.
        ElevatedCard(
            modifier = Modifier
                .height(100.dp)
                .clickable(onClick = ShowRewardedDialogAction(context, showRewardedDialog)),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary),
            content = cardContent
        )
    }
}
