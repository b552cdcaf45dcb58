package com.midalio.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.midalio.home.description.DescriptionScreen
import com.midalio.home.leaderboard.LeaderboardScreen
import com.midalio.home.profile.ProfileScreen
import com.midalio.home.store.SubCourseScreen
import com.selvario.auth.AuthGraph
import com.selvario.home.Description
import com.selvario.home.DesktopLogin
import com.selvario.home.Leaderboard
import com.selvario.home.PDF
import com.selvario.home.Policies
import com.selvario.home.SelectPayment
import com.selvario.home.SubCourseStore
import com.selvario.home.TransactionList
import com.selvario.home.Video

@Composable
private fun AnimatedContentScope.profileDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    // The popBackStack result is ignored, so back does nothing when no entry remains to pop.
    ProfileScreen(
        onAuthClick = {
            navController.navigate(AuthGraph) {
                authNavOptions(this)
            }
        },
        onNavigateToPolicy = { id -> navigateToPolicies(navController, id) },
        onDesktopLoginClick = { navController.defaultNavigate(DesktopLogin) },
        onTransactionsClick = { navController.defaultNavigate(TransactionList) },
        onLeaderboardClick = { navController.defaultNavigate(Leaderboard) },
        onBackClick = { navController.popBackStack() }
    )
}

private fun navigateToPolicies(navController: NavController, id: Int) {
    navController.defaultNavigate(Policies(id))
}

@Composable
private fun AnimatedContentScope.leaderboardDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    LeaderboardScreen(
        onBackClick = { navController.popBackStack() }
    )
}

@Composable
private fun AnimatedContentScope.subCourseDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    // toRoute decodes the typed SubCourseStore arguments from this entry and throws if the entry
    // holds a different route.
    val data: SubCourseStore = backStackEntry.toRoute()

    // The last SelectPayment flag is true here and false from the description screen, so
    // SelectPayment can tell which screen opened it. The seventh argument is isCourse here but
    // shouldReturnToActivityResult there.
    SubCourseScreen(
        id = data.courseId,
        heading = data.courseTitle,
        onBuyClick = { pkgId, title, finalPrice, price, validity, pkgName, isCourse ->
            navController.defaultNavigate(
                SelectPayment(pkgId, title, finalPrice, price, validity, pkgName, isCourse, true)
            )
        },
        onCourseClick = { id -> navigateToDescription(navController, id) },
        onBackClick = { navController.popBackStack() }
    )
}

private fun navigateToDescription(navController: NavController, id: String) {
    navController.defaultNavigate(Description(id))
}

@Composable
private fun AnimatedContentScope.descriptionDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    // Reads from currentBackStackEntry rather than backStackEntry, once per composition. It stays
    // null until a Boolean is stored under "paymentResult", so the key must match the writer's.
    val paymentResult = navController.currentBackStackEntry
        ?.savedStateHandle
        ?.get<Boolean>("paymentResult")

    DescriptionScreen(
        isPurchased = paymentResult,
        onVideoClick = { id, name -> navigateToVideo(navController, id, name) },
        onPdfClick = { name, file -> navigateToPdf(navController, name, file) },
        onPaymentClick = { pkgId, title, finalPrice, price, validity, pkgName, shouldReturnToActivityResult ->
            navController.defaultNavigate(
                SelectPayment(pkgId, title, finalPrice, price, validity, pkgName, shouldReturnToActivityResult, false)
            )
        },
        onBackClick = { navController.popBackStack() }
    )

}

private fun navigateToVideo(navController: NavController, id: String, name: String) {
    navController.defaultNavigate(Video(id, name))
}

private fun navigateToPdf(navController: NavController, name: String, file: String) {
    navController.defaultNavigate(PDF(name, file))
}
