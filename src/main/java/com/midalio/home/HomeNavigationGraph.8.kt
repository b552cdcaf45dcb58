package com.midalio.home

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.selvario.home.CategoryFirst
import com.selvario.home.CategoryFourth
import com.selvario.home.CategorySecond
import com.selvario.home.CategoryThird
import com.selvario.home.CategoryWiseLaws
import com.selvario.home.ChapterTest
import com.selvario.home.Description
import com.selvario.home.DesktopLogin
import com.selvario.home.Explanation
import com.selvario.home.FullPhoto
import com.selvario.home.Home
import com.selvario.home.Laws
import com.selvario.home.Leaderboard
import com.selvario.home.LiveChapterTest
import com.selvario.home.NewCategorySecond
import com.selvario.home.Notice
import com.selvario.home.NoticeList
import com.selvario.home.PDF
import com.selvario.home.Performance
import com.selvario.home.Policies
import com.selvario.home.Profile
import com.selvario.home.SelectPayment
import com.selvario.home.Solution
import com.selvario.home.SolutionList
import com.selvario.home.SubCourseStore
import com.selvario.home.SubjectiveTest
import com.selvario.home.SuccessStoriesList
import com.selvario.home.TestInstruction
import com.selvario.home.TestList
import com.selvario.home.TestScore
import com.selvario.home.Topic
import com.selvario.home.TransactionList
import com.selvario.home.Video
import com.selvario.home.ZOOMLive

/**
 * Opens the nested home graph rather than a single screen; callers pass popUpTo or other options
 * here, and the empty default just pushes the graph onto the current back stack.
 */
fun NavController.navigateToHomeGraph(
    homeNavOptions: NavOptionsBuilder.() -> Unit = {}
) =
    this.navigate(HomeNavGraph, homeNavOptions)

// 通用跳转方法
inline fun <reified T : Any> NavController.defaultNavigate(
    route: T
) {
    // Reuse an existing top entry and restore saved state
    this.navigate(route) {
        // Only the entry on top of the back stack is reused, so repeated taps on the current
        // screen don't stack copies; a matching entry lower in the stack is still pushed again.
        launchSingleTop = true
        // Only has an effect when an earlier pop saved this destination's state, for example
        // popUpTo with saveState; otherwise the destination opens fresh.
        restoreState = true
    }
}


// Registers every home screen route inside the nested home navigation graph
fun NavGraphBuilder.homeGraph(
    navController: NavController
) {

    // Navigating to HomeNavGraph lands on this start destination, built with Home's default
    // arguments.
    navigation<HomeNavGraph>(
        startDestination = Home()
    ) {

        // Every screen gets the same defaultNavigate reference, so all forward moves from the home
        // graph use single-top and state restore. A route type must be registered in this block to
        // be reachable; navigating to an unregistered type throws IllegalArgumentException.
        composable<Home> {
            Home(onNavigate = navController::defaultNavigate)
        }

        composable<Performance> {
            Performance(onNavigate = navController::defaultNavigate)
        }

        composable<Laws> {
            Laws(onNavigate = navController::defaultNavigate)
        }

        composable<CategoryFirst> {
            CategoryFirst(onNavigate = navController::defaultNavigate)
        }

        composable<NewCategorySecond> {
            NewCategorySecond(onNavigate = navController::defaultNavigate)
        }

        composable<CategorySecond> {
            CategorySecond(onNavigate = navController::defaultNavigate)
        }

        composable<CategoryThird> {
            CategoryThird(onNavigate = navController::defaultNavigate)
        }

        composable<CategoryFourth> {
            CategoryFourth(onNavigate = navController::defaultNavigate)
        }

        composable<PDF> {
            PDF(onNavigate = navController::defaultNavigate)
        }

        composable<Policies> {
            Policies(onNavigate = navController::defaultNavigate)
        }

        composable<CategoryWiseLaws> {
            CategoryWiseLaws(onNavigate = navController::defaultNavigate)
        }

        composable<Profile> {
            Profile(onNavigate = navController::defaultNavigate)
        }

        composable<Leaderboard> {
            Leaderboard(onNavigate = navController::defaultNavigate)
        }

        composable<SubCourseStore> {
            SubCourseStore(onNavigate = navController::defaultNavigate)
        }

        composable<Description> {
            Description(onNavigate = navController::defaultNavigate)
        }

        composable<Video> {
            Video(onNavigate = navController::defaultNavigate)
        }

        composable<SelectPayment> {
            SelectPayment(onNavigate = navController::defaultNavigate)
        }

        composable<TestList> {
            TestList(onNavigate = navController::defaultNavigate)
        }

        composable<TestInstruction> {
            TestInstruction(onNavigate = navController::defaultNavigate)
        }

        composable<LiveChapterTest> {
            LiveChapterTest(onNavigate = navController::defaultNavigate)
        }

        composable<SubjectiveTest> {
            SubjectiveTest(onNavigate = navController::defaultNavigate)
        }

        composable<ChapterTest> {
            ChapterTest(onNavigate = navController::defaultNavigate)
        }

        composable<FullPhoto> {
            FullPhoto(onNavigate = navController::defaultNavigate)
        }

        composable<TestScore> {
            TestScore(onNavigate = navController::defaultNavigate)
        }

        composable<Explanation> {
            Explanation(onNavigate = navController::defaultNavigate)
        }

        composable<SolutionList> {
            SolutionList(onNavigate = navController::defaultNavigate)
        }

        composable<Solution> {
            Solution(onNavigate = navController::defaultNavigate)
        }

        composable<TransactionList> {
            TransactionList(onNavigate = navController::defaultNavigate)
        }

        composable<Notice> {
            Notice(onNavigate = navController::defaultNavigate)
        }

        composable<NoticeList> {
            NoticeList(onNavigate = navController::defaultNavigate)
        }

        composable<SuccessStoriesList> {
            SuccessStoriesList(onNavigate = navController::defaultNavigate)
        }

        composable<ZOOMLive> {
            ZOOMLive(onNavigate = navController::defaultNavigate)
        }

        composable<DesktopLogin> {
            DesktopLogin(onNavigate = navController::defaultNavigate)
        }

        composable<Topic> {
            Topic(onNavigate = navController::defaultNavigate)
        }
    }
}
