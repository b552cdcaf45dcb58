package com.selvario.home.di

import com.selvario.home.repository.ContentRepository
import com.selvario.home.repository.StoreRepository
import com.selvario.home.ui.store.viewmodel.StoreViewModel
import com.selvario.localstorage.SLocalStoreRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matches Koin's definition shape, a Scope receiver plus parameters, so an instance can serve as a
 * definition. p2 is ignored.
 */
class StoreViewModelFactory :
        Function2<Scope, ParametersHolder, StoreViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): StoreViewModel {
        val localStoreRepository: SLocalStoreRepository = p1.get()
        val storeRepository : StoreRepository = p1.get()
        val contentRepository : ContentRepository = p1.get()
        return StoreViewModel(localStoreRepository,storeRepository,contentRepository)
    }
}
