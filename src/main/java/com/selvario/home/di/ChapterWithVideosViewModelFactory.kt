package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithVideosViewModel
import com.selvario.video.data.VideoStateManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChapterWithVideosViewModelFactory :
    Function2<Scope, ParametersHolder, ChapterWithVideosViewModel> {                               //using this to bind repository with view model
    override fun invoke(p1: Scope, p2: ParametersHolder): ChapterWithVideosViewModel {
        val contentRepository: ContentRepository = p1.get()
        // vm here is the VideoStateManager, not a view model.
        val vm = p1.get<VideoStateManager>()
        // SavedStateHandle is resolved from the scope; get throws where Koin cannot supply one.
        val ss = p1.get<SavedStateHandle>()
        return ChapterWithVideosViewModel(contentRepository,vm,ss)
    }
}
