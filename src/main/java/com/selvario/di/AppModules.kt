package com.selvario.di

import com.selvario.constant.PrefAction
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.network.ApiClient
import com.selvario.status.StatusRepository
import com.selvario.status.StatusViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val storageModule = module {
    single { SLocalStoreRepository() }
    single { PrefAction(get()) }
}

val networkModule = module {
    single { ApiClient(get()) }
    single { StatusRepository(get()) }
}

val statusModule = module {
    viewModel { StatusViewModel(get(), get(), get()) }
}

/** Every module the app starts with. */
val appModules = listOf(storageModule, networkModule, statusModule)
