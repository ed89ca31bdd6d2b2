/*
 * Shows a centred white panel with an icon, a heading, a line of explanatory text and one button,
 * all from app resources, laid out top to bottom with fixed spacing. PdfReadyContent implements
 * the composable function type itself, so an instance can be passed wherever a @Composable () ->
 * Unit slot is expected. The panel reads the device language and passes it, with the activity and
 * the shared view-options dialog state, to AppNavigationOpenTipsPdf, which becomes the button's
 * click handler.
 */
package com.example.mockads.presentation.navigation

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.mockads.R
import java.util.Locale

/**
 * The activity and dialog state are never read here; they are only forwarded to the button's click
 * handler.
 */
internal class PdfReadyContent(
    private val activity: ComponentActivity,
    private val showViewOptionsDialog: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Read from the JVM default locale on every recomposition, giving a language code such as
        // "en" rather than a full tag such as "en-US".
        val language = Locale.getDefault().language
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(vertical = 15.dp, horizontal = 15.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription makes accessibility services skip the icon, since the
            // heading below carries the meaning.
            Icon(
                painter = painterResource(R.drawable.pdf2),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(
                modifier = Modifier.height(8.dp),
            )
            Text(
                text = stringResource(R.string.congratulations),
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.primary
            )
            Spacer(
                modifier = Modifier.height(20.dp)
            )
            // Copying black with alpha 0.6 draws the body text at 60% opacity, softer than the
            // primary-coloured heading.
            Text(
                text = stringResource(R.string.pdf_ready_text),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                color = Color.Black.copy(0.6f)
            )
            Spacer(
                modifier = Modifier.height(20.dp),
            )
            // A new handler object is built on each recomposition. The background, border and
            // container all use the primary colour, so the 24.dp rounded outline blends with the
            // button.
            Button(
                onClick = AppNavigationOpenTipsPdf(language, activity, showViewOptionsDialog),
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.primary,
                        shape = RoundedCornerShape(24.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.primary,
                        shape = RoundedCornerShape(24.dp)
                    ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary
                ),
                content = { ViewPdfLabel() }
            )
        }
    }
}
