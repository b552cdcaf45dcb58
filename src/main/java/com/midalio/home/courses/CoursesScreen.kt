/*
 * Implements the Exam tab: a pull-to-refresh list of courses from CoursesViewModel, each an
 * accordion of its sub-courses. View model flows hold which courses are open, which are loading
 * sub-courses, and the loaded sub-courses. The screen hands those State objects, the view model
 * and goTestListScreen to CourseAccordionContent, and calls its result with the item scope and
 * index for each course row. CourseAccordionItem draws one course from plain values and two click
 * callbacks.
 */
package com.midalio.home.courses

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.card.SCard
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.progress.CircularProgress
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.courses.CoursesViewModel
import com.selvario.models.content.CourseId
import com.selvario.models.home.SubCourseId
import org.koin.compose.viewmodel.koinViewModel

/** The Exam tab: the courses shown in tests, each an accordion of its sub-courses. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CoursesScreen(
    viewModel: CoursesViewModel = koinViewModel(),
    goTestListScreen: (courseId: String, subCourseName: String, subCourseId: String) -> Unit,
) {
    val courses by viewModel.courses.collectAsStateWithLifecycle()
    // These three stay State objects instead of being unwrapped with by. This function never reads
    // their values; they are passed whole to CourseAccordionContent.
    val expandedCourseIds = viewModel.expandedCourseIds.collectAsStateWithLifecycle()
    val subCoursesLoadingMap = viewModel.subCoursesLoadingMap.collectAsStateWithLifecycle()
    val subCoursesMap = viewModel.subCoursesMap.collectAsStateWithLifecycle()
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()

    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    Column(Modifier.fillMaxSize()) {
        SSimpleTitleBar(title = "Exam")
        // isRefreshing is a flag separate from isLoading, so the list stays in place during a
        // pull. weight(1f) gives the box the height left under the title bar.
        PullToRefreshBox(
            isRefreshing = uiState.isRefreshing,
            onRefresh = { viewModel.hitOnRefresh() },
            modifier = Modifier.weight(1f),
        ) {
            val items = courses.orEmpty()
            when {
                // A full-screen spinner replaces the list while isLoading is set.
                uiState.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgress() }
                // A list, even when empty, so that a pull can refresh it.
                items.isEmpty() -> LazyColumn(Modifier.fillMaxSize()) {
                    item { STextView("No courses found", Modifier.padding(16.dp)) }
                }
                else -> {
                    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp), state = listState) {
                        item(content = ComposableSingletonsCoursesScreenKt.itemSpacer)
                        val content = CourseAccordionContent(
                            items, expandedCourseIds, subCoursesLoadingMap, subCoursesMap, viewModel, goTestListScreen,
                        )
                        // The contentType lambda gives every row the type "course", so all rows
                        // share one type.
                        items(count = items.size, contentType = CourseContentType({ "course" }, items)) { content(this, it) }
                    }
                    // Aligned to the right edge of the refresh box and given the same listState,
                    // so the scrollbar tracks the list's scroll.
                    setDesktopScrollbar(state = listState, modifier = Modifier.align(Alignment.CenterEnd))
                }
            }
        }
    }
}

/** One course: its header toggles it; open, it shows a spinner while its sub-courses load, then them. */
@Composable
fun CourseAccordionItem(
    course: CourseId,
    isExpanded: Boolean,
    isLoadingSubCourses: Boolean,
    subCourses: List<SubCourseId>,
    onCourseClick: () -> Unit,
    onSubCourseClick: (subCourseId: String, subCourseName: String) -> Unit,
) {
    SCard(Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        Column {
            // sClickable comes before padding, so the whole padded header toggles the course, not
            // just the text.
            Row(Modifier.fillMaxWidth().sClickable(onCourseClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                STextView(
                    course.courseName.orEmpty(),
                    Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                )
                Icon(if (isExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown, contentDescription = null)
            }
            // Animates the body in and out when isExpanded changes.
            AnimatedVisibility(isExpanded) {
                Column(Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp)) {
                    // The spinner wins while sub-courses are loading, and the empty text shows
                    // only after loading ends. Otherwise each sub-course after the first gets a
                    // divider above it, so three sub-courses have two dividers.
                    when {
                        isLoadingSubCourses -> CircularProgressIndicator(Modifier.padding(8.dp).size(24.dp).align(Alignment.CenterHorizontally))
                        subCourses.isEmpty() -> STextView("No sub-courses", Modifier.padding(vertical = 8.dp))
                        else -> subCourses.forEachIndexed { i, sub ->
                            if (i > 0) HorizontalDivider()
                            // Clickable comes before padding here too, so the whole 12dp-padded
                            // row is the tap target; a tap passes the sub-course's id and name.
                            STextView(
                                sub.subCourseName,
                                Modifier.fillMaxWidth().sClickable { onSubCourseClick(sub.id, sub.subCourseName) }.padding(vertical = 12.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}
