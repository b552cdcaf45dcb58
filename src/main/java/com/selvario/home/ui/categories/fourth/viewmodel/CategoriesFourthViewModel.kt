package com.selvario.home.ui.categories.fourth.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.selvario.home.CategoryFourth
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.viewmodel.ContentsViewModel

/** A chapter's notes, videos and tests (route CategoryFourth). */
class CategoriesFourthViewModel(
    repository: ContentRepository,
    handle: SavedStateHandle,
    val route: CategoryFourth = handle.toRoute()
) : ContentsViewModel(repository, route.chapterId)
