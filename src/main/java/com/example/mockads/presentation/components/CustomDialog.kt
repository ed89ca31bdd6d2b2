/*
 * Shows content in a full-screen Compose dialog with spring-based enter and exit animations, an
 * optional timed auto-dismiss, and a tap-to-dismiss background layer. When showDialog becomes
 * true, a local flag adds the Dialog window. The exit animation only begins once showDialog
 * becomes false. When that animation ends, a dispose hook clears the flag and the window is
 * removed. getDialogWindow reaches the platform window so the default dim and window animations
 * can be turned off, and Warning is a ready-made animated banner body for the dialog.
 */
package com.example.mockads.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import kotlinx.coroutines.delay

/**
 * autoDismissDelay is in milliseconds, as passed to delay. isRewardedDialog only changes placement
 * when autoDismiss is true. isLoadingIndicator drops the card width, shadow, clip, colour and tap
 * handler, so content is drawn bare.
 */
@Composable
fun CustomDialog(
    showDialog: Boolean,
    onDismissRequest: () -> Unit,
    autoDismissDelay: Long = 3000L,
    autoDismiss: Boolean = true,
    isLoadingIndicator: Boolean = false,
    isRewardedDialog: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Keeps the Dialog window composed after showDialog turns false, so the exit animations have
    // somewhere to run. Only the onDispose at the end of the card's AnimatedVisibility sets it
    // back to false.
    var showAnimatedDialog by remember { mutableStateOf(false) }

    // Keyed on showDialog, so every change cancels the previous run. If showDialog turns false
    // during the delay, the coroutine is cancelled and onDismissRequest is not called. A false
    // value does nothing here, because closing is driven by the AnimatedVisibility blocks.
    LaunchedEffect(showDialog) {
        if (showDialog) {
            showAnimatedDialog = true
            if (autoDismiss) {
                delay(autoDismissDelay)
                // With the default 3000L, the request fires three seconds after opening. It only
                // asks the caller to close, and nothing hides until showDialog is false.
                onDismissRequest()
            }
        }
    }

    if (showAnimatedDialog) {
        // usePlatformDefaultWidth = false lets the Box below fill the whole screen instead of the
        // platform's default dialog width.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Null when the view's parent is not a DialogWindowProvider, in which case the apply
            // block is skipped and the platform dim stays.
            val window = getDialogWindow()

            // Remove the dim and the default window animations
            SideEffect {
                window?.apply {
                    // No dim behind the dialog
                    setDimAmount(0f)

                    // Disable default window animations
                    setWindowAnimations(-1)
                }
            }
            // The 90.dp top padding also shrinks the tap layer. With autoDismiss, taps in that top
            // strip therefore fall outside it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = if (autoDismiss) 90.dp else 0.dp
                    ),
                contentAlignment =
                    when {
                        // For rewarded dialogs with autoDismiss, center everything
                        isRewardedDialog && autoDismiss ->
                            Alignment.Center
                        // Other auto-dismissing dialogs sit at the top
                        autoDismiss -> Alignment.TopCenter
                        // Everything else is centered
                        else -> Alignment.Center
                    }
            ) {
                // Starts false and flips after the first composition, so AnimatedVisibility sees a
                // false-to-true change and plays its enter transition. Content that is visible
                // from the very first composition appears without animating.
                val animateIn = remember { mutableStateOf(false) }

                LaunchedEffect(Unit) {
                    animateIn.value = true
                }

                // Background layer that dismisses the dialog on tap
                AnimatedVisibility(
                    visible = animateIn.value && showDialog,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // A tap anywhere on this layer requests dismissal. Auto-dismissing dialogs get
                    // a transparent layer, and others get a 40% black scrim in place of the
                    // disabled window dim.
                    Box(
                        modifier = Modifier
                            .pointerInput(Unit) {
                                detectTapGestures(
                                    onTap = {
                                        onDismissRequest()
                                    },
                                )
                            }
                            .background(if (autoDismiss) Color.Transparent else Color.Black.copy(alpha = 0.4f))
                            .fillMaxSize()
                    )
                }
                // The fade spring is very stiff, so the alpha change is near-instant while the
                // underdamped scale from 0.8 gives a bounce. On exit, a 400 px tall card slides
                // down 50 px (fullHeight / 8) while fading and shrinking to 0.95.
                AnimatedVisibility(
                    visible = animateIn.value && showDialog,
                    enter = fadeIn(
                        animationSpec = spring(
                            stiffness = 10000f
                        ),
                        initialAlpha = 0f
                    ) + scaleIn(
                        animationSpec = spring(
                            dampingRatio = 0.5f,
                            stiffness = 400f
                        ),
                        initialScale = 0.8f
                    ),
                    exit = slideOutVertically { fullHeight -> fullHeight / 8 } +
                            fadeOut() +
                            scaleOut(targetScale = 0.95f)
                ) {
                    Box(
                        modifier = if (isLoadingIndicator)
                            Modifier
                        else
                            Modifier
                                .pointerInput(Unit) {
                                    detectTapGestures(
                                        onTap = {
                                            // Absorb taps on the dialog so they don't reach the background
                                        },
                                    )
                                }
                                .shadow(
                                    elevation = 8.dp,
                                    shape = RoundedCornerShape(16.dp),
                                )
                                .width(350.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(MaterialTheme.colorScheme.primary),
                        contentAlignment = Alignment.Center
                    ) {
                        content()
                    }

                    // onDispose runs when this content leaves composition, which happens only
                    // after the exit animation completes. Clearing the flag then removes the
                    // Dialog window, and the next true showDialog starts a fresh one.
                    DisposableEffect(Unit) {
                        onDispose {
                            showAnimatedDialog = false
                        }
                    }
                }
            }
        }
    }
}

/**
 * Banner body for CustomDialog. Its message is shown bold and centred in white over a blue
 * gradient with a warning icon.
 */
@Composable
fun Warning(
    message: String
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Gradient banner that expands in
        var graphicVisible by remember { mutableStateOf(false) }
        // Uses the same false-to-true flip as the dialog, so expandVertically animates on first
        // display instead of being skipped.
        LaunchedEffect(Unit) {
            graphicVisible = true
        }
        // The banner grows outward from its vertical centre on a spring with stiffness 400. No
        // exit transition is given, so the default one applies.
        AnimatedVisibility(
            visible = graphicVisible,
            enter = expandVertically(
                animationSpec = spring(
                    stiffness = 400f
                ),
                expandFrom = Alignment.CenterVertically
            ),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        Brush.linearGradient(
                            listOf(
                                Color(0xE91F6EE5),
                                Color(0xFF548EED)
                            )
                        )
                    )
                    .padding(horizontal = 5.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // contentDescription is null, so accessibility services skip the icon and the
                // message text carries the meaning.
                Icon(
                    imageVector = Icons.Rounded.Warning,
                    contentDescription = null,
                    tint = Color(0xFFE4BD79)
                )
                Text(
                    text = message,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Inside Dialog content, LocalView is the composed view, and its parent is expected to implement
 * DialogWindowProvider. The safe cast yields null rather than throwing when called anywhere else.
 */
@Composable
fun getDialogWindow() = (LocalView.current.parent as? DialogWindowProvider)?.window
