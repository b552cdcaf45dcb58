/*
 * Builds one course accordion row for a lazy-list index by reading that course's expansion,
 * loading and sub-course data from three State holders keyed by course id. These values are read
 * during composition, so a change to any of them recomposes the row. Clicks go to remembered
 * action objects: one toggles the course through the view model, and the other opens the test list
 * for the chosen sub-course.
 */
package com.midalio.home.courses

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.selvario.home.ui.courses.CoursesViewModel
import com.selvario.models.content.CourseId
import com.selvario.models.home.SubCourseId

class CourseAccordionContent(
    private val items: List<CourseId>,
    private val expandedCourseIds: State<Set<String>>,
    private val subCoursesLoadingMap: State<Map<String, Boolean>>,
    private val subCoursesMap: State<Map<String, List<SubCourseId>>>,
    private val viewModel: CoursesViewModel,
    private val goTestListScreen: (String, String, String) -> Unit,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        val course = items[index]
        // A null id becomes an empty-string key, so all such courses share one entry in the set
        // and in each map.
        val courseId = course.id.orEmpty()
        val isExpanded = expandedCourseIds.value.contains(courseId)
        val isLoadingSubCourses = subCoursesLoadingMap.value[courseId] == true
        val subCourses = subCoursesMap.value[courseId] ?: emptyList()

        CourseAccordionItem(
            course = course,
            isExpanded = isExpanded,
            isLoadingSubCourses = isLoadingSubCourses,
            subCourses = subCourses,
            onCourseClick = remember(viewModel, courseId) { CourseToggleAction(viewModel, courseId) },
            onSubCourseClick = remember(goTestListScreen, courseId) {
                CourseSubCourseSelectAction(
                    goTestListScreen,
                    courseId,
                )
            },

            )
    }
}
