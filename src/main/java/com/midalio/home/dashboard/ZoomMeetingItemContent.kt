/*
 * Draws one Zoom meeting row in a lazy list: it casts the item at the index to ZoomListResponse,
 * adds top spacing, and shows a dark card whose click runs a JoinZoomMeetingAction and whose body
 * is ZoomCardContent.
 */
package com.midalio.home.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.components.card.SCard
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import com.selvario.models.zoom.ZoomListResponse
import dev.shivathapaa.nepalidatepickerkmp.data.NepaliDateLocale

internal class ZoomMeetingItemContent(
	private val items: List<Any?>,
	private val commonUiState: State<CommonUiState>,
	private val viewModel: DashboardViewModel,
	private val customFormatLocale: NepaliDateLocale
) {
	@Composable
	operator fun invoke(
		itemScope: LazyItemScope,
		index: Int
	) {
		// Throws ClassCastException if the item at index is not a ZoomListResponse, so only
		// meeting indices may be routed here.
		val zoomMeeting = items[index] as ZoomListResponse
		Spacer(
			Modifier.padding(top = 8.dp)
		)
		val cardBgColor = Color(0xFF1B243B)
		// Remembering keeps the same handler across recompositions until one of the three inputs
		// changes.
		val joinMeetingAction = remember(commonUiState, zoomMeeting, viewModel) {
			JoinZoomMeetingAction(commonUiState, zoomMeeting, viewModel)
		}
		val zoomModifier = Modifier.background(
							Color(0xFFFFFFFF)
						).padding(horizontal = 16.dp, vertical = 12.dp)
		SCard(
			onClick = joinMeetingAction,
			modifier = zoomModifier,
			containerColor = cardBgColor,
			content = {
				ZoomCardContent(
					zoomMeeting,
					commonUiState,
					customFormatLocale
				)
			}
		)
	}

}
