/*
 * Draws a fixed-height white card for battery charge. A battery image is pinned to the top-left
 * corner, an animated wave area is centered over the whole layout, and a white label with the
 * caller's chargeValue sits in the wave area's bottom-left corner. The wave's fill level comes
 * from batteryProgress, and values the wave reports back through its callback are kept in local
 * state.
 */
package com.example.mockads.presentation.info.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.example.mockads.R
import com.neo.wave.WaveSpeed
import com.neo.wave.WaveView

@Composable
fun ChargeItem(chargeValue: String = "75%", batteryProgress: Float = 0.6f) {
    // remember keeps the first batteryProgress across recompositions, so a later, different
    // argument does not reset this state; only the wave callback replaces it.
    var chargeProgress by remember { mutableStateOf(batteryProgress) }
    ElevatedCard(
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // The height is fixed at 268dp while the width follows the content.
            ConstraintLayout(
                modifier = Modifier
                    .height(268.dp)
            ) {
                // ConstraintLayout paints its children in declaration order, so the wave box
                // declared after the image is drawn over it.
                val (imageView, boxRef) = createRefs()
                Image(
                    painter = painterResource(id = R.drawable.bater_a),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(16.dp)
                        .constrainAs(imageView) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                        }
                )
                // Linking all four sides to the parent centers this box in the layout.
                Box(
                    modifier = Modifier
                        .constrainAs(boxRef) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // The fill level is read from batteryProgress directly rather than from
                    // chargeProgress.
                    WaveView(
                        modifier = Modifier.fillMaxSize(),
                        primaryWaveColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.6f),
                        waveNumber = 8,
                        waveSpeed = WaveSpeed.NORMAL,
                        waveHeight = batteryProgress,
                        autoHide = false,
                        restartAnimation = false,
                    ) {
                        // Each value the wave passes to this callback overwrites chargeProgress.
                        chargeProgress = it
                    }
                    // Declared after WaveView, so the text is drawn on top of the wave at the
                    // bottom-left, inset by 16dp.
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.charge),
                            style = MaterialTheme.typography.titleMedium.copy(color = Color.White)
                        )
                        Spacer(modifier = Modifier.height(4.dp))

                        Text(
                            text = chargeValue,
                            style = MaterialTheme.typography.titleSmall.copy(color = Color.White)
                        )
                    }
                }
            }
        }
    }
}
