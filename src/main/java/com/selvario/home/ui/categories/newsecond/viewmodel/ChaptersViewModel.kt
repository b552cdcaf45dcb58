package com.selvario.home.ui.categories.newsecond.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.selvario.home.NewCategorySecond
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.viewmodel.StudyContentViewModel
import com.selvario.models.study.StudyChapter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The chapters of a NewCategorySecond (or CategorySecond, same arguments) route, each with its items
 * of one type ("videos", "notes" or "tests"). The chapters sit in the sub-course (a subject) when one
 * is given, else in the course (a package or a topic's chapter).
 */
open class ChaptersViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle,
    private val type: String,
    private val onChapters: (List<StudyChapter>) -> Unit = {}
) : StudyContentViewModel(repository) {
    private val route: NewCategorySecond = handle.toRoute()
    val courseId = route.courseId
    val subCourseId = route.subCourseId
    val pageTitle = route.pageTitle

    private val _chapters = MutableStateFlow<List<StudyChapter>?>(null)
    val chapters = _chapters.asStateFlow()

    init {
        load()
    }

    override fun load() = load(repository.getChapters(subCourseId.ifBlank { courseId }, type)) {
        onChapters(it.orEmpty())
        _chapters.value = it
    }
}
