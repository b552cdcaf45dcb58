package com.selvario.home.ui.categories.newsecond.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.repository.ContentRepository

/** The chapters with their tests. */
class ChapterWithTestViewModel(repository: ContentRepository, handle: SavedStateHandle) :
    ChaptersViewModel(repository, handle, "tests")
