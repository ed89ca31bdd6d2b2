/*
 * Renders a lazy-list row that pairs a column of temperature and plugged-in cards with a charge
 * indicator to its right. All values come from the view state's battery data. Every access uses
 * !!, so the item must only be composed while batteryData is present.
 */
package com.example.mockads.presentation.info

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.mockads.R
import com.example.mockads.presentation.info.components.ChargeItem
import com.example.mockads.presentation.info.components.InfoCard
import com.example.mockads.util.BatteryUtil

class TemperaturePowerItem(
    private val activity: ComponentActivity,
    private val state: State<InfoViewState>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                InfoCard(
                    icon = R.drawable.temperatura,
                    title = stringResource(R.string.temp),
                    value = "${state.value.batteryData!!.temperature}°"
                )

                InfoCard(
                    icon = R.drawable.atascado,
                    title = stringResource(R.string.pluged),
                    value = BatteryUtil.getBatteryPluggedText(
                        state.value.batteryData!!.plugged,
                        activity
                    )
                )
            }

            ChargeItem(
                chargeValue = "${state.value.batteryData!!.level}%",
                batteryProgress = state.value.batteryData!!.level / 100f
            )
        }
    }
}
