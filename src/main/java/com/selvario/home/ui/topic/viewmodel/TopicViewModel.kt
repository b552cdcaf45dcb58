/*
 * Backs a course's topic screen by loading sub-course chapters and suggested case laws for the
 * courseId decoded from the navigation route, then appending further pages on request. The init
 * block, hitOnRefresh and autoTrigger each set a loading flag in commonUiState and then call
 * hitMainThings, which loads the first page only when courseId is non-null. Repository results are
 * collected on the IO dispatcher. A first-page success replaces the paging items and clears both
 * loading flags, while first-page errors go to commonUiState. Next-page results append to the
 * existing items and report failures in the paging state's own pageLoadErrorMessage.
 */
package com.selvario.home.ui.topic.viewmodel

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.home.Topic
import com.selvario.home.repository.ContentRepository
import com.selvario.models.PagingState
import com.selvario.models.content.CaseLawResponse
import com.selvario.models.content.ChapterListResponse
import com.selvario.models.home.SubCourseId
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TopicViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {


    /**
     * The route is decoded from the saved state, so courseId and courseName survive process
     * recreation along with the navigation arguments.
     */
    private val route: Topic = handle.toRoute()

    val courseId = route.courseId
    val courseName = route.courseName

    var videoCountFromResponse = mutableStateOf(0)
    var testCountFromResponse = mutableStateOf(0)
    var notesCountFromResponse = mutableStateOf(0)
    private val _expandedStatesChapters = mutableStateMapOf<Int, Boolean>()
    val expandedStatesChapters: SnapshotStateMap<Int, Boolean> = _expandedStatesChapters
    fun toggleExpandedState(index: Int) {
        // A missing key counts as collapsed, so the first toggle of index 3 stores true and the
        // next one stores false.
        _expandedStatesChapters[index] = !(_expandedStatesChapters[index] ?: false)
    }


    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    private val _topics = MutableStateFlow<List<ChapterListResponse>?>(null)
    private val _topicsPagingState = MutableStateFlow(PagingState<SubCourseId>())
    val topicsPagingState = _topicsPagingState.asStateFlow()
    private val _suggestedCaseLawResponse = MutableStateFlow<List<CaseLawResponse>?>(null)
    val topics get() = _topics.asStateFlow()


    val suggestedCaseLawResponse get() =_suggestedCaseLawResponse.asStateFlow()


    init {
        // The Success and Error branches both reset isInitialLoad to false.
        _commonUiState.update { it.copy(isInitialLoad = true) }
        hitMainThings()
    }

    fun hitOnRefresh(){
        _commonUiState.update { it.copy(isRefreshing = true) }
        hitMainThings()
    }
    fun autoTrigger(){
        if(Trigger.shouldRefreshTopic.value){
            // The flag is cleared before loading, so repeated calls do nothing until Trigger sets
            // it to true again.
            Trigger.shouldRefreshTopic.value = false
            _commonUiState.update { it.copy(isInitialLoad = true) }
            hitMainThings()
        }
    }

    fun hitMainThings() {
        // If courseId is null, no request is made, and isInitialLoad or isRefreshing stays as the
        // caller set it.
        courseId?.let {

            loadTopicsInitialData(it)
        }
    }

    fun loadTopicsInitialData(courseId: String) {
        viewModelScope.launch(provideIoDispatcher()) {
            repository.getSubCoursesList(courseId)
                .collect { result ->
                    when (result) {
                        is ResponseStatus.Error -> {
                            _commonUiState.update {
                                it.copy(
                                    error = result.errorMessage,
                                    isInitialLoad = false,
                                    isRefreshing = false
                                )
                            }


                        }

                        // Loading emissions change nothing, because the caller's flag already
                        // marks the load as in progress.
                        ResponseStatus.Loading -> {}

                        is ResponseStatus.Success -> {
                            _commonUiState.update {
                                it.copy(
                                    isInitialLoad = false,
                                    isRefreshing = false
                                )
                            }
                            // This is replaced on every first-page success and may become null;
                            // later pages never touch it.
                            _suggestedCaseLawResponse.value = result.data?.suggestedLaws

                            // The items are replaced rather than appended, so a refresh drops
                            // earlier pages. A missing currentPage or totalPages falls back to 1,
                            // so the next-page call then asks for page 2.
                            _topicsPagingState.update {
                                it.copy(
                                    items = result.data?.data ?: emptyList(),
                                    isFetchingNewPage = false,
                                    currentPage = result.data?.currentPage ?: 1,
                                    totalPages = result.data?.totalPages ?: 1,
                                )
                            }

                        }
                    }
                }
        }
    }

    fun loadTopicsNextPage() {
        viewModelScope.launch(provideIoDispatcher()) {
            // The next page is taken from the state when the call starts: a currentPage of 2
            // requests page 3.
            val nextPage = _topicsPagingState.value.currentPage + 1
            _topicsPagingState.update {
                it.copy(
                    isFetchingNewPage = true
                )
            }
            // A null courseId throws here, whereas the first-page load simply skips it.
            repository.getSubCoursesList(courseId!!, nextPage)
                .collect { result ->
                    when (result) {
                        is ResponseStatus.Error -> {
                            // Page errors are kept apart from commonUiState, so the items already
                            // loaded stay in the list.
                            _topicsPagingState.update {
                                it.copy(
                                    isFetchingNewPage = false,
                                    pageLoadErrorMessage = result.errorMessage
                                )
                            }
                        }

                        ResponseStatus.Loading -> {}

                        is ResponseStatus.Success -> {
                            _topicsPagingState.update {
                                it.copy(
                                    isFetchingNewPage = false,
                                    items = it.items + (result.data?.data ?: emptyList()),
                                    currentPage = result.data?.currentPage ?: nextPage,
                                    totalPages = result.data?.totalPages ?: it.totalPages,
                                    pageLoadErrorMessage = null
                                )
                            }
                        }
                    }
                }
        }
    }

    /**
     * Only the screen's error is cleared; pageLoadErrorMessage is left unchanged.
     */
    fun clearError() {
        _commonUiState.update {
            it.copy(error = null)
        }
    }
}
