/*
 * One option of a single-choice list whose selection lives with the caller. It compares its own
 * title with selectedCase and reports its title on tap.
 */
package com.example.mockads.presentation.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * One option row; it is selected when its title equals selectedCase.
 */
@Composable
fun CustomRadioButton(
    title: String,
    selectedCase: String,
    onSelectionChange: (String) -> Unit
) {
    // Two options with the same title are selected together.
    val selected = title == selectedCase
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, onClick = { onSelectionChange(title) }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = selected,
            onClick = { onSelectionChange(title) },
            colors = RadioButtonDefaults.colors(selectedColor = Color.White, unselectedColor = Color.LightGray)
        )
        Text(text = title, color = Color.White)
    }
}
