/*
 * Defines the serializable shape of one response that bundles several optional content collections
 * and a single dialog flag. Each property is bound by @SerialName to the JSON key of the same
 * name, except quoteOfData, which reads the key "quoteOfTheDay".
 */
package com.selvario.models.home

import com.selvario.models.content.CaseLawResponse
import com.selvario.models.content.CourseId
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.zoom.ZoomListResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the JSON still decodes: it gives null for
 * each list and for continueWatching, and false for shouldShowDialog. Callers must therefore
 * null-check each collection before use.
 */
@Serializable
data class HomeResponse(
    @SerialName("continueWatching")
    val continueWatching: VideosResponse? = null,
    @SerialName("suggestedCourses")
    val suggestedCourses: List<Course>? = null,
    @SerialName("bannerResponseWrapper")
    val bannerResponseWrapper: List<BannerResponseWrapper>? = null,
    @SerialName("suggestedVideos")
    val suggestedVideos: List<VideosResponse>? = null,
    @SerialName("suggestedSubjects")
    val suggestedSubjects: List<SuggestedSubject>? = null,
    @SerialName("suggestedLaws")
    val suggestedLaws: List<CaseLawResponse>? = null,
    @SerialName("analytics")
    val analytics: List<HomeAnalytics>? = null,
    @SerialName("courses")
    val courses: List<CourseId>? = null,
    @SerialName("shouldShowDialog")
    val shouldShowDialog: Boolean = false,
    @SerialName("meetings")
    val meetings: List<ZoomListResponse>? = null,
    @SerialName("liveTests")
    val liveTests: List<StudyTestResponse>? = null,
    @SerialName("liveNotices")
    val liveNotices: List<NoticeList>? = null,
    @SerialName("reviews")
    val reviews: List<TopReviews>? = null,
    @SerialName("quoteOfTheDay")
    val quoteOfData: List<QuoteOfDay>? = null
)
