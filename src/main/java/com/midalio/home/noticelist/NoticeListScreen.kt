/*
 * Renders a titled screen holding one lazy list, fed by view-model flows that are collected only
 * while the lifecycle is active. Each row wraps its item in a click action that forwards three
 * strings to goNoticeScreen, so both row types share one navigation callback. A pending error is
 * shown as a toast and then cleared on the view model.
 */
package com.midalio.home.noticelist

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.noticelist.NoticeListViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun NoticeListScreen(
    viewModel: NoticeListViewModel = koinViewModel(),
    goNoticeScreen: (String, String, String) -> Unit = { _, _, _ -> },
    goSystemBack: () -> Unit,
) {
    val uiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    // Both lists are collected on every composition, even though only one branch is ever shown.
    val noticeResponse = viewModel.noticeBoardResponse.collectAsStateWithLifecycle()
    val notificationResponse = viewModel.notificationResponse.collectAsStateWithLifecycle()
    // One remembered scroll state serves whichever list branch is shown, so position survives
    // recomposition.
    val lazyListState = rememberLazyListState()

    if (uiState.value.error != null) {
        SToast(uiState.value.error!!)
        viewModel.clearError()
    }

    STitleBar(
        title = viewModel.title,
        onBackClick = goSystemBack,
        isLoading = uiState.value.isUiLoading,
        showDivider = false
    ) {
        // The same screen lists either notifications or notice board entries, chosen by its title
        if (viewModel.title.lowercase() == "notification") {
            LazyColumn(
                state = lazyListState,
            ) {
                // A null list renders as an empty column rather than failing.
                val notificationList = notificationResponse.value ?: emptyList()
                // Ids key the rows so each card's state follows its item when the list changes; a
                // missing id is keyed by the row's index.
                itemsIndexed(notificationList, key = { index, it -> it.id ?: index }) { _, item ->
                    NotificationCard(
                        clickAction = NotificationClickAction(goNoticeScreen, item),
                        item = item
                    )
                }
            }
        }
        else {
            LazyColumn(
                state = lazyListState,
            ) {
                val noticeList = noticeResponse.value ?: emptyList()
                // Keyed like the notification rows: by id, or by the row index when the id is
                // null.
                itemsIndexed(noticeList, key = { index, it -> it.id ?: index }) { _, item ->
                    NoticeCard(
                        item = item,
                        clickAction = NoticeClickAction(goNoticeScreen, item)
                    )
                }
            }
        }
    }
}
