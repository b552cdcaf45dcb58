package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.repository.HomeRepository
import com.selvario.home.ui.noticelist.NoticeListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NoticeListViewModelFactory : Function2<Scope, ParametersHolder, NoticeListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NoticeListViewModel {
        val homeRepository: HomeRepository = scope.get()
        val savedStateHandle: SavedStateHandle = scope.get()
        // Positional arguments must follow the NoticeListViewModel constructor; both come from the
        // scope, never from the parameters.
        return NoticeListViewModel(homeRepository,savedStateHandle)
    }
}
