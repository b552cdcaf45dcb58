package com.selvario.home.dashboard.viewmodel

import com.selvario.models.zoom.ZoomSignatureResponse

/** How long after its start a live class still counts as started. */
private const val MEETING_WINDOW_MS = 24 * 60 * 60 * 1000L

/** True once the time [ts] (epoch milliseconds) has come; false for a time that cannot be read. */
fun isEpochTsReached(ts: String): Boolean = ts.toLongOrNull()?.let { System.currentTimeMillis() >= it } ?: false

/** True when the meeting starting at [ts] (epoch milliseconds) has begun, less than a day ago. */
fun isMeetingStarted(ts: String): Boolean =
    isEpochTsReached(ts) && System.currentTimeMillis() - ts.toLong() < MEETING_WINDOW_MS

/** What the meeting SDK needs to join a class, built from the server's signature response. */
data class ZoomMeetingRequest(
    val meetingId: String,
    val password: String,
    val signature: String,
    val onUiStateCleared: () -> Unit,
)

fun createZoomRequest(data: ZoomSignatureResponse, onUiStateCleared: () -> Unit) = ZoomMeetingRequest(
    meetingId = data.meetingId.orEmpty(),
    password = data.meetingPassword.orEmpty(),
    signature = data.signature.orEmpty(),
    onUiStateCleared = onUiStateCleared,
)
