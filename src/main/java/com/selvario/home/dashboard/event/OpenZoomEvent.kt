package com.selvario.home.dashboard.event

import com.selvario.home.dashboard.viewmodel.ZoomMeetingRequest

/** One-shot zoom events from the dashboard's view model to its screen. */
sealed interface OpenZoomEvent {
    data class OpenZoom(val signature: String, val meetingRequest: ZoomMeetingRequest) : OpenZoomEvent
}
