/*
 * Renders one lazy-list row of two info cards side by side, showing battery technology and status
 * from the view state. Reading state.value inside the composable ties the row to that state, so it
 * can recompose when the state changes. The activity is used only for the status text lookup.
 */
package com.example.mockads.presentation.info

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.mockads.R
import com.example.mockads.presentation.info.components.InfoCard
import com.example.mockads.util.BatteryUtil

class TechStatusItem(
    private val activity: ComponentActivity,
    private val state: State<InfoViewState>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            InfoCard(
                icon = R.drawable.tech,
                title = stringResource(R.string.tech),
                value = state.value.batteryData!!.technology.toString()
            )

            InfoCard(
                icon = R.drawable.status,
                title = stringResource(R.string.status),
                value = BatteryUtil.getBatteryStatusText(
                    state.value.batteryData!!.status,
                    activity
                )
            )
        }
    }
}
