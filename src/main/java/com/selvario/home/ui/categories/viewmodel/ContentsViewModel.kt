package com.selvario.home.ui.categories.viewmodel

import com.selvario.home.repository.ContentRepository
import com.selvario.models.study.StudyContents
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** What sits in one package, subject or chapter (ownerId): subjects, chapters, videos, notes and tests. */
open class ContentsViewModel(
    private val repository: ContentRepository,
    private val ownerId: String
) : StudyContentViewModel(repository) {
    private val _contents = MutableStateFlow<StudyContents?>(null)
    val contents = _contents.asStateFlow()

    init {
        load()
    }

    override fun load() = load(repository.getContents(ownerId)) { _contents.value = it }
}
