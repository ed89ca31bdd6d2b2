/*
 * Builds the app's root screen: a modal drawer around a Scaffold whose top bar and content are
 * driven by one NavController, plus the rating and tips-PDF dialogs. A destination listener turns
 * each route into the top-bar title. A back handler closes the drawer, pops the stack or finishes
 * the activity, in that order. Dialog visibility lives in saveable Boolean states handed to the
 * drawer click handler, the top bar and the dialog composables, which flip them to show or hide
 * each dialog.
 */
package com.example.mockads.presentation.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.mockads.R
import com.example.mockads.presentation.components.CustomDialog
import com.example.mockads.presentation.components.RatingDialog
import com.example.mockads.presentation.navigation.drawer.DrawerBody
import com.example.mockads.presentation.navigation.drawer.MenuItem
import com.example.mockads.presentation.navigation.drawer.MenuItemId
import com.example.mockads.util.Ext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun AppNavigation() {

    // The single controller shared by the listener, back handler, drawer click handler, top bar
    // and content host; all navigation goes through it.
    val navController = rememberNavController()

      // Estado del drawer
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)


    // BackstackEntry para controlar botón atrás
    val backstackEntry = navController.currentBackStackEntryAsState()

    val androidContext = LocalContext.current
    // The cast throws ClassCastException when the local context is not a ComponentActivity; the
    // activity is used for string lookups and passed to the drawer handler, top bar and dialogs.
    val activity = androidContext as ComponentActivity

    // CoroutineScope para el drawer y otros efectos lanzados
    val scope = rememberCoroutineScope()

    // Starts empty and stays so until the listener below gets its first destination; plain
    // remember means it is rebuilt after recreation and refilled by that listener.
    val topBarTitle = remember { mutableStateOf("") }

    // Listener para detectar cambios de ruta, added once and removed when AppNavigation leaves
    DisposableEffect(navController) {
        // Navigation calls this with the current destination as soon as it is added, then after
        // every change, so the title is set without waiting for a navigation.
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            topBarTitle.value = when (destination.route) {
                Screens.HomeScreen.route -> activity.getString(R.string.app_name)
                Screens.BatteryUsageScreen.route -> activity.getString(R.string.battery_usage_screen_title)
                Screens.TipsScreen.route -> activity.getString(R.string.tips_screen_title)
                // Any other route keeps the previous title, so a screen not listed here shows the
                // title of the screen it was reached from.
                Screens.SettingsScreen.route -> activity.getString(R.string.settings_screen_title)
                // Agrega otras rutas según corresponda
                else -> topBarTitle.value
            }
        }
        navController.addOnDestinationChangedListener(listener)
        // Removing the listener on dispose keeps the controller from holding a lambda that
        // references this activity after the composable leaves; a new navController key repeats
        // the add and remove.
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }

    // Manejar el botón "atrás"
    BackHandler {
        // Order matters: an open drawer takes the back press first, so from Tips with the drawer
        // open one press closes the drawer and a second goes up the stack.
        if (drawerState.isOpen) {
            scope.launch { drawerState.close() }
        } else {
            // A null entry or route is not the home route, so the next branch tries navigateUp.
            val currentRoute = backstackEntry.value?.destination?.route
            if (currentRoute != Screens.HomeScreen.route) {
                navController.navigateUp()
            } else {
                // Only on home does back leave the app, by finishing the activity returned by
                // Ext.findActivity.
                Ext.findActivity(activity).finish()
            }
        }
    }


    // rememberSaveable keeps the flag across activity recreation, so a dialog open before a
    // rotation reopens after it.
    val rewardedDialogVisible = rememberSaveable(init = RewardedDialogStateFactory)

    val ratingDialogVisible = rememberSaveable(init = RatingDialogStateFactory)

    // The rating dialog is composed only while the flag is true; the drawer handler and top bar
    // receive the same state to set it, and dismissing clears it, removing the dialog.
    if (ratingDialogVisible.value) {
        RatingDialog(
           onDismiss = { ratingDialogVisible.value = false }
        )
    }

    //state for view options dialogue
    val viewOptionsDialogeVisible = rememberSaveable(init = ViewOptionsDialogStateFactory)

    // Detectar si el drawer está abierto
    val isDrawerOpen = drawerState.isOpen

    // gesturesEnabled follows isDrawerOpen, so a closed drawer cannot be swiped open and opens
    // only through code changing drawerState, while an open one can be swiped shut. Item order in
    // the list is the drawer's display order, and MenuItemClickHandler's bound invoke receives
    // each click.
    ModalNavigationDrawer(
        drawerContent = {
            DrawerBody(
                listOf(
                    MenuItem(
                        MenuItemId.HOME,
                        stringResource(R.string.home_option),
                        stringResource(R.string.home_option_description),
                        painterResource(R.drawable.ico_home)
                    ),
                    MenuItem(
                        MenuItemId.BATTERY_USAGE_SCREEN,
                        stringResource(R.string.battery_usage_screen_option),
                        stringResource(R.string.battery_usage_screen_option_description),
                        painterResource(R.drawable.ico_battery)
                    ),
                    MenuItem(
                        MenuItemId.TIPS_SCREEN,
                        stringResource(R.string.tips_screen_title),
                        stringResource(R.string.tips_screen_option_description),
                        painterResource(R.drawable.ico_bombilla)
                    ),
                    MenuItem(
                        MenuItemId.DOWNLOAD_TIPS,
                        stringResource(R.string.download_our_tips_menu_title),
                        stringResource(R.string.download_our_tips_option_description),
                        painterResource(R.drawable.ico_descarga)
                    ),
                    MenuItem(
                        MenuItemId.SETTINGS,
                        stringResource(R.string.settings_item_title),
                        stringResource(R.string.settings_item_description),
                        painterResource(R.drawable.ico_setting)
                    ),
                    MenuItem(
                        MenuItemId.SHARE,
                        stringResource(R.string.share_option),
                        stringResource(R.string.share_option_description),
                        painterResource(R.drawable.ico_share)
                    ),
                    MenuItem(
                        MenuItemId.RATE,
                        stringResource(R.string.rate_app_option),
                        stringResource(R.string.rate_app_desc),
                        painterResource(R.drawable.ico_rateeee)
                    )
                ),
                onItemClick = MenuItemClickHandler(
                    scope, drawerState, navController, activity, rewardedDialogVisible, ratingDialogVisible
                )::invoke
            )
        },
        drawerState = drawerState,
        gesturesEnabled = isDrawerOpen
    ){
        // The top bar gets the title state, drawer state and back-stack entry to render and act
        // on; paddingValues go to the content so it is laid out below the bar.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                AppNavigationTopBar(topBarTitle, drawerState, backstackEntry, scope, navController, ratingDialogVisible,
                    activity)
            },
            containerColor = Color.White
        ){ paddingValues ->
            AppNavigationContent(navController, paddingValues)
        }

        // RewardedAd, then the options dialog
        TipsPdfDialogs(activity, scope, rewardedDialogVisible, viewOptionsDialogeVisible)
    }


}

/**
 * The tips PDF's dialogs: the rewarded one with its countdown and, after the ad, the PDF-ready one.
 */
@Composable
internal fun TipsPdfDialogs(
    activity: ComponentActivity,
    scope: CoroutineScope,
    rewardedDialogVisible: MutableState<Boolean>,
    viewOptionsDialogeVisible: MutableState<Boolean>
) {
    // Both dialogs read visibility only from the flags passed in, so callers open them by setting
    // those states; the two flags are independent, so both may be true at once.
    CustomDialog(
        showDialog = rewardedDialogVisible.value,
        onDismissRequest = DismissRewardedDialog(rewardedDialogVisible),
        autoDismissDelay = 10_000L,
        isRewardedDialog = true
    ) {
        // Receives the options-dialog flag and can hide the rewarded dialog through its
        // state. CustomDialog also dismisses itself after 10_000 ms, which is 10 s.
        AppNavigationRewardedContent(activity, viewOptionsDialogeVisible, scope, rewardedDialogVisible).invoke()
    }

    //Opciones de dialogo
    CustomDialog(
        showDialog = viewOptionsDialogeVisible.value,
        onDismissRequest = AppNavigationHideViewOptions(viewOptionsDialogeVisible),
        autoDismiss = false,
    )  {
        // This dialog does not dismiss itself; it closes through its button or a tap outside.
        PdfReadyContent(activity, viewOptionsDialogeVisible).invoke()
    }
}
