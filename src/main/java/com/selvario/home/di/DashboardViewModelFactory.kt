package com.selvario.home.di

import com.selvario.constant.PrefAction
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.repository.HomeRepository
import com.selvario.home.repository.HomeZoomLiveRepository
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.video.data.VideoStateManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 *  used to it bind repository with view model
 * */

class DashboardViewModelFactory :
    Function2<Scope, ParametersHolder, DashboardViewModel> {                               //using this to bind repository with view model
    /**
     * Each get resolves from the calling scope on every call; Koin throws if any of the six types
     * has no binding.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DashboardViewModel {
          val localStoreRepo : SLocalStoreRepository = scope.get()
          val homeRepository : HomeRepository = scope.get()
          val contentRepository : ContentRepository = scope.get()
          val videoState : VideoStateManager = scope.get()
          val zoomRepo : HomeZoomLiveRepository = scope.get()
          val appPref : PrefAction = scope.get()
        // Arguments are positional and must follow the DashboardViewModel constructor order; the
        // parameters are never used.
        return DashboardViewModel(localStoreRepo,homeRepository,contentRepository,videoState,zoomRepo,appPref)
    }
}
