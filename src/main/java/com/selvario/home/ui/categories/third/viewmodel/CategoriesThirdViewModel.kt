package com.selvario.home.ui.categories.third.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.selvario.home.CategoryThird
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.viewmodel.ContentsViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A subject's chapters and tests (route CategoryThird). */
class CategoriesThirdViewModel(
    repository: ContentRepository,
    handle: SavedStateHandle,
    val route: CategoryThird = handle.toRoute()
) : ContentsViewModel(repository, route.subjectId) {
    private val _selectedTestId = MutableStateFlow<String?>(null)
    val selectedTestId = _selectedTestId.asStateFlow()
    private val _selectedTestHeading = MutableStateFlow<String?>(null)
    val selectedTestHeading = _selectedTestHeading.asStateFlow()

    fun setSelectedTestId(testId: String?) {
        _selectedTestId.value = testId
    }

    fun setSelectedTestHeading(header: String?) {
        _selectedTestHeading.value = header
    }
}
