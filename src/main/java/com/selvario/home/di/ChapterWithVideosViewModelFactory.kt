/*
 * Builds a ChapterWithVideosViewModel from three dependencies resolved from the Koin scope, so an
 * instance fits Koin's definition shape of a Scope plus parameters.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithVideosViewModel
import com.selvario.video.data.VideoStateManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChapterWithVideosViewModelFactory :
    Function2<Scope, ParametersHolder, ChapterWithVideosViewModel> {                               //using this to bind repository with view model
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChapterWithVideosViewModel {
        val contentRepository: ContentRepository = scope.get()
        val videoStateManager = scope.get<VideoStateManager>()
        // Koin throws here if the scope cannot supply a SavedStateHandle; the parameters are never
        // read.
        val savedStateHandle = scope.get<SavedStateHandle>()
        return ChapterWithVideosViewModel(contentRepository,videoStateManager,savedStateHandle)
    }
}
