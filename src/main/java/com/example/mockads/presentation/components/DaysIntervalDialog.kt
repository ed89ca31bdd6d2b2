package com.example.mockads.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

/**
 * Composable function to display a dialog allowing the user to select an interval in days.
 *
 * @param title The title text displayed at the top of the dialog.
 * @param optionsList A list of option strings, each representing a time interval, such as "1 month".
 * @param defaultSelected The index of the default selected option from [optionsList].
 * @param submitButtonText The text displayed on the submit button.
 * @param onSubmitButtonClick Callback function invoked when the submit button is clicked. Provides the index of the selected option.
 * @param onDismissRequest Callback function invoked when the dialog is dismissed.
 */
@Composable
fun SetDaysIntervalDialog(
    title: String,
    optionsList: List<String>,
    defaultSelected: Int,
    submitButtonText: String,
    onSubmitButtonClick: (selectedIndex: Int) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // State to hold the index of the selected option. Uses rememberSaveable to persist across recompositions.
    var selectedOption by rememberSaveable { mutableStateOf(defaultSelected) }

    // defaultSelected is read only on first composition; rememberSaveable keeps the user's choice
    // across configuration changes, and later changes to defaultSelected are ignored. Dismissing
    // by back press or an outside tap calls only onDismissRequest, so the selection is never
    // submitted.
    Dialog(
        onDismissRequest = { onDismissRequest() }
    ) {
        // The fixed width keeps long option titles from widening the dialog.
        Surface(
            modifier = Modifier.width(300.dp),
            shape = RoundedCornerShape(10.dp) // Define the shape of the dialog.
        ) {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.primary) // Set the background color of the dialog.
                    .padding(10.dp), // Apply padding around the content inside the dialog.
                horizontalAlignment = Alignment.CenterHorizontally // Center the content horizontally in the dialog.
            ) {
                Text(
                    text = title, // Display the title text.
                    modifier = Modifier.padding(top = 10.dp),
                    color = Color.White,
                    fontSize = 22.sp // Set the font color and size.
                )
                Spacer(modifier = Modifier.height(10.dp)) // Add vertical space between the title and list.

                // The fixed height keeps the dialog the same size for any number of options;
                // longer lists scroll inside it.
                LazyColumn(modifier = Modifier.height(250.dp)) { // Create a lazy column for efficient rendering of options.
                    // selectedOption must be a valid index into a non-empty optionsList, or the
                    // lookup below throws. indexOf returns the first match, so a duplicate string
                    // always stores the index of its first occurrence.
                    items(optionsList) { filteringCase ->
                        CustomRadioButton(
                            title = filteringCase, // Display each option as a radio button.
                            selectedCase = optionsList[selectedOption], // Highlight the currently selected option.
                            onSelectionChange = { selectedOption = optionsList.indexOf(it) } // Update selected option when a new option is selected.
                        )
                    }
                }

                Spacer(modifier = Modifier.height(10.dp)) // Add vertical space between the list and submit button.

                // The selected index reaches the caller before the dismiss callback runs, so the
                // caller can store it before closing the dialog.
                Button(
                    onClick = { onSubmitButtonClick(selectedOption); onDismissRequest() }, // Handle the submit button click and dismiss the dialog.
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.secondary // Set the background color of the button.
                    )
                ) {
                    Text(submitButtonText) // Display the button text.
                }
            }
        }
    }
}
