package com.midalio.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.midalio.home.fullphoto.FullPhotoScreen
import com.midalio.home.notice.NoticeScreen
import com.midalio.home.score.TestScoreScreen
import com.midalio.home.solution.SolutionScreen
import com.midalio.home.solutionlist.SolutionListScreen
import com.midalio.home.test.explanation.ExplanationScreen
import com.midalio.home.transaction.TransactionListScreen
import com.selvario.home.Explanation
import com.selvario.home.FullPhoto
import com.selvario.home.Notice
import com.selvario.home.Solution
import com.selvario.home.SolutionList

// Destination composables of the home graph and the helpers that navigate to them.
// Each screen keeps its default view model.
@Composable
private fun AnimatedContentScope.notice(
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    // Back only pops the stack and never names a fixed destination, so it returns to whichever
    // screen opened this one.
    NoticeScreen(
        onFullPhoto = { image -> navController.navigateToFullPhoto(image) },
        onBack = { navController.popBackStack() }
    )
}
/**
 * All three values are non-null strings carried in the Notice route, so a notice with no image
 * still needs a string here.
 */
private fun NavController.navigateToNotice(title: String, description: String, image: String) = defaultNavigate(Notice(title, description, image))
@Composable
private fun AnimatedContentScope.solutionList(
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    SolutionListScreen(
        onSolution = { solution -> navController.navigateToSolution(solution) },
        onBack = { navController.popBackStack() }
    )
}
private fun NavController.navigateToSolutionList(id: String) = defaultNavigate(SolutionList(id))
@Composable
private fun AnimatedContentScope.transactionList(
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    TransactionListScreen(
        onBack = { navController.popBackStack() }
    )
}
@Composable
private fun AnimatedContentScope.solution(
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    // The full-photo callback uses the same helper as the notice screen, so both screens open the
    // same FullPhoto route.
    SolutionScreen(
        onExplanation = { solution, media -> navController.navigateToExplanation(solution, media) },
        onFullPhoto = { imageUrl -> navController.navigateToFullPhoto(imageUrl) },
        onBack = { navController.popBackStack() }
    )
}
private fun NavController.navigateToSolution(id: String) = defaultNavigate(Solution(id))
@Composable
private fun AnimatedContentScope.explanation(
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    ExplanationScreen(
        onBack = { navController.popBackStack() }
    )
}
/**
 * media is nullable and goes into the Explanation route as given, so an explanation can be opened
 * with no media at all.
 */
private fun NavController.navigateToExplanation(solution: String, media: String?) = defaultNavigate(Explanation(solution, media))
@Composable
private fun AnimatedContentScope.testScore(
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    // Start of the score flow: the solution list is opened by id, then a solution, then its
    // explanation or full photo.
    TestScoreScreen(
        onSolutionList = { id -> navController.navigateToSolutionList(id) },
        onBack = { navController.popBackStack() }
    )
}
@Composable
private fun AnimatedContentScope.fullPhoto(
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    FullPhotoScreen(
        onBack = { navController.popBackStack() }
    )
}
private fun NavController.navigateToFullPhoto(imageUrl: String) = defaultNavigate(FullPhoto(imageUrl))
