/*
 * Adds a chapter's content to a lazy list in a fixed order: videos, then notes, then tests. Videos
 * and tests delegate their rows and clicks to CategoryFirstVideoItem and CategoryFirstTestClick,
 * while notes are handled here. An open note goes to goPdfScreen; a locked one requests its
 * package id and sets purchaseDialogState so a purchase dialog can show.
 */
package com.midalio.home.categories

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.midalio.home.categories.first.CategoryFirstTestClick
import com.midalio.home.categories.first.CategoryFirstVideoItem
import com.midalio.home.testlist.components.CardHorizontal
import com.selvario.home.ui.categories.viewmodel.StudyContentViewModel
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.home.VideosResponse
import com.selvario.models.study.StudyNote
import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.icon_chapter_test_new
import galrirex.composeapp.generated.resources.icon_new_pdf
import org.jetbrains.compose.resources.painterResource

/**
 * A chapter's videos, notes and tests as list items. Each opens when it is free or bought; a locked
 * one asks the server for its package and raises the purchase dialog (shown, "", kind).
 */
fun LazyListScope.contentItems(
    videos: List<VideosResponse>,
    notes: List<StudyNote>,
    tests: List<StudyTestResponse>,
    viewModel: StudyContentViewModel,
    goVideoScreen: (id: String, videoJson: String) -> Unit,
    goPdfScreen: (pdfName: String, pdfUrl: String) -> Unit,
    goTestInstructionScreen: (testJson: String) -> Unit,
    purchaseDialogState: MutableState<Triple<Boolean, String, String>>,
) {
    // Built once per contentItems call and then invoked for each index with the item scope.
    val videoItem = CategoryFirstVideoItem(videos, goVideoScreen, viewModel, purchaseDialogState)
    items(videos.size) { videoItem(this, it) }
    items(notes.size) { index ->
        val note = notes[index]
        CardHorizontal(
            modifier = Modifier.padding(vertical = 4.dp),
            imageVector = painterResource(Res.drawable.icon_new_pdf),
            title = note.notesName.orEmpty(),
            description = null,
            onItemClick = { title ->
                if (note.isPaid != true || note.isPurchased == true) {
                    // Opens when the note is not paid (isPaid false or null) or is bought; for
                    // example, isPaid true with isPurchased null is locked. A null notes URL makes
                    // the tap do nothing.
                    note.notes?.let { goPdfScreen(title, it) }
                } else {
                    // A null id skips the package request, but the dialog state below is still
                    // set.
                    note.id?.let { viewModel.getContentPackageId(it, "note") }
                    purchaseDialogState.value = Triple(true, "", "Note")
                }
            }
        )
    }
    items(tests.size) { index ->
        val test = tests[index]
        // A submitted test shows "Submitted" in place of its own description.
        CardHorizontal(
            modifier = Modifier.padding(vertical = 4.dp),
            imageVector = painterResource(Res.drawable.icon_chapter_test_new),
            title = test.title.orEmpty(),
            description = if (test.submitted == true) "Submitted" else test.description,
            onItemClick = CategoryFirstTestClick(test, viewModel, goTestInstructionScreen, purchaseDialogState)
        )
    }
}
