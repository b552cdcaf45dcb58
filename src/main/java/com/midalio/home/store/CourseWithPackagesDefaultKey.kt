package com.midalio.home.store

import com.selvario.models.home.Course

/**
 * Returns null for every course, so lazy-list items fall back to positional keys.
 */
object CourseWithPackagesDefaultKey : (Course) -> Any? {
    override fun invoke(
        item: Course
    ): Any? =
        null
}
