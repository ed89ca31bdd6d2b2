/*
 * Shows a grid of cells taken from the view model's state, with a legend and one button whose
 * label and action depend on CellMapStatus. The button starts generateCellMap directly from NONE.
 * From the two result states it first shows a rewarded ad, and its callback then either generates
 * again or calls runCellRepairing. While the label is derived from status changes, three
 * remembered flags get set, and those flags open the resume or end dialog. Closing either dialog
 * goes through an interstitial ad callback, which either continues the flow or finishes the
 * activity.
 */
package com.example.mockads.presentation.cellmap

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.blankj.utilcode.util.StringUtils
import com.example.mockads.R
import com.example.mockads.domain.CellMapInfo
import com.example.mockads.presentation.cellmap.components.CellInfoDialog
import com.example.mockads.presentation.cellmap.components.CellItem
import com.example.mockads.presentation.cellmap.components.LegendItem
import org.koin.compose.koinInject
import fenmerex.ads.AdsUtils

@Composable
fun CellMapScreen(
    model: CellMapViewModel = koinInject()
) {
    // Lambdas below read state.value when they run, not when they are created, so ad callbacks see
    // whatever status holds after the ad.
    val state = model.state.collectAsStateWithLifecycle()
    val showResumeDialog = remember { mutableStateOf(false) }
    val allGoodCellMap = remember { mutableStateOf(false) }
    val showEndDialog = remember { mutableStateOf(false) }
    // The hosting context must be a ComponentActivity; any other context makes this cast throw.
    val activity = LocalContext.current as ComponentActivity
    // Button label follows the scan status; terminal states also raise the dialogs
    val buttonText = remember {
        // With no remember keys this derived state is created once and recomputes whenever
        // state.value changes, so the flag writes inside it run on each recompute in those states.
        derivedStateOf {
            when (state.value.status) {
                CellMapStatus.NONE -> StringUtils.getString(R.string.scan)
                // While loading, a progress of 42 gives the label "42%".
                CellMapStatus.LOADING -> "${state.value.progress}%"
                CellMapStatus.NO_REPAIR_NEED -> {
                    // This flag is cleared only in the resume dialog's interstitial callback, so
                    // the dialog stays up until that callback runs.
                    showResumeDialog.value = true
                    StringUtils.getString(R.string.scan)
                }

                CellMapStatus.READY_TO_REPAIR -> {
                    showResumeDialog.value = true
                    // The repair label has cellsToFix formatted into it, for example 5 cells
                    // needing repair.
                    StringUtils.getString(
                        R.string.repair,
                        state.value.cellMapInfo.cellsToFix
                    )
                }

                CellMapStatus.REPAIRING -> StringUtils.getString(
                    R.string.repair_progress,
                    state.value.progress
                ) + "%"

                // A finished repair raises only the end dialog; the label falls back to the scan
                // text.
                CellMapStatus.REPAIR_FINISH -> {
                    allGoodCellMap.value = true
                    showEndDialog.value = true
                    StringUtils.getString(R.string.scan)
                }

                else -> StringUtils.getString(R.string.scan)
            }
        }
    }

    if (showResumeDialog.value) {
        ShowResumeDialog(
            state.value.cellMapInfo,
            hideDialog = {
                AdsUtils.showInterstitial(
                    activity = activity,
                    callback = {
                        showResumeDialog.value = false
                        when (state.value.status) {
                            // The status is checked again inside the callback, so only NONE or
                            // READY_TO_REPAIR start work; NO_REPAIR_NEED just closes the dialog.
                            CellMapStatus.NONE -> model.generateCellMap()
                            CellMapStatus.READY_TO_REPAIR -> model.runCellRepairing()
                            else -> {}
                        }
                    }
                )
            }
        )
    }

    // After its interstitial callback, the end dialog finishes the activity and then clears its
    // flag.
    if (showEndDialog.value) {
        ShowEndDialog(state.value.cellMapInfo,
            hideDialog = {
                AdsUtils.showInterstitial(
                    activity = activity,
                    callback = {
                        activity.finish()
                        showEndDialog.value = false
                    }
                )
            }
        )
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxHeight()
            .padding(16.dp)
    ) {

        // The battery reference is constrained only while the status is NONE, when the placeholder
        // column exists.
        val (legend, button, battery) = createRefs()
        // The centred placeholder appears only before the first scan starts.
        if (state.value.status == CellMapStatus.NONE) {
            Column(
                modifier = Modifier.constrainAs(battery) {
                    centerHorizontallyTo(
                        parent
                    )
                    centerVerticallyTo(parent)
                },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {

                Text(
                    text = stringResource(R.string.battery),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleMedium.copy(fontSize = 22.sp)
                )
                Spacer(modifier = Modifier.height(20.dp))
                Image(
                    painter = painterResource(R.drawable.bateria),
                    contentDescription = ""
                )
            } //Column
        }

        // Twelve fixed columns, so for example 48 cells fill 4 rows; the grid uses none of the
        // created references.
        LazyVerticalGrid(
            columns = GridCells.Fixed(12),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            items(state.value.cellMapInfo.cellMap) { cell ->
                CellItem(cell)
            }
        }

        // The legend is centred and placed 10dp above the button, so it moves whenever the button
        // does.
        LegendRow(
            Modifier.constrainAs(legend) {
                centerHorizontallyTo(
                    parent
                )
                bottom.linkTo(button.top, margin = 10.dp)
            }
        )

        FilledTonalButton(
            onClick = {
                when (state.value.status) {
                    // Starting a scan from NONE needs no ad; both result states go through a
                    // rewarded ad first.
                    CellMapStatus.NONE -> model.generateCellMap()
                    CellMapStatus.READY_TO_REPAIR,
                    CellMapStatus.NO_REPAIR_NEED -> {
                        // The callback reads the status again, so a status change during the ad
                        // picks a different branch or none.
                        AdsUtils.showRewarded(
                            activity = activity,
                            callback = {
                                when (state.value.status) {
                                    CellMapStatus.NO_REPAIR_NEED -> model.generateCellMap()
                                    CellMapStatus.READY_TO_REPAIR -> model.runCellRepairing()
                                    else -> {}
                                }
                            }
                        )
                    }

                    else -> {}
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 24.dp)
                .constrainAs(button) {
                    centerHorizontallyTo(parent)
                    // The button is anchored 16dp above the parent's bottom, and the legend's
                    // placement depends on this anchor.
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                },
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary
            ),
            content = {
                Text(
                    buttonText.value,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        )
    } //ConstraintLayout
}



@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowResumeDialog(state: CellMapInfo, hideDialog: () -> Unit) {
    // With an empty dismiss handler, outside taps and back presses do nothing; hideDialog is the
    // only way to close.
    BasicAlertDialog(
        onDismissRequest = {},
        content = {
            CellInfoDialog(
                state.lowCells,
                state.inacticeCells,
                state.goodCells,
                state.goodCells == TOTAL_OF_CELDS,
                hideDialog
            )
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowEndDialog(state: CellMapInfo, hideDialog: () -> Unit) {
    // Also not dismissible from outside; this dialog calls the two-argument CellInfoDialog with
    // only cellsToFix.
    BasicAlertDialog(
        onDismissRequest = {},
        content = {
            CellInfoDialog(state.cellsToFix, hideDialog)
        }
    )
}


@Composable
fun LegendRow(modifier: Modifier) {
    // SpaceEvenly spreads the four fixed-colour legend entries equally across the full width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        LegendItem(
            label = stringResource(R.string.procecesing),
            color = Color(0xFFFFE400)
        )
        LegendItem(
            label = stringResource(id = R.string.low),
            color = Color(0xFFFA9E1D)
        )
        LegendItem(
            label = stringResource(id = R.string.inactive),
            color = Color(0xFFE5646E)
        )
        LegendItem(
            label = stringResource(id = R.string.good),
            color = Color(0xFF4CCD99)
        )
    }
}
