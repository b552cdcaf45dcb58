package com.midalio.home

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.midalio.home.categories.first.CategoryFirstScreen
import com.midalio.home.laws.LawsScreen
import com.midalio.home.performance.PerformanceScreen
import com.selvario.home.CategoryFirst
import com.selvario.home.CategoryWiseLaws
import com.selvario.home.Description
import com.selvario.home.Laws
import com.selvario.home.NewCategorySecond
import com.selvario.home.PDF
import com.selvario.home.Performance
import com.selvario.home.TestInstruction
import com.selvario.home.Video

// Destinations for performance, laws and the first category screen; each screen's
// callbacks are wired to navigation on the given controller.
fun NavGraphBuilder.homeGraph(
    navController: NavController
) {

    // The route type alone selects this destination. Its only exit pops the back stack, returning
    // to whichever screen pushed Performance, such as CategoryFirst.
    composable<Performance> {
        PerformanceScreen(
            onNavigateBack = {
                navController.popBackStack()
            }
        )
    }

    // Both forward callbacks pass their arguments straight into route objects, so the PDF and
    // category screens get exactly the values LawsScreen reports.
    composable<Laws> {
        LawsScreen(
            onNavigateToViewPDF = { name, url ->
                navController.defaultNavigate(PDF(name, url))
            },
            onNavigateToCategory = { lawCategoryId, lawCategoryTitle ->
                navController.defaultNavigate(
                    CategoryWiseLaws(
                        lawCategoryId,
                        lawCategoryTitle
                    )
                )
            },
            onNavigateBack = {
                navController.popBackStack()
            }
        )
    }

    // CategoryFirst fans out to six destinations. Its PDF route is built the same way as from
    // Laws, so both lead to one PDF destination.
    composable<CategoryFirst> {
        // onNavigateToStartTest passes its single argument unchanged into the TestInstruction
        // route.
        CategoryFirstScreen(
            onNavigateToSecondScreen = { courseId, subCourseId, subCourseName ->
                navController.defaultNavigate(
                    NewCategorySecond(
                        courseId,
                        subCourseId,
                        subCourseName
                    )
                )
            },
            onNavigateToViewPDF = { pdfName, pdfUrl ->
                navController.defaultNavigate(PDF(pdfName, pdfUrl))
            },
            onNavigateToStartTest = {
                navController.defaultNavigate(TestInstruction(it))
            },
            onNavigateToViewPerformance = { packageId ->
                navController.defaultNavigate(Performance(packageId))
            },
            onNavigateToDescription = { packageId ->
                navController.defaultNavigate(Description(packageId))
            },
            onNavigateToVideoPlayer = { id, video ->
                navController.defaultNavigate(Video(id, video))
            },
            onNavigateBack = {
                navController.popBackStack()
            }
        )
    }

}
