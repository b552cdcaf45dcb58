/*
 * Holds one package record decoded by kotlinx.serialization, linking it to subjects, a course,
 * sub-courses, instructors and validity. Every property is nullable with a default, so a JSON
 * object missing any key still decodes.
 */
package com.selvario.models.home

import com.selvario.models.content.CourseId
import com.selvario.models.content.SubjectId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults apply only when a key is absent. An explicit JSON null gives null, so isPurchased and
 * isPaid can still be null despite defaulting to false.
 */
@Serializable
data class PackageId(
    @SerialName("_id")
    val id: String? = null,
    val subjectId: List<SubjectId>? = null,
    val packagePrice: Int? = null,
    val contentType: String? = null,
    val currency: String? = null,
    val language: List<String>? = null,
    val instructorName: String? = null,
    val description: String? = null,
    val bannerImage: String? = null,
    val status: Boolean? = null,
    val isPurchased: Boolean? = false,
    val isPaid: Boolean? = false,
    val showName: String? = null,
    val instructors: List<Instructor>? = null,
    val packageName: String? = null,
    val validity: Validity? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val courseId: CourseId? = null,
    val subCourseId: SubCourseId? = null,
    val shouldShowSubject: Boolean? = null,
    @SerialName("listOfSubcourses")
    val listOfSubcources: List<SubCourseId>? = null
)
