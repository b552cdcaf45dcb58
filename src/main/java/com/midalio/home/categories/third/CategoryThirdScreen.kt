/*
 * Shows one subject's chapters as topic cards and, below a heading, its tests, all from
 * CategoriesThirdViewModel. A chapter tap navigates with the route's ids plus the chapter's id and
 * name. Test rows come from CategoryThirdItemContent, which receives the open-test callback and
 * showPurchaseDialogue. Unlike the other category screens, this dialog state holds the test
 * itself, with null meaning hidden. The package id is requested for that test when the dialog
 * appears.
 */
package com.midalio.home.categories.third

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.home.categories.PurchasePackageDialog
import com.midalio.home.categories.first.CategoryFirstTestClick
import com.selvario.common.triggerer.Trigger
import com.selvario.components.card.STopicCard
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.categories.third.viewmodel.CategoriesThirdViewModel
import com.selvario.models.content.StudyTestResponse
import org.koin.compose.viewmodel.koinViewModel

/** A subject's chapters (each opens CategoryFourth) and tests (route CategoryThird). */
@Composable
fun CategoryThirdScreen(
    viewModel: CategoriesThirdViewModel = koinViewModel(),
    onPdfClick: (pdfName: String, pdfUrl: String) -> Unit = { _, _ -> },
    onMockTest: (testJson: String) -> Unit = {},
    navigateToDescription: (packageId: String) -> Unit = {},
    navigateToChapters: (courseId: String, subCourseId: String, subjectId: String, chapterId: String, chapterName: String) -> Unit = { _, _, _, _, _ -> },
    navigateToVideos: (id: String, videoJson: String) -> Unit = { _, _ -> },
    onBack: () -> Unit = {},
) {
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val contents by viewModel.contents.collectAsStateWithLifecycle()
    val contentPackageId by viewModel.contentPackageId.collectAsStateWithLifecycle()
    val showPurchaseDialogue = remember { mutableStateOf<StudyTestResponse?>(null) }
    LaunchedEffect(Trigger.shouldRefreshTests.value) { viewModel.autoTrigger() }
    val route = viewModel.route
    val chapters = contents?.chapters.orEmpty()
    val tests = contents?.tests.orEmpty()
    // The test's instructions get the same JSON as from CategoryFirst; the test is open here.
    val goTestInstructionScreen = remember(viewModel, onMockTest) {
        { test: StudyTestResponse -> CategoryFirstTestClick(test, viewModel, onMockTest, mutableStateOf(Triple(false, "", "")))(test.title.orEmpty()) }
    }
    // Rebuilt only when the tests, the open callback or the view model change.
    // showPurchaseDialogue is the same remembered object throughout, so it needs no key. The
    // callback above hands CategoryFirstTestClick a fresh triple that nothing here reads.
    val testItem = remember(tests, goTestInstructionScreen, viewModel) {
        CategoryThirdItemContent(tests, goTestInstructionScreen, viewModel, showPurchaseDialogue)
    }

    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    STitleBar(title = route.subCourseName, isLoading = uiState.isLoading, onBackClick = onBack) {
        LazyColumn(contentPadding = PaddingValues(16.dp)) {
            items(chapters.size) { index ->
                val chapter = chapters[index]
                STopicCard(
                    title = chapter.chapterName.orEmpty(),
                    imageUrl = null,
                    isBorderShow = index != 0,
                    onClick = {
                        chapter.id?.let {
                            // A chapter with a null id ignores taps.
                            navigateToChapters(route.courseId, route.subCourseId, route.subjectId, it, chapter.chapterName.orEmpty())
                        }
                    }
                )
            }
            if (tests.isNotEmpty()) {
                item { STextView(text = "Tests", modifier = Modifier.padding(top = 16.dp, bottom = 8.dp), style = MaterialTheme.typography.titleMedium) }
            }
            // testItem is called with the item scope and the row index.
            items(tests.size) { testItem(this, it) }
            // Shown only after loading, when both chapters and tests are empty.
            if (!uiState.isLoading && chapters.isEmpty() && tests.isEmpty()) {
                item { STextView(text = "No Chapters Found", modifier = Modifier.padding(16.dp)) }
            }
        }
    }

    // LaunchedEffect(test) asks for the package id once per test shown, and again if a different
    // test replaces it; a test with no id requests nothing. Dismiss sets the state back to null,
    // which removes the dialog.
    showPurchaseDialogue.value?.let { test ->
        LaunchedEffect(test) { test.id?.let { viewModel.getContentPackageId(it, "test") } }
        PurchasePackageDialog(
            kind = "test",
            packageId = contentPackageId,
            onBuy = navigateToDescription,
            onDismiss = { showPurchaseDialogue.value = null }
        )
    }
}
