/*
 * Renders the top bar title from a shared MutableState. Because the text reads that state's value
 * during composition, any write to the state recomposes the title.
 */
package com.example.mockads.presentation.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class TopBarTitle(private val topBarTitle: MutableState<String>) {
    @Composable
    operator fun invoke() {
        // The text fills the full width and is centred. The 20 dp end padding shifts the centred
        // text slightly left.
        Text(
            text = topBarTitle.value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,


            )


    }
}
