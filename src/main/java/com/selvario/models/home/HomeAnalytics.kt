package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * A package's progress. When jsonToShow has rows the card shows them as given; otherwise it
 * derives its rows from the counts.
 */
@Serializable
data class HomeAnalytics(
    val packageId: String = "",
    val packageName: String? = null,
    val strength: String? = null,
    val totalVideos: Int? = null,
    val watchedVideos: Int? = null,
    val totalChapterWiseTests: Int? = null,
    val chapterWiseTestGiven: Int? = null,
    val totalCompleteTests: Int? = null,
    val completeTestGiven: Int? = null,
    val jsonToShow: List<JsonToShow>? = null
)

@Serializable
data class JsonToShow(
    val inMiddleShow: String? = null,
    val inBottomShow: String? = null,
    val progressPercentage: Double? = null
)
