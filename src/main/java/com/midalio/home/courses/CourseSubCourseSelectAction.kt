/*
 * Binds a course id to sub-course clicks and forwards them to the test-list navigation callback.
 */
package com.midalio.home.courses

internal class CourseSubCourseSelectAction(
    private val goTestListScreen: (String, String, String) -> Unit,
    private val courseId: String,
) : Function2<String, String, Unit> {
    override fun invoke(
        subCourseId: String,
        subCourseName: String,
    ) {
        // The name comes before the id here, the reverse of this method's parameter order.
        goTestListScreen(courseId, subCourseName, subCourseId)
    }
}
