/*
 * Models one paged sub-course response as a serializable data class, with status, message,
 * sub-course ids, page counters, suggested case laws, analytics and a link.
 */
package com.selvario.models.content

import com.selvario.models.home.HomeAnalytics
import com.selvario.models.home.SubCourseId
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so any key missing from the input decodes as null instead of
 * failing.
 */
@Serializable
data class SubCourseResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: List<SubCourseId>? = null,
    val currentPage: Int? = null,
    val totalPages: Int? = null,
    val suggestedLaws: List<CaseLawResponse>? = null,
    val analytics: List<HomeAnalytics>? = null,
    val link: String? = null
)
