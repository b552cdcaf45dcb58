package com.midalio.home.courses

import com.selvario.home.ui.courses.CoursesViewModel

/** Toggles the expanded state of a course. */
internal class CourseToggleAction(
    private val viewModel: CoursesViewModel,
    private val courseId: String,
) : Function0<Unit> {
    /**
     * courseId may be empty when the course had no id.
     */
    override fun invoke() {
        viewModel.toggleCourse(courseId)
    }
}
