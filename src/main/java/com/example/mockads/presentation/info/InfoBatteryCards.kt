/*
 * Shows a row of two battery cards, voltage and health, taken from the current InfoViewState. Both
 * cards read batteryData with !!, so it must already be non-null when this composes.
 */
package com.example.mockads.presentation.info

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.mockads.R
import com.example.mockads.presentation.info.components.InfoCard
import com.example.mockads.util.BatteryUtil

@Composable
internal fun LazyItemScope.InfoBatteryCards(
    context: ComponentActivity,
    state: State<InfoViewState>
) {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // The voltage value is shown as it stands with "v" appended, so a voltage of 4200 is shown
        // as "4200v".
        InfoCard(
            fenmerex.ads.R.drawable.voltaje,
            stringResource(R.string.voltage),
            "${state.value.batteryData!!.voltage}v"
        )
        // BatteryUtil turns the numeric health code into display text, using the activity as its
        // context.
        InfoCard(
            R.drawable.health,
            stringResource(R.string.health),
            BatteryUtil.getBatteryHealthText(state.value.batteryData!!.health, context)
        )
    }
}
