/*
 * Wires the home section into a nested navigation graph and provides typed routing helpers for its
 * screens. Each navigateTo helper builds a route object from its arguments and hands it to
 * defaultNavigate, so every trip into a home screen passes through defaultNavOptions.
 * popUpToHomeGraph and popUpToInclusive are small pieces for a navigate options block that trims
 * the back stack. The composable destination functions at the end render one screen each and turn
 * that screen's callbacks into either a forward defaultNavigate call or a popBackStack.
 */
package com.midalio.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navigation
import com.midalio.home.desktoplogin.DesktopLoginScreen
import com.midalio.home.noticelist.NoticeListScreen
import com.midalio.home.successstorieslist.SuccessStoriesListScreen
import com.midalio.home.topic.TopicScreen
import com.midalio.home.zoom.ZoomLiveScreen
import com.selvario.home.CategoryFirst
import com.selvario.home.CategoryWiseLaws
import com.selvario.home.Description
import com.selvario.home.Home
import com.selvario.home.HomeGraph
import com.selvario.home.Laws
import com.selvario.home.NewCategorySecond
import com.selvario.home.Notice
import com.selvario.home.NoticeList
import com.selvario.home.PDF
import com.selvario.home.Performance
import com.selvario.home.SelectPayment
import com.selvario.home.SubCourseStore
import com.selvario.home.SuccessStoriesList
import com.selvario.home.TestInstruction
import com.selvario.home.TestList
import com.selvario.home.Topic
import com.selvario.home.Video
import com.selvario.home.ZOOMLive

// Builds the home navigation graph and provides the helpers that route to each home screen
// through defaultNavigate.
fun NavGraphBuilder.homeGraph(navController:NavController){
    // Entering HomeGraph lands on Home, and `this` here is the nested builder, so homeDestinations
    // registers its screens inside HomeGraph rather than in the outer graph.
    navigation<HomeGraph>(startDestination = Home){
        homeDestinations(navController,this)
    }
}

/**
 * Every navigateTo helper below goes through here, so all home screens share the options set by
 * defaultNavOptions. T only needs to be a non-null route object.
 */
fun <T: Any> NavController.defaultNavigate(route: T) {
    // The lambda's receiver is the NavOptionsBuilder for this one navigate call, and it is passed
    // explicitly to defaultNavOptions.
    this.navigate(route){
        defaultNavOptions(this)
    }
}

// Clears the whole home graph, including its root, from the back stack.
internal fun popUpToHomeGraph(navigateBuilder: NavOptionsBuilder){
    // This only takes effect when it runs inside a navigate options block, and it is applied
    // before the new destination is pushed.
    navigateBuilder.popUpTo(HomeGraph) {
        popUpToInclusive(this)
    }
}

/**
 * Setting inclusive to true pops the popUpTo target itself as well as everything above it; left
 * false, the target would stay on the stack.
 */
internal fun popUpToInclusive(popUpTo: PopUpToBuilder){
    popUpTo.inclusive = true
}

/**
 * isPurchased stays nullable all the way into CategoryFirst, so a missing purchase state reaches
 * the screen as null rather than false.
 */
internal fun navigateToCategoryFirst(navController: NavController,
                                    courseId: String,
                                    courseName: String,
                                    isPurchased: Boolean?,) = navController.defaultNavigate(CategoryFirst(courseId, courseName,isPurchased))

/**
 * Arguments go positionally as courseId, subCourseId, subCourseName; all three are Strings, so a
 * swapped order still compiles and sends wrong ids.
 */
internal fun navigateToNewCategorySecond(navController: NavController,
                                        courseId: String,
                                        subCourseId: String,
                                        subCourseName: String) =
    navController.defaultNavigate(NewCategorySecond(courseId, subCourseId, subCourseName))

internal fun navigateToVideo(navController: NavController,id:String,video:String) =
    navController.defaultNavigate(Video(id,video))

internal fun navigateToPdf(navController: NavController,pdfName:String,pdfUrl:String) =
    navController.defaultNavigate(PDF(pdfName,pdfUrl))

internal fun navigateToNotice(navController: NavController,title:String,description:String,image:String) =
    navController.defaultNavigate(Notice(title,description,image))

internal fun navigateToNoticeList(navController: NavController,title:String) =
    navController.defaultNavigate(NoticeList(title))

internal fun navigateToSuccessStoriesList(navController: NavController,title:String) =
    navController.defaultNavigate(SuccessStoriesList(title))

/**
 * A null packageId is forwarded unchanged into Performance.
 */
internal fun navigateToPerformance(navController: NavController,packageId:String?) =
    navController.defaultNavigate(Performance(packageId))

/**
 * Here courseName may be null, unlike the CategoryFirst helper, where it is required.
 */
internal fun navigateToTopic(navController: NavController, courseId: String, courseName: String?) =
    navController.defaultNavigate(Topic(courseId, courseName))

internal fun navigateToCategoryWiseLaws(navController: NavController, lawCategoryId: String, lawCategoryTitle: String) =
    navController.defaultNavigate(CategoryWiseLaws(lawCategoryId, lawCategoryTitle))

/**
 * Callers supply seven values, and the eighth SelectPayment argument is always true, so no caller
 * of this helper can set it.
 */
internal fun navigateToSelectPayment(navController: NavController,
                                    idBuy:String,
                                    product:String,
                                    tempPrice:String,
                                    validity:String,
                                    period:String,
                                    description:String,
                                    shouldReturnToActivityResult: Boolean) =
    navController.defaultNavigate(SelectPayment(idBuy,product,tempPrice,validity,period,description,shouldReturnToActivityResult,true))

/**
 * TestList takes subCourseName before subCourseId, which is the reverse of NewCategorySecond;
 * check the order when editing either call.
 */
internal fun navigateToTestList(navController: NavController,
                               courseId: String,
                               subCourseName:String,
                               subCourseId:String) =
    navController.defaultNavigate(TestList(courseId,subCourseName,subCourseId))

/**
 * All test details travel as one String inside the route.
 */
internal fun navigateToTestInstruction(navController: NavController,testInformationData:String): Unit =
    navController.defaultNavigate(TestInstruction(testInformationData))

internal fun navigateToZoomLive(navController: NavController, url: String) =
    navController.defaultNavigate(ZOOMLive(url))

internal fun navigateToDescription(navController: NavController, packageId: String) =
    navController.defaultNavigate(Description(packageId))

internal fun navigateToSubCourseStore(navController: NavController, courseId: String, courseTitle: String) =
    navController.defaultNavigate(SubCourseStore(courseId, courseTitle))

// Opens a tapped notice from the notice list.
private fun openNotice(navController: NavController, title: String, description: String, image: String) =
    navigateToNotice(navController, title, description, image)

// Composable destinations for the notice list, success stories, zoom live,
// desktop login and topic screens.
// Declared elsewhere in this file:
// fun <T> NavController.defaultNavigate(route: T)
// internal fun openNotice(navController: NavController, title: String, description: String, image: String)
@Composable
context(scope: AnimatedContentScope)
/**
 * A tapped notice goes through openNotice, then navigateToNotice, then defaultNavigate; back pops
 * one entry.
 */
internal fun noticeListDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    NoticeListScreen(
        goNoticeScreen = { title, description, image ->
            openNotice(navController, title, description, image)
        },
        goSystemBack = {
            navController.popBackStack()
        }
    )
}


/**
 * Back pops the top entry; if nothing can be popped, popBackStack returns false, and that result
 * is ignored here.
 */
@Composable
context(scope: AnimatedContentScope)
internal fun successStoriesListDestination(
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
internal fun zoomLiveDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    // Back here behaves the same as in the other list screens: it pops one entry and does not
    // clear the home graph.
    ZoomLiveScreen(
        onBack = {
            navController.popBackStack()
        }
    )
}

@Composable
context(scope: AnimatedContentScope)
internal fun desktopLoginDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    // This screen only returns through popBackStack, and it never pushes a new route.
    DesktopLoginScreen(
        onBack = {
            navController.popBackStack()
        }
    )
}

/**
 * These lambdas call defaultNavigate with route objects directly instead of using the navigateTo
 * helpers, so changes to a helper do not reach this screen.
 */
@Composable
context(scope: AnimatedContentScope)
internal fun topicDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    TopicScreen(
        goCategoryFirstScreen = { courseId: String, courseName: String, isPurchased: Boolean? ->
            navController.defaultNavigate(
                CategoryFirst(courseId, courseName, isPurchased)
            )
        },
        goSecondScreen = { courseId: String, subCourseId: String, subCourseName: String ->
            navController.defaultNavigate(
                NewCategorySecond(courseId, subCourseId, subCourseName)
            )
        },
        goLawsScreen = {
            navController.defaultNavigate(
                Laws
            )
        },
        goPDFScreen = { pdfName: String, pdfUrl: String ->
            navController.defaultNavigate(
                PDF(pdfName, pdfUrl)
            )
        },
        goDescriptionScreen = { packageId: String ->
            navController.defaultNavigate(
                Description(packageId)
            )
        },
        goSystemBack = {
            navController.popBackStack()
        }
    )
}
