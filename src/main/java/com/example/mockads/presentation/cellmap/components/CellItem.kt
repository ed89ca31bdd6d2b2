/*
 * Draws one cell of the cell map as a 20dp rounded card filled by the cell's state. On first
 * composition the card grows from zero to full size. While the cell is repairing it blinks through
 * an endless alpha animation and switches to a single repair fill.
 */
package com.example.mockads.presentation.cellmap.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import com.example.mockads.domain.CellModel
import com.example.mockads.domain.CellState

@Composable
fun CellItem(
    cellModel: CellModel
) {
    // The animatable starts at 0 and is remembered, so its value survives recompositions instead
    // of resetting.
    val scaleAnimation = remember { Animatable(0f) }
    // Keyed on Unit, this runs only when the item first enters composition, so a changed cellModel
    // never replays the grow-in.
    LaunchedEffect(key1 = Unit) {
        scaleAnimation.animateTo(1f)
    }
    val isRepairing = cellModel.isRepairing
    // GOOD and INACTIVE have their own colors, and every other state falls to a third color.
    val backgroundColor = when(cellModel.cellState) {
        CellState.GOOD -> Color(0xFF4CCD99)
        CellState.INACTIVE -> Color(0xFFE5646E)
        else -> Color(0xFFFA9E1D)
    }
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // The alpha eases from 1 to 0.1 over 500 ms and then reverses, so one full blink takes 1000
    // ms. It runs for every cell but is applied only while repairing.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0.1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )
    Card(
        modifier = Modifier
            .size(20.dp)
            .graphicsLayer {
                // The cell grows from zero to full size.
                scaleX = scaleAnimation.value
                scaleY = scaleAnimation.value
            }
            .alpha(if (isRepairing) alpha else 1f),
        shape = RoundedCornerShape(4.dp)
    ) {
        // The repairing flag overrides the state color, so a repairing cell in any state shows the
        // same fill.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(if(cellModel.isRepairing) Color(0xFFFFE400) else backgroundColor)
        )
    }
}
