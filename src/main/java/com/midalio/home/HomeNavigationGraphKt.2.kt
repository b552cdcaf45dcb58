package com.midalio.home

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.midalio.home.categories.fourth.CategoryFourthScreen
import com.midalio.home.categories.third.CategoryThirdScreen
import com.midalio.home.lawscategory.CategoryWiseLawsScreen
import com.midalio.home.pdf.PDFScreen
import com.midalio.home.policies.PoliciesScreen
import com.selvario.home.Description
import com.selvario.home.HomeGraph
import com.selvario.home.PDF
import com.selvario.home.TestInstruction
import com.selvario.home.Video
import kotlinx.serialization.Serializable

/**
 * Serializable so navigation can derive a route from the type; it is the nested graph's start
 * destination.
 */
@Serializable
data object Home

/**
 * The route types below are private, so only this file can build them and navigate to them; Home
 * stays public.
 */
@Serializable
private data object LatestLaws

@Serializable
private data object Policies

/**
 * Each constructor property becomes a route argument, so every field must be serializable, as
 * String and Int are.
 */
@Serializable
private data class CategoryThird(val course: String, val categoryTitle: String,val totalSubs : Int,val pdfs: Int,val tests: Int, val videos: Int)

@Serializable
private data class Test(val testName: String)

@Serializable
private data class Chapters(
    val courseId: String,
    val subcourseId: String,
    val subjectId: String,
    val chapterId: String,
    val chapterName: String
)

@Serializable
private data class CategoryFourth(val category: String, val subcategory: String,val totalSubs : Int,val pdfs: Int,val tests: Int, val videos: Int)

@Serializable
private data class CategoryWiseLaws(val id: String)

/**
 * Registers the home flow as a nested graph keyed by HomeGraph, so entering that graph shows Home
 * first.
 */
fun NavGraphBuilder.homeGraph(navController: NavController) {
    navigation<HomeGraph>(
        startDestination = Home
    ) {
        composable<Home> {
            HomeScreen(
                navigateToLatest = {
                    navController.defaultNavigate(LatestLaws)
                },
                navigateToPolicies = {
                    navController.defaultNavigate(Policies)
                },
                navigateToCategoryWiseLaws = { id->
                    navController.defaultNavigate(CategoryWiseLaws(id))
                },
                onBlogClick = {
                }
            )
        }

        // Every callback here except onBack pushes a new route built from what the screen passes
        // in; onBack pops this entry.
        composable<CategoryThird> {
            CategoryThirdScreen(
                onPdfClick = { pdfName,url ->
                    navController.defaultNavigate(PDF(pdfName, url))
                },
                onMockTest = { heading ->
                    navController.defaultNavigate(TestInstruction(heading))
                },
                navigateToDescription = { heading->
                    navController.defaultNavigate(Description(heading))
                },
                navigateToChapters = { courseId,subCourseId,subjectId,chapterId, chapterName->
                    navController.defaultNavigate(Chapters(courseId,subCourseId,subjectId,chapterId,chapterName))
                },
                navigateToVideos = { id, name->
                    navController.defaultNavigate(Video(id,name))
                },
                onBack = {
                    navController.popBackStack()
                }
            )
        }

        composable<CategoryFourth> {
            CategoryFourthScreen(
                onPdfClick = { pdfName, pdfUrl ->
                    navController.defaultNavigate(PDF(pdfName, pdfUrl))
                },
                onMockTest = {
                    navController.defaultNavigate(TestInstruction(it))
                },
                navigateToDescription = { packageId ->
                    navController.defaultNavigate(Description(packageId))
                },
                navigateToVideos = { id, video ->
                    navController.defaultNavigate(Video(id, video))
                },
                onBack = {
                    navController.popBackStack()
                }
            )
        }

        // PDF is opened from CategoryThird, CategoryFourth and CategoryWiseLaws; popping the back
        // stack returns to whichever of them pushed it.
        composable<PDF> {
            PDFScreen(
                onBackButtonClick = {
                    navController.popBackStack()
                }
            )
        }

        composable<Policies> {
            PoliciesScreen(
                onBackButtonClick = {
                    navController.popBackStack()
                }
            )
        }

        // The id chosen on Home is this route's only argument.
        composable<CategoryWiseLaws> {
            CategoryWiseLawsScreen(
                onPdf = { pdfName,url ->
                    navController.defaultNavigate(PDF(pdfName, url))
                },
                onBack = {
                    navController.popBackStack()
                }
            )
        }

    }
}
