/*
 * Loads one course's contents through ContentsViewModel, which starts fetching on construction.
 * The route is decoded from the saved-state handle unless one is passed in, and its three fields
 * are copied out for callers.
 */
package com.selvario.home.ui.categories.first.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.selvario.home.CategoryFirst
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.viewmodel.ContentsViewModel

/** A package's subjects, videos and tests (route CategoryFirst). */
class CategoriesFirstViewModel(
    repository: ContentRepository,
    handle: SavedStateHandle,
    route: CategoryFirst = handle.toRoute()
) : ContentsViewModel(repository, route.courseId) {
    val courseId = route.courseId
    val courseName = route.courseName
    val isPurchased = route.isPurchased
}
