/*
 * Maps a lazy-list index to the content type of the course at that index.
 */
package com.midalio.home.courses

import com.selvario.models.content.CourseId

class CourseContentType(
    private val contentType: (CourseId) -> Any?,
    private val items: List<CourseId>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
