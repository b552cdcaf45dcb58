package com.selvario.home.di

import com.selvario.home.repository.ContentRepository
import com.selvario.home.repository.StoreRepository
import com.selvario.home.ui.store.viewmodel.StoreViewModel
import com.selvario.localstorage.SLocalStoreRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matches Koin's definition shape, a Scope receiver plus parameters, so an instance can serve as a
 * definition. The parameters are ignored.
 */
class StoreViewModelFactory :
        Function2<Scope, ParametersHolder, StoreViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StoreViewModel {
        val localStoreRepository: SLocalStoreRepository = scope.get()
        val storeRepository : StoreRepository = scope.get()
        val contentRepository : ContentRepository = scope.get()
        return StoreViewModel(localStoreRepository,storeRepository,contentRepository)
    }
}
