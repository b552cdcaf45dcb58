/*
 * Creates a NoticeViewModel whose only input is the SavedStateHandle taken from the Koin scope,
 * and Koin throws if none is available; the parameters go unused.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.ui.notice.NoticeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NoticeViewModelFactory : Function2<Scope, ParametersHolder, NoticeViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NoticeViewModel {
        val savedStateHandle: SavedStateHandle = scope.get()
        return NoticeViewModel(savedStateHandle)
    }
}
