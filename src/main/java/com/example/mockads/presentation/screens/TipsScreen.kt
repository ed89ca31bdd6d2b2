/*
 * Shows a fixed list of five tips in a scrolling list, with a banner ad below it. Each tip has a
 * localized title and body from string resources, plus a drawable icon. The outer column gives the
 * list all the height the banner leaves free, so the banner stays at the bottom.
 */
package com.example.mockads.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.mockads.R
import com.example.mockads.domain.TipModel
import com.example.mockads.presentation.components.BannerAd

@Composable
fun TipsScreen() {
    // stringResource can only be called during composition, so the list is built here. It is
    // rebuilt on every recomposition because nothing remembers it.
    val tips = listOf(
        TipModel(
            title = stringResource(R.string.tip1_title),
            content = stringResource(R.string.tip1_content),
            icon = R.drawable.baseline_thermostat_24
        ),
        TipModel(
            title = stringResource(R.string.tip2_title),
            content = stringResource(R.string.tip2_content),
            icon = R.drawable.baseline_notes_24
            ),
        TipModel(
            title = stringResource(R.string.tip3_title),
            content = stringResource(R.string.tip3_content),
            icon = R.drawable.baseline_battery_alert_24
            ),
        TipModel(
            title = stringResource(R.string.tip4_title),
            content = stringResource(R.string.tip4_content),
            icon = R.drawable.baseline_battery_2_bar_24
            ),
        TipModel(
            title = stringResource(R.string.tip5_title),
            content = stringResource(R.string.tip5_content),
            icon = R.drawable.baseline_battery_charging_full_24
            )
    )

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this column the height the banner does not use, so the list scrolls
        // inside that space.
        Column(
            modifier = Modifier.weight(1f).padding(10.dp),
            Arrangement.Top,
            Alignment.Start,
        ){
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each tip goes to tipsItemContent in list order. With no key given, items are
                // identified by position.
                items(tips) { tip ->
                    tipsItemContent(tip)
                }
            }
        }

        Column(
            Modifier,
            Arrangement.Top,
            Alignment.Start,
        ){
            // This column has no weight, so it takes only the banner's measured height.
            BannerAd()
        }

    }
}
