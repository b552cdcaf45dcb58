/*
 * Chooses what the whole window shows: a blocking notice, a spinner or the root navigation.
 * StatusViewModel is started once, and its status and security-check flows, together with the
 * stored token, feed a when whose first matching branch wins. RootNavHost fixes its start graph
 * from whether a token exists, and later moves to the sign-in side if the token disappears while
 * home is open. Notice draws a centred message with an optional button.
 */
package com.midalio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.midalio.auth.authGraph
import com.midalio.home.homeGraph
import com.midalio.theme.AppTheme
import com.selvario.auth.AuthGraph
import com.selvario.home.HomeGraph
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.status.StatusResponseEvent
import com.selvario.status.StatusViewModel
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun App() {
    AppTheme {
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            val statusViewModel: StatusViewModel = koinViewModel()
            val localStorage: SLocalStoreRepository = koinInject()
            // Keyed on Unit, so this runs once when App enters composition and not on each
            // recomposition; initializeApp is called before startSecurityCheck in the same
            // coroutine.
            LaunchedEffect(Unit) {
                statusViewModel.initializeApp()
                statusViewModel.startSecurityCheck()
            }
            val status by statusViewModel.status.collectAsStateWithLifecycle()
            val security by statusViewModel.securityCheckState.collectAsStateWithLifecycle()
            // The synchronous read is the starting value, so the first frame already sees a stored
            // token; starting from null would match the token == null branch below and open the
            // sign-in side for a signed-in user.
            val token by localStorage.getData("token").collectAsState(localStorage.getDataSync("token"))
            // Once the sign-in side or home shows, it stays: a sign-in after a refused start leads home.
            var rootShown by remember { mutableStateOf(false) }
            when {
                // Checked first, so a denied security check replaces anything, including a
                // navigation host that is already shown.
                security == SecurityCheckResult.Denied -> Notice(
                    "A screen-recording program is running. Close it and start the app again."
                )
                status == StatusResponseEvent.OnGoUpdateAvailableScreen -> Notice(
                    "A newer version of the app is available. Please update to continue."
                )
                // The Retry button calls retryStatusCheck; this notice stays until status changes.
                status == StatusResponseEvent.NoInternetConnectionScreen -> Notice(
                    "No internet connection. Check your connection and try again.",
                    action = "Retry" to statusViewModel::retryStatusCheck,
                )
                // A signed-out start needs no status; a rejected token has been cleared by the HTTP layer.
                rootShown || status == StatusResponseEvent.OnGoHomeScreen || token == null -> {
                    // Set during composition, so later compositions keep this branch even when
                    // status or token change, though the three notice branches above are tested
                    // first and can still take over.
                    rootShown = true
                    RootNavHost(signedIn = token != null)
                }
                else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
    }
}

@Composable
internal fun RootNavHost(signedIn: Boolean, navController: NavHostController = rememberNavController()) {
    // Remembered without a key, so the start graph is fixed at first composition; a later change
    // of signedIn is handled only by the effect below.
    val start: Any = remember { if (signedIn) HomeGraph else AuthGraph }
    // A stored token that goes away while home shows (refused by the server) leads to the sign-in
    // side. A screen that signs out leads there itself in the same frames, so this waits for them.
    LaunchedEffect(signedIn) {
        if (signedIn) return@LaunchedEffect
        // Waiting two frames lets a signing-out screen's own navigation run first.
        repeat(2) { withFrameNanos { } }
        // Acts only when the current destination lies inside HomeGraph, so a screen that has
        // already left home is not navigated again.
        if (navController.currentDestination?.hierarchy?.any { it.hasRoute(HomeGraph::class) } == true)
            // Popping up to the root graph's id, inclusive, empties the back stack, so Back cannot
            // return to a home screen.
            navController.navigate(AuthGraph) { popUpTo(navController.graph.id) { inclusive = true } }
    }
    NavHost(navController, startDestination = start) {
        authGraph(navController)
        homeGraph(navController)
    }
}

@Composable
private fun Notice(message: String, action: Pair<String, () -> Unit>? = null) {
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        // The pair is destructured into its label and click handler; with no action, no button is
        // drawn.
        action?.let { (label, onClick) -> Button(onClick = onClick) { Text(label) } }
    }
}
