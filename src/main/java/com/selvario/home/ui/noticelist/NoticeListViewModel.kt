/*
 * Shows one of two lists chosen by the NoticeList route's title: the user's notifications or the
 * notice board. Only the chosen list is fetched, once at creation through the shared load helper,
 * and the other flow stays null.
 */
package com.selvario.home.ui.noticelist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.NoticeList
import com.selvario.home.repository.HomeRepository
import com.selvario.home.ui.content.load
import com.selvario.models.home.Notification
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.selvario.models.home.NoticeList as Notice

/** "Notification" lists the user's notifications; any other title lists the notice board. */
class NoticeListViewModel(
    private val repository: HomeRepository,
    handle: SavedStateHandle
) : ViewModel() {
    val title: String = handle.toRoute<NoticeList>().title

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    private val _noticeBoardResponse = MutableStateFlow<List<Notice>?>(null)
    val noticeBoardResponse: StateFlow<List<Notice>?> = _noticeBoardResponse.asStateFlow()

    private val _notificationResponse = MutableStateFlow<List<Notification>?>(null)
    val notificationResponse: StateFlow<List<Notification>?> = _notificationResponse.asStateFlow()

    init {
        // The match ignores case: "Notification" or "NOTIFICATION" picks notifications, while
        // "Notifications" or "Notice Board" picks the board.
        if (title.lowercase() == "notification") {
            viewModelScope.load(repository.getNotifications(), _commonUiState) { _notificationResponse.value = it?.data.orEmpty() }
        } else {
            // The board request passes limit = 50, and its list sits one level deeper, under
            // noticeList; missing data at either level gives an empty list.
            viewModelScope.load(repository.getNotification(limit = 50), _commonUiState) { _noticeBoardResponse.value = it?.data?.noticeList.orEmpty() }
        }
    }

    fun clearError() = _commonUiState.update { it.copy(error = null) }
}
