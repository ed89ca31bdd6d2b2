/*
 * Shows a battery usage screen that depends on the app holding usage-access permission. Without
 * it, the screen shows hints and a button that opens the system usage access settings; when that
 * activity returns, the permission is checked again. Once the flag is true, a keyed effect asks
 * the view model to load usage data, which arrives as lifecycle-aware state. The granted layout
 * splits into two weighted sections that read the "systemApps" and "userApps" entries of the
 * state's data map. A fixed-height banner ad sits at the bottom in both branches.
 */
package com.example.mockads.presentation.screens

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.mockads.R
import com.example.mockads.presentation.components.BannerAd
import com.example.mockads.presentation.viewmodels.BatteryUsageViewModel
import com.example.mockads.util.BatteryUtil
import org.koin.compose.koinInject

/**
 * The view model defaults to the instance Koin supplies, so a caller may pass a different one.
 */
@Composable
fun BatteryUsageScreen(
    model: BatteryUsageViewModel = koinInject()
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates that arrive while the screen is stopped are picked up on return.
    val batteryUsageState by model.batteryUsage.collectAsStateWithLifecycle()
    // rememberSaveable keeps the flag across configuration changes and process recreation. The
    // flag is read from BatteryUtil once, at first composition, and afterwards is refreshed only
    // in the launcher callback below.
    var isUsagePermissionGranted by rememberSaveable {
        mutableStateOf(BatteryUtil.permissionUsageGranted(context))
    }

    // The callback ignores the returned ActivityResult and queries the permission again, because
    // the flag must match what the user actually chose in settings, not any result code.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        isUsagePermissionGranted = BatteryUtil.permissionUsageGranted(context)
    }

    // Keyed on the flag, the effect runs on entry when permission is already granted, and again
    // whenever the flag changes. A false-to-true change after returning from settings is what
    // starts the first load in that case. It also reruns when the composable re-enters
    // composition, for example after rotation.
    LaunchedEffect(isUsagePermissionGranted) {
        if(isUsagePermissionGranted) model.getBatteryUsage()
    }

    // The content below takes weight 1f and so fills whatever height is left after the 60 dp
    // banner column at the end.
    Column(
        modifier = Modifier.fillMaxSize(),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        // Not-granted branch: a hint, a grant button, and an illustrated second hint.
        if(!isUsagePermissionGranted){
            Column(
                modifier = Modifier.weight(1f),
                Arrangement.Top,
                Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, top = 40.dp, end = 10.dp, bottom = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.battery_usage_permission_hint),
                        color = Color.Black.copy(alpha = 0.7f),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,

                        )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // The intent is launched through the result launcher rather than
                    // startActivity, so the app learns when the user comes back from settings and
                    // can re-check the permission.
                    Button(onClick = {
                        val intent = Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS)
                        launcher.launch(intent)
                    }) {
                        Text(
                            text = stringResource(R.string.grant_permission),
                        )
                    }
                }

                // With weight 1f, this column fills the height left under the hint and button, so
                // the icon and second hint sit in the middle of the free space.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                    Arrangement.Center,
                    Alignment.CenterHorizontally
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.bateria_2),
                        contentDescription = "",
                        modifier = Modifier.size(200.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )

                    Spacer(modifier = Modifier.height(15.dp))

                    Text(
                        text = stringResource(R.string.battery_usage_permission_hint_2),
                        color = Color.Black.copy(alpha = 0.7f),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        fontStyle = FontStyle.Italic
                    )
                }
            }
        } else {
            // The two sections have weights 1.4 and 1, so system apps get 1.4/2.4 of this column's
            // height and user apps get the rest. For example, with 600 dp available the split is
            // 350 dp and 250 dp.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                /* APPS DE SISTEMA  */
                Column(
                    modifier = Modifier.weight(1.4f),
                    Arrangement.Top,
                    Alignment.Start
                ) {
                    // A tinted header bar labels the system apps section.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                MaterialTheme.colorScheme.primary.copy(alpha = 0.4f),
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.system_apps_text),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(10.dp),
                            color = Color.Black.copy(alpha = 0.7f),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }

                    // While the data map is empty, content is centered vertically, so the spinner
                    // or error text sits mid-section. Once data exists, the list starts at the
                    // top.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = if(batteryUsageState.data.isEmpty()) Arrangement.Center else Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The checks run in a fixed order: loading first, then error, then data. A
                        // state that is loading and also has an error shows the spinner.
                        if (batteryUsageState.isLoading) {
                            CircularProgressIndicator(modifier = Modifier.size(24.dp))
                            Text(
                                text = stringResource(R.string.loading_battery_usage_text),
                                color = Color.Black.copy(alpha = 0.7f),
                                fontSize = 11.sp,
                                fontStyle = FontStyle.Italic
                            )
                        } else if (batteryUsageState.error.isNotBlank()) {
                            Text(text = stringResource(R.string.error_loading_battery_usage_text))
                        } else {
                            // If there is no error but the map is empty, this section renders
                            // nothing.
                            if (batteryUsageState.data.isNotEmpty()) {
                                LazyColumn(
                                    verticalArrangement = Arrangement.spacedBy(5.dp)
                                ) {
                                    // Once the map is non-empty, it must contain "systemApps", or
                                    // the !! throws. BatteryUsageItemContent is built from the
                                    // whole list and then invoked with this item scope and the row
                                    // index.
                                    items(batteryUsageState.data["systemApps"]!!.size) { index ->
                                        BatteryUsageItemContent(batteryUsageState.data["systemApps"]!!, context).invoke(this, index)
                                    }
                                }
                            }
                        }
                    }
                }

                /* APPS DE USUARIO  */
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The header for the user apps section matches the system one, so both bars
                    // look the same.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                MaterialTheme.colorScheme.primary.copy(alpha = 0.4f),
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.user_apps_text),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(10.dp),
                            color = Color.Black.copy(alpha = 0.7f),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }

                    // Inside this Row, fillMaxSize lets the column take the section's full width
                    // and remaining height.
                    Row {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = if(batteryUsageState.data.isEmpty()) Arrangement.Center else Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The same loading, error and data order applies here. Both sections
                            // read one shared state, so they always show the same phase together.
                            if (batteryUsageState.isLoading) {
                                CircularProgressIndicator(modifier = Modifier.size(24.dp))
                                Text(
                                    text = stringResource(R.string.loading_battery_usage_text),
                                    color = Color.Black.copy(alpha = 0.7f),
                                    fontSize = 11.sp,
                                    fontStyle = FontStyle.Italic
                                )
                            } else if (batteryUsageState.error.isNotBlank()) {
                                Text(text = stringResource(R.string.error_loading_battery_usage_text))
                            } else {
                                if (batteryUsageState.data.isNotEmpty()) {
                                    LazyColumn(
                                        verticalArrangement = Arrangement.spacedBy(5.dp)
                                    ) {
                                        // This section requires the "userApps" key once the map is
                                        // non-empty, under the same !! rule as the system list.
                                        items(batteryUsageState.data["userApps"]!!.size) { index ->
                                            BatteryUsageItemContent(batteryUsageState.data["userApps"]!!, context).invoke(this, index)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The fixed 60 dp height reserves the banner's space whatever the ad loads. Because it
        // comes after the weighted content, it is always placed at the bottom in both permission
        // states.
        Column(
            modifier = Modifier.height(60.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            BannerAd()
        }
    }

}
