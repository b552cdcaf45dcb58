package com.selvario.home.ui.categories.newsecond.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.repository.ContentRepository

/** The chapters with their notes (PDFs). */
class ChaptersWithNotesViewModel(repository: ContentRepository, handle: SavedStateHandle) :
    ChaptersViewModel(repository, handle, "notes")
