package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One notice-board entry (not the route com.selvario.home.NoticeList); id reads "_id".
 */
@Serializable
data class NoticeList(
    @SerialName("_id")
    val id: String? = null,
    val title: String? = null,
    val notice: String? = null,
    val description: String? = null
)
