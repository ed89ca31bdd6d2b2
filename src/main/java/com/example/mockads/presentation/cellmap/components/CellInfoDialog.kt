/*
 * Two Compose overloads draw the same white card body for a cell scan result: a centered scanner
 * icon, a title, a message, optional colored counts and a full-width OK button that calls onOk.
 * Both only build the card's content, so the caller must host it inside a dialog or overlay and
 * close it from onOk. The first overload reports a scan and picks its message from noNeedRepair;
 * the second reports a finished repair with a total count.
 */
package com.example.mockads.presentation.cellmap.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.mockads.R

/**
 * Scan-result overload: the three counts have defaults, but noNeedRepair and onOk do not. So a
 * call with only an Int and a lambda, such as CellInfoDialog(5) {}, resolves to the totalCells
 * overload below.
 */
@Composable
fun CellInfoDialog(
    lowCells: Int = 3,
    inactiveCell: Int = 4,
    goodCells: Int = 90,
    noNeedRepair: Boolean,
    onOk: () -> Unit
) {

    // Bold label followed by a colored count for each cell category
    val coloredText = buildAnnotatedString {
        // Each count is added with appendLine, so the text ends with a trailing newline. For
        // example, lowCells = 3 yields the bold low label followed by an orange ": 3" and a line
        // break.
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append(stringResource(R.string.low)) }
        withStyle(style = SpanStyle(color = Color(0xFFFA9E1D))) { appendLine(": $lowCells") }
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append(stringResource(R.string.inactive)) }
        withStyle(style = SpanStyle(color = Color(0xFFE5646E))) { appendLine(": $inactiveCell") }
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append(stringResource(R.string.good)) }
        withStyle(style = SpanStyle(color = Color(0xFF4CCD99))) { appendLine(": $goodCells") }
    }

    // When noNeedRepair is true, the no-repair variant of the scan message is shown; otherwise the
    // message implying repair is needed is shown.
    val message = if (noNeedRepair) stringResource(R.string.scan_complete_msg_no) else stringResource(R.string.scan_complete_msg)

    // The background is applied before padding, so the white rounded shape also covers the 16dp
    // inset around the content.
    Column(
        Modifier
            .background(Color.White, RoundedCornerShape(10.dp))
            .padding(16.dp)) {
        // The empty contentDescription gives screen readers no label for the icon, and align
        // centers only this child within the Column.
        Image(
            painter = painterResource(R.drawable.ico_scanner),
            contentDescription = "",
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(R.string.scan_complete),
            style = MaterialTheme.typography.titleMedium.copy(
                color = MaterialTheme.colorScheme.primary,
                fontSize = 18.sp
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = message
        )
        Spacer(modifier = Modifier.height(16.dp))
        // No Spacer follows this Text; the trailing newline from the last appendLine provides the
        // gap above the button.
        Text(text = coloredText)

        // The padding comes after height(56.dp), so the 24dp side insets narrow the button within
        // the full width while it keeps its 56dp height. The primary container color replaces the
        // tonal default.
        FilledTonalButton(
            onClick = onOk,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(top = 0.dp, bottom = 0.dp, start = 24.dp, end = 24.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
        ){
            // The label comes from the platform string android.R.string.ok, so it follows the
            // device locale without an app resource.
            Text(text = stringResource(android.R.string.ok))
        }
    }
}

/**
 * Repair-complete overload: the layout matches the scan card but has no colored counts, and the
 * title uses a different resource.
 */
@Composable
fun CellInfoDialog(totalCells:Int,onOk: () -> Unit) {
    Column(
        Modifier
            .background(Color.White, RoundedCornerShape(10.dp))
            .padding(16.dp)) {
        Image(
            painter = painterResource(R.drawable.ico_scanner),
            contentDescription = "",
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(R.string.reapir_complete),
            style = MaterialTheme.typography.titleMedium.copy(
                color = MaterialTheme.colorScheme.primary,
                fontSize = 18.sp
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        // totalCells is passed as the format argument to repair_msg, so with totalCells = 7 the
        // resource's placeholder is filled with 7.
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text =  stringResource(R.string.repair_msg, totalCells),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // This button has the same size, padding, color and onOk wiring as the scan overload's
        // button.
        FilledTonalButton(
            onClick = onOk,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(top = 0.dp, bottom = 0.dp, start = 24.dp, end = 24.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
        ){
            Text(text = stringResource(android.R.string.ok))
        }
    }
}
