package com.selvario.models.zoom

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The signature to join a class and where to join it. meetingRequest is kept by the app, never
 * sent or read: whatever the dashboard builds to start the meeting.
 */
@Serializable
data class ZoomSignatureResponse(
    val signature: String? = null,
    val meetingId: String? = null,
    val meetingPassword: String? = null,
    val redirectUrl: String? = null,
    val isMeetingLive: Boolean? = null,
    @Transient
    val meetingRequest: Any? = null
)
