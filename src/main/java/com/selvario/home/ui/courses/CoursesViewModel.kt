/*
 * Holds the state for a course list whose rows expand to show sub-courses loaded on demand.
 * Construction starts the course fetch, and repository results feed state flows the UI observes:
 * visible courses, sub-courses cached per course id, per-id loading flags, expanded ids, and a
 * shared loading, refreshing and error state.
 */
package com.selvario.home.ui.courses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.repository.ContentRepository
import com.selvario.models.content.CourseId
import com.selvario.models.home.SubCourseId
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CoursesViewModel(
    private val contentRepository: ContentRepository
) : ViewModel() {

    /**
     * Null until the first successful fetch, so not loaded differs from an empty list; an error
     * keeps the previous value.
     */
    private val _courses = MutableStateFlow<List<CourseId>?>(null)
    val courses: StateFlow<List<CourseId>?> = _courses

    private val _subCoursesMap = MutableStateFlow<Map<String, List<SubCourseId>>>(emptyMap())
    val subCoursesMap: StateFlow<Map<String, List<SubCourseId>>> = _subCoursesMap

    private val _subCoursesLoadingMap = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val subCoursesLoadingMap: StateFlow<Map<String, Boolean>> = _subCoursesLoadingMap

    private val _expandedCourseIds = MutableStateFlow<Set<String>>(emptySet())
    val expandedCourseIds: StateFlow<Set<String>> = _expandedCourseIds


    /**
     * Starts with isLoading true because init fetches at once; Loading emissions are ignored, so
     * only Success or Error clears it.
     */
    private val _commonUiState = MutableStateFlow(
        CommonUiState(
            isLoading = true
        )
    )
    val commonUiState = _commonUiState.asStateFlow()

    init {
        loadCourses()
    }

    fun hitOnRefresh(){
        _commonUiState.update { it.copy(isRefreshing = true) }
        // Emptying the cache and expansion makes the next expand of any row fetch its sub-courses
        // again.
        _subCoursesMap.value = emptyMap()
        _expandedCourseIds.value = emptySet()
        loadCourses()
    }

    private fun loadCourses() {
        viewModelScope.launch(provideIoDispatcher()) {
            contentRepository.getCoursesList().collect {
                when (it) {
                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        _commonUiState.update { state -> state.copy(isLoading = false, isRefreshing = false) }
                        // Only an explicit false drops a course, so [true, null, false] keeps two;
                        // a null body or list sets courses back to null.
                        _courses.value = it.data?.data?.filter { course -> course.shouldShowInTest != false }
                    }
                    is ResponseStatus.Error -> {
                        _commonUiState.update { state ->
                            state.copy(isLoading = false, isRefreshing = false, error = it.errorMessage)
                        }
                    }
                }
            }
        }
    }

    fun toggleCourse(courseId: String) {
        val currentExpanded = _expandedCourseIds.value
        if (currentExpanded.contains(courseId)) {
            _expandedCourseIds.value = currentExpanded - courseId
        } else {
            _expandedCourseIds.value = currentExpanded + courseId
            // Checks the cache, not the loading map, so a row is fetched only when no result is
            // stored for it.
            if (!_subCoursesMap.value.containsKey(courseId)) {
                getSubCourses(courseId)
            }
        }
    }

    private fun getSubCourses(courseId: String) {
        viewModelScope.launch(provideIoDispatcher()) {
            // update is an atomic read-modify-write, needed because fetches for different ids may
            // write these maps concurrently.
            _subCoursesLoadingMap.update { it + (courseId to true) }
            contentRepository.getSubCoursesList(courseId, limit = 200).collect {
                when (it) {
                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        _subCoursesLoadingMap.update { it + (courseId to false) }
                        // Stores only when both wrappers are non-null; otherwise the id stays
                        // absent and the next expand retries.
                        it.data?.let { wrapper ->
                             wrapper.data?.let { subCourses ->
                                 _subCoursesMap.update { it + (courseId to subCourses) }
                             }
                        }
                    }
                    is ResponseStatus.Error -> {
                        _subCoursesLoadingMap.update { it + (courseId to false) }
                         // Uses the screen-wide error slot but leaves isLoading and isRefreshing
                         // as they are.
                         _commonUiState.update { state -> state.copy(error = it.errorMessage) }
                    }
                }
            }
        }
    }

    /**
     * Resets only the error; the loading and refreshing flags keep their values.
     */
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}
