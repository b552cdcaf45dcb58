/*
 * Creates a ZoomLiveViewModel from the scope's SavedStateHandle alone, with no other dependency
 * resolved, and the parameters go unused.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.ui.zoom.viewmodel.ZoomLiveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ZoomLiveViewModelFactory : Function2<Scope, ParametersHolder, ZoomLiveViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ZoomLiveViewModel {
        val savedState : SavedStateHandle = scope.get()
        return ZoomLiveViewModel(savedState)
    }
}
