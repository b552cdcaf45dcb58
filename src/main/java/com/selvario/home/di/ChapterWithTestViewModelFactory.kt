package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithTestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChapterWithTestViewModelFactory : Function2<Scope, ParametersHolder, ChapterWithTestViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ChapterWithTestViewModel {
        val contentRepository: ContentRepository = p1.get()
        // Koin throws here if no SavedStateHandle is available to this scope; parameters in p2 are
        // never read.
        val ss = p1.get<SavedStateHandle>()
        return ChapterWithTestViewModel(contentRepository,ss)
    }
}
