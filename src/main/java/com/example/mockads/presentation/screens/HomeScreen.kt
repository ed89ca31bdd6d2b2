/*
 * Builds the home screen from InfoViewModel's state. While Home is in composition, a receiver for
 * ACTION_BATTERY_CHANGED passes each battery intent to model.updateBatteryInfo, and the collected
 * state feeds TemperaturePowerItem, TechStatusItem and InfoBatteryCards. The list appears only
 * once the state has stopped loading. Two saveable flags, one for the rewarded dialog and one for
 * the view options dialog, are handed both to the PDF row and to TipsPdfDialogs, so the row and
 * the dialogs work on the same values.
 */
package com.example.mockads.presentation.screens

import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.mockads.R
import com.example.mockads.presentation.cellmap.CellMapActivity
import com.example.mockads.presentation.info.InfoBatteryCards
import com.example.mockads.presentation.info.InfoItemRow
import com.example.mockads.presentation.info.InfoViewModel
import com.example.mockads.presentation.info.RewardedDialogInitializer
import com.example.mockads.presentation.info.SystemEventReceiver
import com.example.mockads.presentation.info.TechStatusItem
import com.example.mockads.presentation.info.TemperaturePowerItem
import com.example.mockads.presentation.info.UnregisterReceiverOnDispose
import com.example.mockads.presentation.info.ViewOptionsDialogInitializer
import com.example.mockads.presentation.navigation.TipsPdfDialogs
import org.koin.androidx.compose.koinViewModel

/**
 * Battery information, live while the screen shows, with the way to the tips PDF and the cell
 * map.
 */
@Composable
fun HomeScreen(
    model: InfoViewModel = koinViewModel()
) {
    // The plain cast throws when the composition context is not itself a ComponentActivity; unlike
    // Ext.findActivity, it does not unwrap ContextWrappers.
    val activity = LocalContext.current as ComponentActivity
    // Collection pauses below the STARTED state, so state updates stop while the app is in the
    // background.
    val state = model.state.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // rememberSaveable keeps both flags through rotation and process recreation; the initializers
    // give only the first value.
    val showRewardedDialog = rememberSaveable(init = RewardedDialogInitializer)
    val showViewOptionsDialog = rememberSaveable(init = ViewOptionsDialogInitializer)

    // Every battery broadcast, the sticky one included, goes to the view model while Home shows.
    val onSystemEvent = rememberUpdatedState<(Intent?) -> Unit> { intent ->
        intent?.let(model::updateBatteryInfo)
    }
    // Keyed on the activity, so the receiver is registered once and again only if the activity
    // changes. It holds the State from rememberUpdatedState rather than a lambda, so it always
    // reaches the current model.
    DisposableEffect(activity) {
        val receiver = SystemEventReceiver(onSystemEvent)
        activity.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // Its return value is the effect's dispose result, which unregisters the receiver when
        // Home leaves composition or the key changes.
        UnregisterReceiverOnDispose(activity, receiver)
    }

    // Until loading ends, nothing in the list is composed, not even the PDF and scan cards.
    if (!state.value.isLoading) {
        // Items are spaced 12 dp apart and centred; each card sets its own width.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                InfoItemRow(activity, showRewardedDialog) {
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.pdf),
                            contentDescription = null,
                            tint = Color.White
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Column {
                            Text(
                                text = stringResource(R.string.see_pdf_option_title),
                                color = Color.White,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = stringResource(R.string.see_pdf_option_desc),
                                color = Color.White,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
            item {
                // Opens the cell map as a separate activity, not as a navigation destination.
                ElevatedCard(
                    onClick = { activity.startActivity(Intent(activity, CellMapActivity::class.java)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondary)
                ) {
                    Row(
                        modifier = Modifier.padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ico_scanner),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp)
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Text(
                            text = stringResource(R.string.scan),
                            color = Color.White,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            // Both return content that is invoked here with this item's LazyItemScope.
            item { TemperaturePowerItem(activity, state).invoke(this) }
            item { TechStatusItem(activity, state).invoke(this) }
            // InfoBatteryCards is composed directly rather than returned as item content.
            item { InfoBatteryCards(activity, state) }
        }
    }

    // Composed outside the loading check, so the dialogs show from their flags even while the list
    // is hidden.
    TipsPdfDialogs(activity, scope, showRewardedDialog, showViewOptionsDialog)
}
