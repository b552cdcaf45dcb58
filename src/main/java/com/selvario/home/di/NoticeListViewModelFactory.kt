package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.repository.HomeRepository
import com.selvario.home.ui.noticelist.NoticeListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NoticeListViewModelFactory : Function2<Scope, ParametersHolder, NoticeListViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): NoticeListViewModel {
        val homeRepository: HomeRepository = p1.get()
        val savedStateHandle: SavedStateHandle = p1.get()
        // Positional arguments must follow the NoticeListViewModel constructor; both come from the
        // scope, never from p2.
        return NoticeListViewModel(homeRepository,savedStateHandle)
    }
}
