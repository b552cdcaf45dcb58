/*
 * Builds a ChaptersWithNotesViewModel from a ContentRepository and a SavedStateHandle, both
 * resolved from the Koin scope passed to invoke.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.newsecond.viewmodel.ChaptersWithNotesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChaptersWithNotesViewModelFactory :
    Function2<Scope, ParametersHolder, ChaptersWithNotesViewModel> {                               //using this to bind repository with view model
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChaptersWithNotesViewModel {
        val contentRepository: ContentRepository = scope.get()
            val savedStateHandle = scope.get<SavedStateHandle>()
        // Arguments are positional and must follow the view model constructor order; the
        // parameters holder is never read.
        return ChaptersWithNotesViewModel(contentRepository,savedStateHandle)
    }
}
