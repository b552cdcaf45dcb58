package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithTestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChapterWithTestViewModelFactory : Function2<Scope, ParametersHolder, ChapterWithTestViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChapterWithTestViewModel {
        val contentRepository: ContentRepository = scope.get()
        // Koin throws here if no SavedStateHandle is available to this scope; the parameters are
        // never read.
        val savedStateHandle = scope.get<SavedStateHandle>()
        return ChapterWithTestViewModel(contentRepository,savedStateHandle)
    }
}
