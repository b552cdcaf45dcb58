/*
 * Builds a SuccessStoriesListViewModel from a HomeRepository and a SavedStateHandle, each resolved
 * from the Koin scope that calls invoke.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.repository.HomeRepository
import com.selvario.home.ui.successstorieslist.SuccessStoriesListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SuccessStoriesListViewModelFactory : Function2<Scope, ParametersHolder, SuccessStoriesListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SuccessStoriesListViewModel {
        val homeRepository: HomeRepository = scope.get()
        val savedStateHandle: SavedStateHandle = scope.get()
        // Argument order matches the constructor; the parameters holder is ignored.
        return SuccessStoriesListViewModel(homeRepository,savedStateHandle)
    }
}
