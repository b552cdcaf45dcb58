package com.midalio.home.store

import com.selvario.models.home.Course

/**
 * Returns null for every course, so the cards of a row have no content type.
 */
object CourseWithPackagesNoContentType : (Course) -> Any? {
    override fun invoke(
        item: Course
    ): Any? =
        null
}
