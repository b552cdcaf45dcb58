/*
 * Holds one course package decoded by kotlinx.serialization, gathering its pricing, instructors,
 * content counts, dates, subjects, modules, reviews, FAQs and purchase state in one record whose
 * properties are read-only except the bookmark flag.
 */
package com.selvario.models.home

import com.selvario.models.content.CourseId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Course(
    @SerialName("_id")
    val id: String? = null,
    val packagePrice: Double? = null,
    val contentType: String? = null,
    @SerialName("packageDiscountPrice")
    val packageDiscountprice: Double? = null,
    val currency: String? = null,
    val language: List<String>? = null,
    val instructorName: String? = null,
    val instructorImage: String? = null,
    val description: String? = null,
    val status: Boolean? = null,
    val packageName: String? = null,
    val validity: Validity? = null,
    val subcourseCount: Int? = null,
    val topicCount: Int? = null,
    val videoCount: Int? = null,
    val notesCount: Int? = null,
    val testCount: Int? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val subjects: List<SubjectResult>? = null,
    @SerialName("subjectId")
    val SubjectId: List<String>? = null,
    val bannerImage: String? = null,
    val promotionalImage: String? = null,
    val promoVideoId: String? = null,
    val instructors: List<Instructor>? = null,
    val courseId: CourseId? = null,
    val subCourseId: SubCourseId? = null,
    var bookmark: Boolean? = null,
    val subjectCount :Int? = null,
    val startDate: String? = null,
    val difficulty: String? = null,
    val endDate: String? = null,
    val topReviews: List<TopReviews>? = null,
    val whatYouWillLearn: List<ModuleResponse>? = null,
    val modules: List<ModuleMainResponse>? = null,
    val packageWiseData: List<PackageWiseData>? = null,
    val faq: List<FaqListResponse>? = null,
    val isPurchased: Boolean? = null
)
