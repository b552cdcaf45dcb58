/*
 * Loads a subject's contents through ContentsViewModel, keyed by the route's subjectId, with the
 * route decoded from the saved-state handle by default. It also keeps the last chosen test's id
 * and heading.
 */
package com.selvario.home.ui.categories.third.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.selvario.home.CategoryThird
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.viewmodel.ContentsViewModel

/** A subject's chapters and tests (route CategoryThird). */
class CategoriesThirdViewModel(
    repository: ContentRepository,
    handle: SavedStateHandle,
    val route: CategoryThird = handle.toRoute()
) : ContentsViewModel(repository, route.subjectId) {
    /** The test last opened, and its heading. */
    private var selectedTestId: String? = null
    /**
     * Both fields start as null. Each setter call replaces its field, and passing null clears it.
     */
    private var selectedTestHeading: String? = null

    fun setSelectedTestId(testId: String?) {
        selectedTestId = testId
    }

    fun setSelectedTestHeading(header: String?) {
        selectedTestHeading = header
    }
}
