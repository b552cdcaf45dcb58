/*
 * Holds one sub-course record for kotlinx.serialization, mapping the "_id" and "__v" keys onto id
 * and v; only id and subCourseName must be present.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing count keys decode as 0, but an explicit null stays null.
 */
@Serializable
data class SubCourseId(
    @SerialName("_id") val id: String,
    val subCourseName: String,
    val packages: List<PackageId>? = null,
    val isShowNew: Boolean? =null,
    val videos: Int? = 0,
    val subjects: Int? = 0,
    val tests: Int? = 0,
    val notes: Int? = 0,
    val image: String? = null,
    val status: Boolean? = null,
    val courseId: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    @SerialName("__v") val v: Int? = null
)
