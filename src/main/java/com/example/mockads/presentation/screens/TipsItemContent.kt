/*
 * Renders one tip as a white elevated card: an optional primary-tinted icon beside a bold title
 * and a dimmed body.
 */
package com.example.mockads.presentation.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.mockads.domain.TipModel

/**
 * One tip card: its icon, title and text.
 */
@Composable
fun tipsItemContent(tip: TipModel) {
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        // Row children default to top alignment, so the icon lines up with the title rather than
        // with the middle of the text.
        Row(modifier = Modifier.padding(12.dp)) {
            // A tip with no icon skips both the icon and its 12 dp gap, so the text starts at the
            // card's 12 dp padding.
            tip.icon?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.width(12.dp))
            }
            Column {
                Text(text = tip.title, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                // Black at 70% alpha on the fixed white card gives a grey body text that the theme
                // does not change.
                Text(text = tip.content, fontSize = 13.sp, color = Color.Black.copy(alpha = 0.7f))
            }
        }
    }
}
