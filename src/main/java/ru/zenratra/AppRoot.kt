/*
 * Builds the app's whole UI: a themed Scaffold whose bottom bar switches between three tab
 * destinations, and a NavHost that maps each route to its screen. Each screen gets its view model
 * from Hilt, scoped to that screen's back-stack entry. The current route is read from the back
 * stack as Compose state and drives three things: which tab is selected, whether the bar is shown,
 * and the report screen's visibility flag. Home opens the counterparty editor by putting an id
 * into the editor route, and the editor closes by popping back to Home.
 */
package ru.zenratra

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import ru.zenratra.ui.counterparty.CounterpartyEditorScreen
import ru.zenratra.ui.home.HomeScreen
import ru.zenratra.ui.report.ReportScreen
import ru.zenratra.ui.settings.SettingsScreen
import ru.zenratra.ui.theme.TimekeepingTheme

/**
 * Route strings. EDITOR is a pattern, so while the editor is shown the current route equals
 * EDITOR, whatever id was passed.
 */
private const val HOME = "home"
private const val REPORTS = "reports"
private const val SETTINGS = "settings"
private const val EDITOR = "counterparty/{id}"

// Вкладки нижней навигации: маршрут, подпись, иконка.
private val tabs = listOf(
    Triple(HOME, R.string.nav_home, Icons.Default.Home),
    Triple(REPORTS, R.string.nav_reports, Icons.Default.DateRange),
    Triple(SETTINGS, R.string.nav_settings, Icons.Default.Settings),
)

@Composable
fun AppRoot() {
    TimekeepingTheme {
        val navController = rememberNavController()
        // Navigation changes this state, so every navigation recomposes the root and recomputes
        // currentRoute.
        val backStackEntry by navController.currentBackStackEntryAsState()
        // A destination's route is its declared pattern ("counterparty/{id}"), not the filled-in
        // path ("counterparty/42"), which is why the comparisons with EDITOR below work.
        val currentRoute = backStackEntry?.destination?.route

        // The screens' own Scaffolds handle the system bar insets, so the outer one takes none.
        Scaffold(
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
            bottomBar = {
                // Hidden on the editor, so a tab can't leave the editor buried in a saved stack.
                if (currentRoute != EDITOR) {
                    NavigationBar {
                        tabs.forEach { (route, label, icon) ->
                            NavigationBarItem(
                                selected = currentRoute == route,
                                onClick = {
                                    navController.navigate(route) {
                                        // Clearing everything above the start destination keeps at
                                        // most one tab's stack on top of Home, and saveState keeps
                                        // the tab being left. restoreState brings that stack back
                                        // when its tab is chosen again. launchSingleTop stops a
                                        // tap on the current tab from stacking a second copy.
                                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                        launchSingleTop = true
                                        restoreState = true
                                    }
                                },
                                icon = { Icon(icon, contentDescription = null) },
                                label = { Text(stringResource(label)) },
                            )
                        }
                    }
                }
            },
        ) { padding ->
            NavHost(
                navController = navController,
                startDestination = HOME,
                modifier = Modifier.padding(padding),
            ) {
                composable(HOME) {
                    HomeScreen(
                        viewModel = hiltViewModel(),
                        onOpenEditor = { id -> navController.navigate("counterparty/$id") },
                    )
                }
                composable(REPORTS) {
                    // Only the report screen receives a visibility flag, and it is true only while
                    // Reports is the current route.
                    ReportScreen(viewModel = hiltViewModel(), isVisible = currentRoute == REPORTS)
                }
                composable(SETTINGS) {
                    SettingsScreen(viewModel = hiltViewModel())
                }
                // The "id" argument lands in CounterpartyEditorViewModel's SavedStateHandle; 0 is new.
                composable(EDITOR, arguments = listOf(navArgument("id") { type = NavType.LongType })) {
                    // Popping to Home rather than once, so a second call (back after save) is harmless.
                    CounterpartyEditorScreen(
                        viewModel = hiltViewModel(),
                        onDone = { navController.popBackStack(HOME, inclusive = false) },
                    )
                }
            }
        }
    }
}
