/*
 * Turns a tapped drawer menu item into an action. It first closes the drawer, then does one of
 * four things: navigates, shows an interstitial ad before navigating, sets a dialog flag, or
 * starts a share intent. The dialog flags are shared MutableState objects that other code
 * observes, and this class only ever sets them to true.
 */
package com.example.mockads.presentation.navigation

import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.example.mockads.R
import com.example.mockads.presentation.navigation.drawer.MenuItem
import com.example.mockads.presentation.navigation.drawer.MenuItemId

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import fenmerex.ads.AdsUtils

class MenuItemClickHandler(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val navController: NavHostController,
    private val context: ComponentActivity,
    private val showRewardedDialog: MutableState<Boolean>,
    private val showRatingDialog: MutableState<Boolean>,

    ) {
    /**
     * Work runs in the given scope because close() suspends. Each branch runs only after close()
     * returns, so a cancelled close skips the action.
     */
    operator fun invoke(item: MenuItem) {
        scope.launch {
            drawerState.close()
            when (item.id) {
                MenuItemId.HOME -> {
                    // Navigation is skipped when the current route already matches, which avoids
                    // pushing a duplicate entry onto the back stack.
                    val currentRoute = navController.currentBackStackEntry?.destination?.route
                    if (currentRoute != Screens.HomeScreen.route)
                        navController.navigate(Screens.HomeScreen.route)
                }

                MenuItemId.BATTERY_USAGE_SCREEN -> {
                    val currentRoute = navController.currentBackStackEntry?.destination?.route
                    if (currentRoute != Screens.BatteryUsageScreen.route)
                        // Navigation is handed to the ad helper as a callback, so it happens only
                        // when that helper calls it.
                        AdsUtils.showInterstitial(context) {
                            navController.navigate(Screens.BatteryUsageScreen.route)
                        }
                }

                MenuItemId.TIPS_SCREEN -> {
                    val currentRoute = navController.currentBackStackEntry?.destination?.route
                    if (currentRoute != Screens.TipsScreen.route)
                        AdsUtils.showInterstitial(context) {
                            navController.navigate(Screens.TipsScreen.route)
                        }
                }

                MenuItemId.DOWNLOAD_TIPS -> {
                    // Only raises the shared flag; whatever observes showRewardedDialog decides
                    // what to show and when to clear it.
                    showRewardedDialog.value = true
                }

                MenuItemId.SETTINGS -> {
                    val currentRoute = navController.currentBackStackEntry?.destination?.route
                    if (currentRoute != Screens.SettingsScreen.route)
                        navController.navigate(Screens.SettingsScreen.route)
                }

                MenuItemId.SHARE -> {
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        // The message resource gets two format arguments: the share_message string
                        // and this app's package name.
                        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                        putExtra(
                            Intent.EXTRA_TEXT, context.getString(
                                R.string.share_menu_item_message,
                                context.getString(R.string.share_message),
                                context.packageName
                            )
                        )
                        type = "text/plain"
                    }
                    // The intent is started directly on the activity, without wrapping it in a
                    // chooser.
                    context.startActivity(sendIntent)
                }

                MenuItemId.RATE -> {
                    showRatingDialog.value = true
                }

                else -> {}
            }
        }
    }
}
