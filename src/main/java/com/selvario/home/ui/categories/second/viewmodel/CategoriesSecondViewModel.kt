package com.selvario.home.ui.categories.second.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.selvario.home.CategorySecond
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.viewmodel.ContentsViewModel

/** A sub-course's subjects (route CategorySecond); its chapters come from the chapter view models. */
class CategoriesSecondViewModel(
    repository: ContentRepository,
    handle: SavedStateHandle,
    val route: CategorySecond = handle.toRoute()
) : ContentsViewModel(repository, route.subCourseId.ifBlank { route.courseId })
