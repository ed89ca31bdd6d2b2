/*
 * Renders a settings screen that turns a recurring background job on or off and sets its time of
 * day and its interval in days. The view model's active flag, interval and time are collected as
 * Compose state. The hour, minute and summary text are derived from them, and saveable booleans
 * open the two dialogs. Each change saves to the view model and then re-enqueues the WorkManager
 * unique work named "PROGRAMMER" with REPLACE, or cancels it, so the scheduled job matches what is
 * stored. A settings card fills the remaining height above a banner ad.
 */
package com.example.mockads.presentation.screens

import android.widget.Toast
import androidx.compose.foundation.background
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.example.mockads.R
import com.example.mockads.presentation.components.BannerAd
import com.example.mockads.presentation.components.ProgrammerDialog
import com.example.mockads.presentation.components.SetDaysIntervalDialog
import com.example.mockads.presentation.viewmodels.ProgrammerViewModel
import com.example.mockads.util.UserUtils
import com.example.mockads.util.WorkManagerUtil
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to the one Koin provides, so a caller can pass its own instance instead.
 */
@Composable
fun SettingsScreen(
    model: ProgrammerViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    // The switch and both dialog callbacks use this one instance, so enqueueing and cancelling act
    // on the same unique work.
    val workManager = WorkManager.getInstance(context.applicationContext)

    // These are kept as State objects rather than delegated values, so the derivedStateOf blocks
    // below read .value and recompute whenever the stored flag, interval or time changes.
    val isProgrammerActiveState = model.isProgrammerActive.collectAsState()
    val programmerInterval = model.programmerInterval.collectAsState()
    val programmerTime = model.programmerTime.collectAsState()

    // The stored time is an "hour:minute" string in 24-hour form, as written by onTimeSet below.
    // For example, "14:5" gives hour 14 and minute 5. An empty string falls back to 9:00.
    val initialHour by remember { derivedStateOf { if (programmerTime.value.isNotEmpty()) programmerTime.value.split(":")[0].toInt() else 9 } }
    val initialMin by remember { derivedStateOf { if (programmerTime.value.isNotEmpty()) programmerTime.value.split(":")[1].toInt() else 0 } }
    val text by remember {
        derivedStateOf {
            // The suffix comes from the 24-hour value: hour 11 gives "AM" and hour 12 or later
            // gives "PM". The hour text itself is produced by UserUtils.formatHour.
            val AMorPM = if (initialHour < 12) "AM" else "PM"
            if (isProgrammerActiveState.value) {
                // The format arguments are passed in the order interval, hour, minute, suffix, and
                // the every_days_around string resource must expect them in that order.
                context.getString(R.string.every_days_around, programmerInterval.value, UserUtils.formatHour(initialHour), UserUtils.formatMinute(initialMin), AMorPM)
            } else {
                context.getString(R.string.programmer_inactive)
            }
        }
    }

    // Saveable, so an open time dialog stays open across configuration changes.
    val showProgrammerDialog = rememberSaveable { mutableStateOf(false) }
    // The order of this list defines the dialog indexes. Index 0 is three days and index 4 is
    // seven days, and the two when blocks below depend on that order.
    val items = listOf(
        stringResource(R.string.three_days),
        stringResource(R.string.four_days),
        stringResource(R.string.five_days),
        stringResource(R.string.six_days),
        stringResource(R.string.seven_days)
    )
    // Follows the stored active flag once it has loaded (the view model starts at false), and
    // the user's toggle. rememberSaveable keeps it across configuration changes.
    val programmerSwitch = rememberSaveable(isProgrammerActiveState.value) { mutableStateOf(isProgrammerActiveState.value) }
    // Controls the interval dialog and is reset only through its onDismissRequest.
    val showDaysIntervalDialog = rememberSaveable { mutableStateOf(false) }

    if (showDaysIntervalDialog.value) {
        val title = stringResource(R.string.select_days_interval_dialog_title)
        // For example, a stored interval of 5 preselects index 2, the five-days entry.
        val initialSelectedItem = when (programmerInterval.value) { // Determine selected item based on interval
            3 -> 0
            4 -> 1
            5 -> 2
            6 -> 3
            7 -> 4
            else -> 3 // Fall back to the fourth item for unexpected values
        }
        // On submit, the new interval is saved and the work is re-enqueued with the current hour
        // and minute. REPLACE swaps out the pending "PROGRAMMER" work instead of adding a second
        // chain.
        SetDaysIntervalDialog (
            title,
            items,
            initialSelectedItem,
            submitButtonText = stringResource(R.string.set_days_interval),
            onSubmitButtonClick = { selectedItem ->
                val selectedInterval = when (selectedItem) { // Convert selected index to interval
                    // This is the inverse of the mapping above: index 2 maps back to 5 days.
                    0 -> 3
                    1 -> 4
                    2 -> 5
                    3 -> 6
                    4 -> 7
                    else -> 3 // Default to 3 days
                }

                model.setProgrammerInterval(selectedInterval) // Save new interval

                WorkManagerUtil.enqueueUniqueWorkInSameInterval(
                    workManager = workManager,
                    intervalDays = selectedInterval,
                    hourOfDay = initialHour,
                    minutes = initialMin,
                    uniqueName = "PROGRAMMER",
                    policy = ExistingWorkPolicy.REPLACE
                )

                Toast.makeText(context, context.getString(R.string.programmer_updated), Toast.LENGTH_SHORT).show()
            },
            onDismissRequest = { showDaysIntervalDialog.value = false }
        )
    }

    // The showProgrammerDialog argument is always true here, because the dialog is composed only
    // while the flag is set.
    if(showProgrammerDialog.value) {
        // onTimeSet stores the time unpadded as "hour:min", the form the parsing above splits on
        // ":". The work is enqueued with the callback's hour and min rather than initialHour and
        // initialMin, which still hold the previous time until the stored value recomposes. The
        // current stored interval is kept.
        ProgrammerDialog(
            showProgrammerDialog = showProgrammerDialog.value,
            initialHour = initialHour,
            initialMin = initialMin,
            onTimeSet = { hour, min ->
                val time = "$hour:$min"
                model.setProgrammerTime(time)
                WorkManagerUtil.enqueueUniqueWorkInSameInterval(
                    workManager = workManager,
                    intervalDays = programmerInterval.value,
                    hourOfDay = hour,
                    minutes = min,
                    uniqueName = "PROGRAMMER",
                    policy = ExistingWorkPolicy.REPLACE
                )
                showProgrammerDialog.value = false
                Toast.makeText(context, context.getString(R.string.programmer_updated), Toast.LENGTH_SHORT).show()
            }
        )
    }

    // The inner column takes weight(1f), so the settings card fills the space left over and the
    // banner sits at the bottom.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // This list has a single item, the programmer card.
            LazyColumn (
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item {
                    Card(
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary)
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.primary)
                                .padding(horizontal = 10.dp, vertical = 8.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row (
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(painterResource(R.drawable.baseline_watch_later_24), "", modifier = Modifier.size(30.dp))
                                Spacer(modifier = Modifier.width(10.dp))
                                Text(
                                    text = stringResource(R.string.programmer),
                                    color = Color.White,
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                                Spacer(modifier = Modifier.weight(1f))
                                // The local switch state is set first, so the switch moves at
                                // once. The branch then follows the new value: turning it on
                                // enqueues work from the stored interval and time before marking
                                // the programmer active, and turning it off cancels the work and
                                // marks it inactive.
                                Switch(checked = programmerSwitch.value, onCheckedChange = {
                                    programmerSwitch.value = it
                                    if (programmerSwitch.value) {
                                        // The unique name must be exactly the same string here, in
                                        // both dialog callbacks and in the cancel call below.
                                        // Otherwise REPLACE and cancel would miss the existing
                                        // work.
                                        WorkManagerUtil.enqueueUniqueWorkInSameInterval(
                                            workManager = workManager,
                                            intervalDays = programmerInterval.value,
                                            hourOfDay = initialHour,
                                            minutes = initialMin,
                                            uniqueName = "PROGRAMMER",
                                            policy = ExistingWorkPolicy.REPLACE
                                        )
                                        model.setIsProgrammerActive(true)
                                    } else {
                                        // Cancelling by unique name removes any pending run, so
                                        // nothing fires while the stored flag is false.
                                        workManager.cancelUniqueWork("PROGRAMMER")
                                        model.setIsProgrammerActive(false)
                                    }
                                }, modifier = Modifier.scale(0.8f), colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = MaterialTheme.colorScheme.secondary, checkedBorderColor = MaterialTheme.colorScheme.secondary, uncheckedTrackColor = Color.White))

                            }
                            Row (
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 5.dp, bottom = 20.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Shows the derived summary. It gives the interval and time when
                                // the programmer is active, and the inactive message otherwise.
                                Text(text = text, modifier = Modifier.padding(start = 10.dp))
                            }
                            Row (
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.End,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Both buttons are enabled only while the switch is on, so the
                                // time and interval can only be changed while work is scheduled.
                                Button(onClick = { showProgrammerDialog.value = true }, enabled = programmerSwitch.value, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary)) {
                                    Text(text = stringResource(R.string.select_hour))
                                }

                                Spacer(modifier = Modifier.width(10.dp))

                                // This button opens the interval dialog, whose submit re-enqueues
                                // the work using the time already stored.
                                Button(onClick = { showDaysIntervalDialog.value = true }, enabled = programmerSwitch.value, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary)) {
                                    Text(text = stringResource(R.string.set_days_interval))
                                }
                            }
                            Row (
                                modifier = Modifier.padding(top = 10.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // The icon has no content description, so accessibility services
                                // treat it as decorative next to the description text.
                                Icon(painterResource(R.drawable.info), contentDescription =  null)
                                Text(
                                    text = stringResource(R.string.programmer_description),
                                    modifier = Modifier.padding(horizontal = 10.dp),
                                    color = Color.White.copy(alpha = 0.7f),
                                    fontSize = 13.sp,
                                    fontStyle = FontStyle.Italic,
                                    textAlign = TextAlign.Justify
                                )
                            }
                        }
                    }
                }
            }
        }
        // The banner is outside the weighted column, so it keeps its own height at the bottom of
        // the screen.
        Column(horizontalAlignment = Alignment.Start) {
            BannerAd()
        }
    }
}
