/*
 * Shows the same three-tab chapter browser as NewCategorySecond, with the sub-course's subjects
 * from CategoriesSecondViewModel passed in as ChaptersContent's header. This puts the subjects
 * above the chapters on every tab. Chapters, errors and the purchase dialog are handled inside
 * ChaptersContent; this screen only reads the subjects and its route.
 */
package com.midalio.home.categories.second

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.midalio.home.categories.newsecond.ChaptersContent
import com.selvario.components.card.STopicCard
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithTestViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithVideosViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChaptersWithNotesViewModel
import com.selvario.home.ui.categories.second.viewmodel.CategoriesSecondViewModel
import org.koin.compose.viewmodel.koinViewModel

/** A sub-course's subjects (each opens CategoryThird) above its chapters (route CategorySecond). */
@Composable
fun CategorySecondScreen(
    viewModel: CategoriesSecondViewModel = koinViewModel(),
    videosViewModel: ChapterWithVideosViewModel = koinViewModel(),
    notesViewModel: ChaptersWithNotesViewModel = koinViewModel(),
    testsViewModel: ChapterWithTestViewModel = koinViewModel(),
    onPdfClick: (pdfName: String, pdfUrl: String) -> Unit = { _, _ -> },
    onTestClick: (testJson: String) -> Unit = {},
    onDescriptionClick: (packageId: String) -> Unit = {},
    onCategoryThirdClick: (courseId: String, subCourseId: String, subjectId: String, subCourseName: String) -> Unit = { _, _, _, _ -> },
    onVideoClick: (id: String, videoJson: String) -> Unit = { _, _ -> },
    onBackClick: () -> Unit = {},
) {
    val contents by viewModel.contents.collectAsStateWithLifecycle()
    val route = viewModel.route
    STitleBar(title = route.pageTitle, onBackClick = onBackClick) {
        // The trailing lambda is ChaptersContent's LazyListScope header, so these items come
        // before the chapters.
        ChaptersContent(videosViewModel, notesViewModel, testsViewModel, onPdfClick, onTestClick, onDescriptionClick, onVideoClick) {
            val subjects = contents?.subjects.orEmpty()
            // The heading is added only when there are subjects; when the list is empty, items(0)
            // below adds nothing either.
            if (subjects.isNotEmpty()) {
                item { STextView(text = "Subjects", modifier = Modifier.padding(bottom = 8.dp), style = MaterialTheme.typography.titleMedium) }
            }
            items(subjects.size) { index ->
                val subject = subjects[index]
                // isBorderShow is false only for the first card. A tap passes the route's courseId
                // and subCourseId together with the subject's id and name.
                STopicCard(
                    title = subject.subjectName,
                    imageUrl = subject.image,
                    isBorderShow = index != 0,
                    onClick = { onCategoryThirdClick(route.courseId, route.subCourseId, subject.id, subject.subjectName) }
                )
            }
        }
    }
}
