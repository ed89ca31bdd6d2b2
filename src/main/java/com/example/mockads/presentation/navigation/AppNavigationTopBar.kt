/*
 * Draws the Material 3 top app bar. Its navigation icon depends on the current route and on the
 * drawer state. The route is read from the given back stack State, so the icon recomposes as
 * navigation changes. On the home route the button opens or closes the drawer through actions
 * built from scope and drawerState; on other routes it uses an up action on navController. The
 * trailing actions share the app as plain text or set showRatingDialog, which the caller observes.
 */
package com.example.mockads.presentation.navigation

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.mockads.R
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppNavigationTopBar(
    topBarTitle: MutableState<String>,
    drawerState: DrawerState,
    navBackStackEntry: State<NavBackStackEntry?>,
    scope: CoroutineScope,
    navController: NavHostController,
    showRatingDialog: MutableState<Boolean>,
    context: ComponentActivity
) {
    TopAppBar(
        title = {
            TopBarTitle(topBarTitle).invoke()
        },
        navigationIcon = {
            val currentDrawerRoute = navBackStackEntry.value?.destination?.route

            if (currentDrawerRoute == Screens.HomeScreen.route) {
                // Only on home does the icon follow the drawer: a closed drawer offers opening it,
                // and an open one shows the alternate arrow to close it.
                if (drawerState.isClosed) {
                    IconButton(onClick = OpenDrawerAction(scope, drawerState)::invoke) {
                        OpenDrawerIcon()
                    }
                } else {
                    IconButton(onClick = CloseDrawerAction(scope, drawerState)::invoke) {
                        ArrowBackIconAlt()
                    }
                }
            } else {
                // This branch also runs while no entry exists yet, because a null route never
                // equals the home route.
                IconButton(onClick = NavigateUpAction(navController)::invoke) {
                    ArrowBackIcon()
                }
            }
        },
        actions = {
            IconButton(onClick = {
                val share = Intent()
                share.action = Intent.ACTION_SEND
                share.putExtra(
                    Intent.EXTRA_SUBJECT,
                    context.getString(R.string.share_message_subject)
                )
                share.putExtra(
                    Intent.EXTRA_TEXT,
                    context.getString(
                        R.string.share_menu_item_message,
                        context.getString(R.string.app_name),
                        context.packageName
                    )
                )
                share.type = "text/plain"
                context.startActivity(share)
            }) {
                // The click above starts an ACTION_SEND intent directly, with a subject and a
                // message formatted from the app name and package name.
                ShareIcon()
            }
            IconButton(onClick = { showRatingDialog.value = true }) {
                RateAppStarIcon()
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary
        )
    )
}
