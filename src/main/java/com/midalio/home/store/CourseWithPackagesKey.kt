/*
 * Turns a list index into an item key by applying the given function to that course.
 */
package com.midalio.home.store

import com.selvario.models.home.Course

class CourseWithPackagesKey(private val key: (Course) -> Any?, private val items: List<Course>) : (Int) -> Any? {
    override fun invoke(
        index: Int
    ): Any? =
        key(items[index])
}
