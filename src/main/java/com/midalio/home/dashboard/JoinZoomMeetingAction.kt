/*
 * Click handler that asks the view model for a meeting signature, with openMeeting set, to join a
 * live Zoom meeting.
 */
package com.midalio.home.dashboard

import androidx.compose.runtime.State
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import com.selvario.models.zoom.ZoomListResponse

internal class JoinZoomMeetingAction(
	private val commonUiState: State<CommonUiState>,
	private val zoomMeeting: ZoomListResponse,
	private val viewModel: DashboardViewModel
) : () -> Unit {
	override fun invoke() {
		// Ignores taps while a Zoom request is loading.
		if (commonUiState.value.isZoomLoading) return
		// Null isLive counts as not live.
		val isLive = zoomMeeting.isLive == true
		if (isLive) {
			val meetingId = zoomMeeting.meetingId ?: ""
			val meetingPass = zoomMeeting.meetingPassword ?: ""
			viewModel.generateMeetingSignature(meetingId, meetingPass, openMeeting = true)
		}
	}
}
