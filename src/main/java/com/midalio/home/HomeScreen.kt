/*
 * Builds the home shell: an adaptive navigation suite whose items come from bottomBarRoutes,
 * wrapping a nested NavHost that swaps the tab screens. A click on an item only navigates the
 * inner controller. Each destination then sets selectedItem while it composes, so the highlighted
 * item follows whatever destination is shown, including after back navigation. Navigation that
 * leaves the home shell is never done here: the callbacks are passed unchanged to the tab screens,
 * and any callback left at its default does nothing.
 */
package com.midalio.home

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteDefaults
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteItemColors
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffold
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldDefaults
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.window.core.layout.WindowWidthSizeClass
import com.midalio.home.courses.CoursesScreen
import com.midalio.home.dashboard.DashboardScreen
import com.midalio.home.laws.LawsScreen
import com.midalio.home.store.StoreScreen
import com.midalio.home.study.StudyScreen
import com.selvario.components.text.STextView
import com.selvario.home.Books
import com.selvario.home.Dashboard
import com.selvario.home.Laws
import com.selvario.home.LiveTest
import com.selvario.home.Store
import com.selvario.home.Study
import com.selvario.home.Test
import com.selvario.home.viewmodel.HomeViewModel
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Every navigation parameter defaults to a no-op lambda, so a caller only wires the actions it
 * supports and any omitted action is silently ignored by the tab that triggers it.
 */
@Composable
fun HomeScreen(
    goAuthGraph: () -> Unit = {},
    goProfileScreen: () -> Unit = {},
    goCategoryFirstScreen: (String, String, Boolean) -> Unit = { _, _, _ -> },
    goSecondScreen: (String, String, String) -> Unit = { _, _, _ -> },
    goVideoScreen: (String, String) -> Unit = { _, _ -> },
    goPDFScreen: (String, String) -> Unit = { _, _ -> },
    goNoticeScreen: (String, String, String) -> Unit = { _, _, _ -> },
    goNoticeListScreen: (String) -> Unit = { _ -> },
    goSuccessStoriesScreen: (String) -> Unit = { _ -> },
    goDesktopLoginScreen: () -> Unit = {},
    goPerformanceScreen: (String?) -> Unit = {},
    goLawsScreen: () -> Unit = {},
    goTopicScreen: (String, String?) -> Unit = { _, _ -> },
    goCategoryWiseLawsScreen: (String, String) -> Unit = { _, _ -> },
    onBuyClicked: (courseId: String, title:String, header:String, image:String, price:String, description:String, isBuyNow:Boolean) -> Unit = {_, _, _, _, _, _, _ -> },
    goTestListScreen: (String, String, String) -> Unit = { _, _, _ -> },
    goTestInstructionScreen: (String) -> Unit = {},
    goZoomScreen: (String) -> Unit = {},
    goDescriptionScreen: (String) -> Unit = {},
    goSubCourseScreen: (String, String) -> Unit = { _, _ -> },
    homeViewModel: HomeViewModel = koinViewModel()
) {

    // This controller is owned by this composable and only routes between the tab destinations
    // below; it is separate from whatever controller hosts HomeScreen itself.
    val bottomNavController = rememberNavController()

    // Holds the index into bottomBarRoutes of the highlighted item and survives configuration
    // changes through rememberSaveable; the item onClick never writes it, only the destination
    // blocks do.
    var selectedItem by rememberSaveable {
        mutableIntStateOf(0)
    }

    val adaptiveInfo = currentWindowAdaptiveInfo()
    // Custom configurations
    val customNavSuiteType = if (adaptiveInfo.windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED) {
        NavigationSuiteType.NavigationDrawer
    } else {
        NavigationSuiteScaffoldDefaults.calculateFromAdaptiveInfo(adaptiveInfo)
    }

    // Define NavigationSuiteItemColors
    val navItemColors = NavigationSuiteItemColors(
        navigationBarItemColors = NavigationBarItemDefaults.colors(
            selectedIconColor = MaterialTheme.colorScheme.primary,
            selectedTextColor = MaterialTheme.colorScheme.primary,
            indicatorColor = MaterialTheme.colorScheme.surfaceContainerHighest
        ),
        navigationRailItemColors = NavigationRailItemDefaults.colors(),
        navigationDrawerItemColors = NavigationDrawerItemDefaults.colors()
    )

    // Define NavigationSuiteColors
    val navSuiteColors = NavigationSuiteDefaults.colors(
        navigationBarContainerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
        navigationRailContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
        navigationDrawerContainerColor = MaterialTheme.colorScheme.surfaceContainerLow
    )

    // Each entry's position in bottomBarRoutes is its item index, so the numbers assigned to
    // selectedItem in the destinations must match this order for the right icon to switch to its
    // selected variant.
    NavigationSuiteScaffold(navigationSuiteItems = {
        bottomBarRoutes.forEachIndexed { index, route ->
            item(selected = selectedItem == index, onClick = {
                bottomNavController.navigate(route.route)
                {
                    // Pop up to the start destination of the graph to
                    // avoid building up a large stack of destinations
                    // on the back stack as users select items
                    popUpTo(bottomNavController.graph.findStartDestination().id) {
                        // The popped tab's back stack is saved here so that restoreState can bring
                        // it back when that tab is chosen again.
                        saveState = true
                    }
                    // Avoid multiple copies of the same destination when
                    // re-selecting the same item
                    launchSingleTop = true
                    // Restore state when re-selecting a previously selected item
                    restoreState = true
                }
            }, icon = {
                Icon(
                    painter = if (index == selectedItem) painterResource(route.iconSelected) else painterResource(
                        route.icon
                    ), contentDescription = route.label
                )
            }, label = {
                STextView(
                    text = route.label,
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color.Unspecified
                )
            }, colors = navItemColors)
        }
    }, layoutType = customNavSuiteType, // Use the custom configuration
        navigationSuiteColors = navSuiteColors,
        containerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
        contentColor = MaterialTheme.colorScheme.onBackground) {
        // Starts on Dashboard, and all four transitions are 50 ms fades from or to zero alpha, so
        // switching tabs looks close to instant in both directions.
        NavHost(
            navController = bottomNavController, startDestination = Dashboard,
            enterTransition = {
                fadeIn(
                    animationSpec = tween(50),
                    initialAlpha = 0f
                )
            },
            exitTransition = {
                fadeOut(
                    animationSpec = tween(50),
                    targetAlpha = 0f
                )
            },
            popEnterTransition = {
                fadeIn(
                    animationSpec = tween(50),
                    initialAlpha = 0f
                )
            },
            popExitTransition = {
                fadeOut(
                    animationSpec = tween(50),
                    targetAlpha = 0f
                )
            }) {

            composable<Dashboard> {
                // Assigned during composition, so returning to Dashboard by any path resets the
                // highlight. For example, pressing back from Study recomposes this block and moves
                // selectedItem from 1 to 0.
                selectedItem = 0
                // Arguments are positional, so their order must match DashboardScreen's parameter
                // list. goAuthGraph and goLawsScreen are wrapped in lambdas. goLawsScreen calls
                // the outer callback rather than navigating to the inner Laws destination.
                DashboardScreen({
                    goAuthGraph.invoke()
                }, goCategoryFirstScreen, goProfileScreen, {
                    goLawsScreen.invoke()
                },
                    goVideoScreen, goNoticeScreen, goPDFScreen,
                    goPerformanceScreen, goNoticeListScreen, goSuccessStoriesScreen,
                    goDesktopLoginScreen, goTopicScreen,
                    goTestInstructionScreen, goZoomScreen)
            }
            composable<Study> {
                selectedItem = 1
                // The category-first callback is handed to StudyScreen under the name
                // goFirstScreen.
                StudyScreen(goSecondScreen = goSecondScreen, goFirstScreen = goCategoryFirstScreen)
            }
            composable<Store> {
                // Store highlights item 3.
                selectedItem = 3
                StoreScreen(
                    onBuyClicked = onBuyClicked,
                    goDescriptionScreen = goDescriptionScreen,
                    goSubCourseScreen = goSubCourseScreen
                )
            }
            composable<Books> {

            }
            composable<Laws> {
                // Laws also sets index 3, so the item at position 3 stays highlighted whether
                // Store or Laws was composed last.
                selectedItem = 3
                LawsScreen(goCategoryWiseLawsScreen = goCategoryWiseLawsScreen,
                    goPDFScreen = goPDFScreen)
            }
            composable<LiveTest> {

            }
            composable<Test> {
                // The Test destination renders CoursesScreen, highlights item 2, and gives it only
                // the test-list callback.
                selectedItem = 2
                CoursesScreen(
                    goTestListScreen = goTestListScreen
                )
            }

        }
    }
}
