/*
 * Draws a small white elevated card with an icon at the top and a title over a value at the
 * bottom-left, both tinted with textCOlor. Every parameter has a default, so both previews can
 * render it with no arguments.
 */
package com.example.mockads.presentation.info.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.example.mockads.R
import com.example.mockads.ui.theme.MockAdsTheme
import com.example.mockads.ui.theme.textCOlor

/**
 * This preview has no MockAdsTheme around it, so MaterialTheme.typography falls back to the
 * Material defaults.
 */
@Preview(showBackground = true)
@Composable
fun InfoCard(
    @DrawableRes icon: Int = R.drawable.bater_a,
    title: String = "Temperatura",
    value: String = "300$"
) {
    ElevatedCard(
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        )
    ) {
        // Padding comes before width and height in the chain, so the 150 by 90 dp size is the
        // content area and the 16 dp padding is added outside it.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .width(150.dp)
                .height(90.dp)

        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = ""
            )
            Spacer(modifier = Modifier.height(18.dp))
            // weight(1f) gives this Box the column height left after the icon and spacer; for
            // example, an icon 24 dp tall leaves 90 - 24 - 18 = 48 dp.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                // BottomStart pins the title and value to the bottom-left of whatever height the
                // Box gets.
                Column(
                    modifier = Modifier.align(Alignment.BottomStart)
                ) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = textCOlor
                        )
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = value,
                        style = MaterialTheme.typography.titleSmall.copy(
                            color = textCOlor
                        )
                    )
                }
            }
        }

    }
}

@Preview(showBackground = true)
@Composable
fun GreetingPreview() {
    // The theme wrapper shows the card with the app's own theme values.
    MockAdsTheme {
        InfoCard()
    }
}
