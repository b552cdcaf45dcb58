package com.midalio.home

import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.midalio.home.categories.newsecond.NewCategorySecondScreen
import com.midalio.home.categories.second.CategorySecondScreen
import com.selvario.home.CategoryFourth
import com.selvario.home.CategoryThird
import com.selvario.home.Description
import com.selvario.home.PDF
import com.selvario.home.TestInstruction
import com.selvario.home.Video

private fun NavGraphBuilder.newCategorySecondScreen(navController: NavController) {
    composable<NewCategorySecondRt> {
        // Keyed on navController, so each lambda keeps the same instance across recompositions and
        // is rebuilt only when a different controller is passed.
        val onPdfClick = remember(navController) {
            { pdfName: String, pdfUrl: String -> newSecondNavigatePdf(navController, pdfName, pdfUrl) }
        }
        val onTestClick = remember(navController) {
            { testId: String -> newSecondNavigateTest(navController, testId) }
        }
        val onDescriptionClick = remember(navController) {
            { packageId: String -> newSecondNavigateDescription(navController, packageId) }
        }

        val onVideoClick = remember(navController) {
            { id: String, videoUrl: String -> newSecondNavigateVideo(navController, id, videoUrl) }
        }
        // Typed as () -> Unit so the Boolean returned by popBackStack is dropped; without the type
        // the lambda would be () -> Boolean.
        val onBackClick: () -> Unit = remember(navController) { { navController.popBackStack() } }

        NewCategorySecondScreen(
            onPdfClick = onPdfClick,
            onTestClick = onTestClick,
            onDescriptionClick = onDescriptionClick,
            onVideoClick = onVideoClick,
            onBackClick = onBackClick
        )
    }
}

private fun NavGraphBuilder.categorySecondScreen(navController: NavController) {
    composable<CategorySecond> {
        // Keyed on navController, so each lambda keeps the same instance across recompositions and
        // is rebuilt only when the controller changes.
        val onPdfClick = remember(navController) {
            { pdfName: String, pdfUrl: String -> secondNavigatePdf(navController, pdfName, pdfUrl) }
        }
        val onTestClick = remember(navController) {
            { testId: String -> secondNavigateTest(navController, testId) }
        }
        val onDescriptionClick = remember(navController) {
            { packageId: String -> secondNavigateDescription(navController, packageId) }
        }
        // All four parameters are Strings in this order, so the screen must pass them in the same
        // order; a swap still compiles.
        val onCategoryThirdClick = remember(navController) {
            { courseId: String, subCourseId: String, subjectId: String, subCourseName: String ->
                secondNavigateCategoryThird(navController, courseId, subCourseId, subjectId, subCourseName)
            }
        }
        val onVideoClick = remember(navController) {
            { id: String, videoUrl: String -> secondNavigateVideo(navController, id, videoUrl) }
        }
        // Typed as () -> Unit so the Boolean returned by popBackStack is dropped.
        val onBackClick: () -> Unit = remember(navController) { { navController.popBackStack() } }

        CategorySecondScreen(
            onPdfClick = onPdfClick,
            onTestClick = onTestClick,
            onDescriptionClick = onDescriptionClick,
            onCategoryThirdClick = onCategoryThirdClick,
            onVideoClick = onVideoClick,
            onBackClick = onBackClick
        )
    }
}

private fun newSecondNavigatePdf(
    navController: NavController,
    pdfName: String,
    pdfUrl: String,
) {
    // PDF is built positionally, name then URL; both are Strings, so the order is not checked by
    // the compiler.
    navController.defaultNavigate(PDF(pdfName, pdfUrl))
}

private fun newSecondNavigateTest(
    navController: NavController,
    testId: String,
) {
    navController.defaultNavigate(TestInstruction(testId))
}

private fun newSecondNavigateDescription(
    navController: NavController,
    packageId: String,
) {
    navController.defaultNavigate(Description(packageId = packageId))
}

private fun newSecondNavigateVideo(
    navController: NavController,
    id: String,
    videoUrl: String,
) {
    // Video is built positionally from two Strings, id then videoUrl; swapping them still compiles
    // but routes the wrong values.
    navController.defaultNavigate(Video(id, videoUrl))
}

private fun secondNavigatePdf(
    navController: NavController,
    pdfName: String,
    pdfUrl: String,
) {
    navController.defaultNavigate(PDF(pdfName, pdfUrl))
}

private fun secondNavigateTest(
    navController: NavController,
    testId: String,
) {
    navController.defaultNavigate(TestInstruction(testId))
}

private fun secondNavigateDescription(
    navController: NavController,
    packageId: String,
) {
    navController.defaultNavigate(Description(packageId))
}

private fun secondNavigateCategoryThird(
    navController: NavController,
    courseId: String, subCourseId: String, subjectId: String, subCourseName: String,
) {
    // Named arguments keep the four same-typed Strings from being swapped silently.
    navController.defaultNavigate(
        CategoryThird(
            courseId = courseId,
            subCourseId = subCourseId,
            subjectId = subjectId,
            subCourseName = subCourseName
        )
    )
}

private fun secondNavigateVideo(
    navController: NavController,
    id: String,
    videoUrl: String,
) {
    navController.defaultNavigate(Video(id, videoUrl))
}

private fun thirdNavigatePdf(
    navController: NavController,
    pdfName: String,
    pdfUrl: String,
) {
    navController.defaultNavigate(PDF(pdfName, pdfUrl))
}

private fun thirdNavigateTest(
    navController: NavController,
    testId: String,
) {
    navController.defaultNavigate(TestInstruction(testId))
}

private fun thirdNavigateDescription(
    navController: NavController,
    packageId: String,
) {
    navController.defaultNavigate(Description(packageId))
}

private fun thirdNavigateCategoryFourth(
    navController: NavController,
    courseId: String, subCourseId: String, subjectId: String, chapterId: String, chapterName: String,
) {
    // Named arguments keep the five same-typed Strings from being swapped silently.
    navController.defaultNavigate(
        CategoryFourth(
            courseId = courseId,
            subCourseId = subCourseId,
            subjectId = subjectId,
            chapterId = chapterId,
            chapterName = chapterName
        )
    )
}

private fun thirdNavigateVideo(
    navController: NavController,
    id: String,
    videoUrl: String,
) {
    navController.defaultNavigate(Video(id, videoUrl))
}
