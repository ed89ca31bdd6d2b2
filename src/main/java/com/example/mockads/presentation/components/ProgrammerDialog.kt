/*
 * Shows a 24-hour time input and hands back the chosen hour and minute. Visibility belongs to the
 * caller, which must set showProgrammerDialog to false in onTimeSet.
 */
package com.example.mockads.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.TimeInput
import androidx.compose.material3.Text
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.example.mockads.R

/**
 * Time picker for the programmer, starting at the stored time; it closes only by setting a time.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProgrammerDialog(
    showProgrammerDialog: Boolean,
    initialHour: Int,
    initialMin: Int,
    onTimeSet: (Int, Int) -> Unit
) {
    if (!showProgrammerDialog) return
    // The initial values are read only when this state is first remembered. The early return drops
    // the state while the dialog is hidden, so each new showing starts from the values passed at
    // that time.
    val timeState = rememberTimePickerState(initialHour = initialHour, initialMinute = initialMin, is24Hour = true)
    // Back presses and outside taps reach the empty lambda and do nothing.
    Dialog(onDismissRequest = {}) {
        Surface(shape = RoundedCornerShape(10.dp)) {
            Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                TimeInput(state = timeState)
                Button(onClick = { onTimeSet(timeState.hour, timeState.minute) }) {
                    Text(text = stringResource(R.string.set_time))
                }
            }
        }
    }
}
