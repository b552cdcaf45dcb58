/*
 * Turns a list index into a content type by applying the given function to that course.
 */
package com.midalio.home.store

import com.selvario.models.home.Course

class CourseWithPackagesContentType(
    private val contentType: (Course) -> Any?, private val items: List<Course>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
