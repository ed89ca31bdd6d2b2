/*
 * Renders the rewarded-video prompt as a composable function object: an icon and title, a
 * countdown line, and Mostrar and Cancelar buttons. A coroutine in the supplied scope counts the
 * saveable coolDown value down from 10 to 0, and the "Ver en" text recomposes with each value.
 * When the count reaches zero, or when Mostrar is pressed, the rewarded interstitial is requested
 * through AdsUtils with a callback that sets the shared view-options state to true and a
 * ShowRewardedErrorToast handler. Both buttons hide the prompt by setting showRewardedDialog to
 * false, so the caller owns its visibility.
 */
package com.example.mockads.presentation.navigation

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import fenmerex.ads.AdsUtils
import com.example.mockads.R

/**
 * Both MutableState values are shared with the caller, and this class only writes them:
 * showViewOptionsDialog becomes true from the ad callback, and showRewardedDialog becomes false
 * from either button.
 */
internal class AppNavigationRewardedContent(
    private val activity: ComponentActivity,
    private val showViewOptionsDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val showRewardedDialog: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // rememberSaveable keeps the count across recreation, but the effect below runs again then
        // and restarts the loop at 10, so the shown count goes back to 10 instead of resuming.
        var coolDown by rememberSaveable { mutableStateOf(10) }

        // Countdown job, cancelled when the dialog leaves the composition or a button is pressed
        var job: Job? = null

        // Keyed on Unit, the effect launches the countdown once when the dialog enters
        // composition, not on each recomposition caused by coolDown changing.
        DisposableEffect(Unit) {

            // The job runs in the caller's scope, not a composition scope, so it would keep
            // running after this dialog is gone if onDispose did not cancel it.
            job = scope.launch {

                // Ten one-second waits follow the values 10 through 1, so coolDown becomes 0 about
                // ten seconds after launch.
                for (i in 10 downTo 0) {

                    coolDown = i

                    if (i == 0) {

                        // At zero only a 2 ms pause remains before the loop ends, and coolDown
                        // stays at 0, which triggers the ad request below.
                        delay(2)

                    } else {

                        delay(1000)

                    }

                }

            }

            onDispose {
                // Cancelling here stops the loop from writing coolDown once the dialog has left
                // the composition.
                job?.cancel()
            }

        }

        // Reaching zero opens the ad the same way the Mostrar button does: the reward opens the
        // view-options dialog, and with no ad to show the error toast appears. The effect asks for
        // the ad once, not again on each recomposition at zero.
        if (coolDown == 0) {

            LaunchedEffect(Unit) {
                AdsUtils.showRewardedInterstitial(
                    activity ,
                    { } ,
                    { showViewOptionsDialog.value = true } ,
                    ShowRewardedErrorToast(activity) ,
                )
            }

        }

        // White padded column that stacks the header, the countdown and the buttons, all centred
        // horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(start = 15.dp, top = 20.dp, end = 15.dp, bottom = 15.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Titulo del dialogo.es
            Icon(
                painter = painterResource(R.drawable.ico_video),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The title is limited to 60% of the dialog width, so long text wraps rather than
            // spanning edge to edge.
            Text(
                text = stringResource(R.string.look_that_video),
                modifier = Modifier.fillMaxWidth(0.6f),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(20.dp))


            // Aviso.es
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Icon(
                    painter = painterResource(R.drawable.ico_clock),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.width(4.dp))

                // This text reads coolDown, so it recomposes each second with the current count,
                // for example "Ver en 7".
                Text(
                    text = "Ver en $coolDown",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = Color.Black.copy(alpha = 0.6f)
                )

            }


            Spacer(modifier = Modifier.height(20.dp))

            // Boton mostrar.es
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Mostrar hides the prompt before it requests the ad, so the prompt is already
                // closed while the ad or the error toast shows.
                Button(
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colorScheme.primary,
                            shape = RoundedCornerShape(24.dp),
                        )
                        .border(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.primary,
                            shape = RoundedCornerShape(24.dp)
                        ),
                    onClick = {
                        job?.cancel()
                        showRewardedDialog.value = false
                        AdsUtils.showRewardedInterstitial(
                            activity ,
                            { } ,
                            { showViewOptionsDialog.value = true } ,
                            ShowRewardedErrorToast(activity) ,
                        )
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary
                    )
                ) {
                    Text(
                        text = "Mostrar",
                        color = Color.White
                    )
                }

                // Cancelar, after this 16 dp gap, only hides the prompt by setting
                // showRewardedDialog to false and requests no ad.
                Spacer(modifier = Modifier.width(16.dp))

                // Boton cancelar.es
                Button(
                    modifier = Modifier
                        .height(50.dp)
                        .border(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.primary,
                            shape = RoundedCornerShape(24.dp),
                        ),
                    onClick = {
                        job?.cancel()
                        showRewardedDialog.value = false
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    )
                ) {
                    // maxLines = 1 keeps the label on a single line inside the button's fixed 50
                    // dp height.
                    Text(
                        text = "Cancelar",
                        color = MaterialTheme.colorScheme.primary,
                        maxLines = 1
                    )
                }

            }

        }

    }

}
