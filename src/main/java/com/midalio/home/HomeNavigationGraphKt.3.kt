package com.midalio.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.midalio.home.desktoplogin.DesktopLoginScreen
import com.midalio.home.noticelist.NoticeListScreen
import com.midalio.home.successstorieslist.SuccessStoriesListScreen
import com.midalio.home.topic.TopicScreen
import com.midalio.home.zoom.ZoomLiveScreen
import com.selvario.home.CategoryFirst
import com.selvario.home.Description
import com.selvario.home.Laws
import com.selvario.home.NewCategorySecond
import com.selvario.home.PDF

// Composable destinations for the notice list, success stories, zoom live,
// desktop login and topic screens.
// Declared elsewhere in this file:
// fun <T> NavController.defaultNavigate(route: T)
// private fun openNotice(navController: NavController, title: String, description: String, image: String)
@Composable
context(scope: AnimatedContentScope)
/**
 * Notice taps go to openNotice with the tapped title, description and image unchanged, while back
 * pops only this entry.
 */
private fun noticeListDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    NoticeListScreen(
        onNoticeClick = { title, description, image ->
            openNotice(navController, title, description, image)
        },
        onBack = {
            navController.popBackStack()
        }
    )
}


@Composable
context(scope: AnimatedContentScope)
/**
 * popBackStack removes just the top entry. It returns false when nothing could be popped, and that
 * result is ignored here.
 */
private fun successStoriesListDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    SuccessStoriesListScreen(
        onBack = {
            navController.popBackStack()
        }
    )
}

@Composable
context(scope: AnimatedContentScope)
private fun zoomLiveDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    ZoomLiveScreen(
        onBack = {
            navController.popBackStack()
        }
    )
}

@Composable
context(scope: AnimatedContentScope)
private fun desktopLoginDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    DesktopLoginScreen(
        onBack = {
            navController.popBackStack()
        }
    )
}

@Composable
context(scope: AnimatedContentScope)
/**
 * Laws is a single object route with no arguments, unlike the other routes this screen opens.
 */
private fun topicDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    // Each click pushes a new typed route through defaultNavigate. isPurchased stays nullable in
    // CategoryFirst, so an unknown purchase state is passed on as null and never turned into
    // false.
    TopicScreen(
        onCourseClick = { courseId: String, courseName: String, isPurchased: Boolean? ->
            navController.defaultNavigate(
                CategoryFirst(courseId, courseName, isPurchased)
            )
        },
        onSubCourseClick = { courseId: String, subCourseId: String, subCourseName: String ->
            navController.defaultNavigate(
                NewCategorySecond(courseId, subCourseId, subCourseName)
            )
        },
        onLawsClick = {
            navController.defaultNavigate(
                Laws
            )
        },
        onPdfClick = { pdfName: String, pdfUrl: String ->
            navController.defaultNavigate(
                PDF(pdfName, pdfUrl)
            )
        },
        onSubCourseClicked = { packageId: String ->
            navController.defaultNavigate(
                Description(packageId)
            )
        },
        onBack = {
            navController.popBackStack()
        }
    )
}
