package com.selvario.models.zoom

import kotlinx.serialization.Serializable

/**
 * A Zoom class; startDate is its start as epoch milliseconds.
 */
@Serializable
data class ZoomListResponse(
    val meetingId: String? = null,
    val meetingPassword: String? = null,
    val isLive: Boolean? = null,
    val startDate: Long? = null
)
