/*
 * Shows a modal card that asks the user to rate the app, with an image header, two lines of text
 * and three stacked buttons. The dialog keeps no state of its own and relies on whatever the
 * caller does in onDismiss. Every way out of it (the dismiss request and all three buttons) calls
 * onDismiss with false. Only the first button does more: it also opens the app's store page
 * through UserUtils after reporting the dismissal. Back presses and taps outside are turned off,
 * so the buttons are the user's way to close it.
 */
package com.example.mockads.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.mockads.R
import com.example.mockads.ui.theme.gold
import com.example.mockads.util.UserUtils

/**
 * The Boolean is never true in this function, so a caller cannot use it to tell the rate button
 * apart from the other two.
 */
@Composable
fun RatingDialog(onDismiss: (Boolean) -> Unit) {
    // The context is read here during composition because LocalContext.current can only be read in
    // a composable scope, not inside the rate button's onClick lambda, which uses it later.
    val context = LocalContext.current

    // Both dismiss flags are false, so back presses and outside taps do not close the dialog; any
    // request that does arrive still maps to onDismiss(false).
    Dialog(
        onDismissRequest = { onDismiss(false) },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        // wrapContentHeight on the card and its column lets the height follow the image and text
        // instead of a fixed size.
        Card(modifier = Modifier.wrapContentHeight(),
            shape = RoundedCornerShape(15.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary)) {
            Column(modifier = Modifier.wrapContentHeight()) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // No size modifier is given, so the image takes its size from the painter of
                    // the drawable.
                    Image(
                        painter = painterResource(id = R.drawable.rating_image),
                        contentDescription = stringResource(R.string.rating_image_description)
                    )
                }
                Spacer(modifier = Modifier.height(5.dp))
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The content is padded and centred, and each button is fixed at 200dp wide,
                    // so the three line up at equal width.
                    Column(
                        modifier = Modifier.padding(15.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Main card text
                        Text(
                            text = stringResource(R.string.rating_main_text),
                            Modifier.fillMaxWidth(),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            )
                        )

                        // Secondary card text
                        Text(
                            stringResource(R.string.rating_secondary_text), style = TextStyle(
                                color = Color.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.W400,
                                fontStyle = FontStyle.Italic,
                                textAlign = TextAlign.Center
                            )
                        )

                        // This spacer separates the text from the buttons.
                        Spacer(modifier = Modifier.height(10.dp))

                        // Dismisses the dialog and opens the app's Play Store page
                        ElevatedButton(
                            onClick = {
                                onDismiss(false)
                                UserUtils.openAppInPlayStore(context)},
                            modifier = Modifier
                                .width(200.dp),
                            colors = ButtonDefaults.elevatedButtonColors(containerColor = gold),
                        ) {
                            // The label is black on the gold container set just above.
                            Text(text = stringResource(R.string.rate_btn_text), color = Color.Black)
                        }

                        // This button has a gray container and behaves the same as the button
                        // below it: it only dismisses and opens nothing.
                        ElevatedButton(
                            onClick = { onDismiss(false) },
                            modifier = Modifier
                                .width(200.dp),
                            colors = ButtonDefaults.elevatedButtonColors(containerColor = Color.Gray),
                        ) {
                            Text(text = stringResource(R.string.rating_maybe_btn_text), color = Color.Black)
                        }

                        // No colors are passed, so this button uses the theme's default elevated
                        // button colours, while its label is still forced to black.
                        ElevatedButton(
                            onClick = { onDismiss(false) },
                            modifier = Modifier
                                .width(200.dp),
                        ) {
                            Text(text = stringResource(R.string.rating_already_did_btn_text), color = Color.Black)
                        }
                    }
                }
            }
        }
    }
}
