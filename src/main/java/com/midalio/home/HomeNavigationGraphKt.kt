package com.midalio.home

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navigation
import com.selvario.home.CategoryFirst
import com.selvario.home.CategoryWiseLaws
import com.selvario.home.Description
import com.selvario.home.Home
import com.selvario.home.HomeGraph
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
    // Navigating to HomeGraph opens Home first, because Home is the start destination.
    navigation<HomeGraph>(startDestination = Home){
        homeGraphLambda(navController,this)
    }
}

/**
 * Every navigateTo helper below goes through here, so all home screens share the options set by
 * defaultNavigateLambda. T only needs to be a non-null route object.
 */
fun <T: Any> NavController.defaultNavigate(route: T) {
    this.navigate(route){
        defaultNavigateLambda(this)
    }
}

// Clears the whole home graph, including its root, from the back stack.
private fun popUpToHomeGraph(navigateBuilder: NavOptionsBuilder){
    navigateBuilder.popUpTo(HomeGraph) {
        popUpToInclusive(this)
    }
}

/**
 * With inclusive set, the popUpTo destination itself is removed too, not only the entries above
 * it.
 */
private fun popUpToInclusive(popUpTo: PopUpToBuilder){
    popUpTo.inclusive = true
}

/**
 * A null isPurchased is passed to CategoryFirst as is.
 */
private fun navigateToCategoryFirst(navController: NavController,
                                    courseId: String,
                                    courseName: String,
                                    isPurchased: Boolean?,) = navController.defaultNavigate(CategoryFirst(courseId, courseName,isPurchased))

private fun navigateToNewCategorySecond(navController: NavController,
                                        courseId: String,
                                        subCourseId: String,
                                        subCourseName: String) =
    navController.defaultNavigate(NewCategorySecond(courseId, subCourseId, subCourseName))

private fun navigateToVideo(navController: NavController,id:String,video:String) =
    navController.defaultNavigate(Video(id,video))

private fun navigateToPdf(navController: NavController,pdfName:String,pdfUrl:String) =
    navController.defaultNavigate(PDF(pdfName,pdfUrl))

private fun navigateToNotice(navController: NavController,title:String,description:String,image:String) =
    navController.defaultNavigate(Notice(title,description,image))

private fun navigateToNoticeList(navController: NavController,title:String) =
    navController.defaultNavigate(NoticeList(title))

private fun navigateToSuccessStoriesList(navController: NavController,title:String) =
    navController.defaultNavigate(SuccessStoriesList(title))

/**
 * A null packageId is passed to Performance unchanged.
 */
private fun navigateToPerformance(navController: NavController,packageId:String?) =
    navController.defaultNavigate(Performance(packageId))

/**
 * courseId is required, but a null courseName still reaches Topic.
 */
private fun navigateToTopic(navController: NavController, courseId: String, courseName: String?) =
    navController.defaultNavigate(Topic(courseId, courseName))

private fun navigateToCategoryWiseLaws(navController: NavController, lawCategoryId: String, lawCategoryTitle: String) =
    navController.defaultNavigate(CategoryWiseLaws(lawCategoryId, lawCategoryTitle))

/**
 * The eighth SelectPayment argument is always true from this helper; callers cannot choose it.
 * shouldReturnToActivityResult is passed on unchanged.
 */
private fun navigateToSelectPayment(navController: NavController,
                                    idBuy:String,
                                    product:String,
                                    tempPrice:String,
                                    validity:String,
                                    period:String,
                                    description:String,
                                    shouldReturnToActivityResult: Boolean) =
    navController.defaultNavigate(SelectPayment(idBuy,product,tempPrice,validity,period,description,shouldReturnToActivityResult,true))

/**
 * TestList takes subCourseName before subCourseId, the reverse of NewCategorySecond. Both are
 * Strings, so swapping them still compiles.
 */
private fun navigateToTestList(navController: NavController,
                               courseId: String,
                               subCourseName:String,
                               subCourseId:String) =
    navController.defaultNavigate(TestList(courseId,subCourseName,subCourseId))

private fun navigateToTestInstruction(navController: NavController,it:String): Unit =
    navController.defaultNavigate(TestInstruction(it))

private fun navigateToZoomLive(navController: NavController, url: String) =
    navController.defaultNavigate(ZOOMLive(url))

private fun navigateToDescription(navController: NavController, packageId: String) =
    navController.defaultNavigate(Description(packageId))

private fun navigateToSubCourseStore(navController: NavController, courseId: String, courseTitle: String) =
    navController.defaultNavigate(SubCourseStore(courseId, courseTitle))
