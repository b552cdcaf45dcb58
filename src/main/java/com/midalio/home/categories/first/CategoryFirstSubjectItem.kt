/*
 * Renders the subject at a given index of a lazy list as a topic card, and gives the card a
 * remembered CategoryFirstSubjectClick for that subject as its click handler.
 */
package com.midalio.home.categories.first

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selvario.components.card.STopicCard
import com.selvario.home.ui.categories.first.viewmodel.CategoriesFirstViewModel
import com.selvario.models.home.SuggestedSubject

class CategoryFirstSubjectItem(
    private val items: List<SuggestedSubject>,
    private val goSecondScreen: (String, String, String) -> Unit,
    private val viewModel: CategoriesFirstViewModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val subject = items[index]
        // The keys are the callback, the view model and the subject, so recompositions reuse the
        // same click object until one of them changes. A different subject at this index builds a
        // new one.
        val onClick = remember(goSecondScreen, viewModel, subject) {
            CategoryFirstSubjectClick(goSecondScreen, viewModel, subject)
        }
        // A null or empty image falls back to a fixed placeholder image. The eighth argument is
        // false only for index 0 and true for every later row.
        STopicCard(
            subject.subjectName,
            subject.image?.takeIf { it.isNotEmpty() } ?: "https://cdn.example/folder-placeholder.jpg",
            null,
            null,
            null,
            null,
            false,
            index != 0,
            onClick = onClick
        )
    }
}
