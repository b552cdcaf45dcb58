/*
 * Lists the questions of a submitted test from SolutionListViewModel as numbered cards. Each card
 * shows the text of the option the user chose and of the right option, both looked up by index in
 * the question's options. A spinner replaces the list while loading, and errors become toasts.
 * Tapping a card passes the string viewModel.solutionJson builds for that question to onSolution.
 */
package com.midalio.home.solutionlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.card.SCard
import com.selvario.components.progress.CircularProgress
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.solutionlist.SolutionListViewModel
import org.koin.compose.viewmodel.koinViewModel

/** Each question of a submitted test with the user's and the right answer; one opens its solution. */
@Composable
fun SolutionListScreen(
    viewModel: SolutionListViewModel = koinViewModel(),
    onSolution: (studyQuestionResponse: String) -> Unit,
    onBack: () -> Unit,
) {
    val solutions by viewModel.solutions.collectAsStateWithLifecycle()
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()

    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    STitleBar(title = "Solutions", onBackClick = onBack) {
        Box(Modifier.fillMaxSize()) {
            if (uiState.isLoading) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgress() }
            } else {
                LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp), state = listState) {
                    item(content = SolutionListScreenComposableSingletons.headerSpacer)
                    // A null list renders no cards, and i counts from zero, so the first card is
                    // numbered 1.
                    itemsIndexed(solutions.orEmpty()) { i, q ->
                        val right = q.answer?.let { q.options.getOrNull(it) }
                        // getOrNull turns a missing or out-of-range index into null. A user index
                        // past the options therefore shows as Not answered, and a bad right-answer
                        // index leaves its line blank.
                        val given = q.userAnswer?.let { q.options.getOrNull(it) }
                        SCard(Modifier.fillMaxWidth().padding(bottom = 12.dp), onClick = { onSolution(viewModel.solutionJson(q)) }) {
                            Column(Modifier.padding(16.dp)) {
                                STextView("${i + 1}. ${q.question.orEmpty()}", style = MaterialTheme.typography.titleSmall)
                                // Primary color needs both a resolvable user answer and a match:
                                // userAnswer 1 with answer 1 is primary, while a null userAnswer
                                // or a different index is error-colored.
                                STextView(
                                    "Your answer: ${given ?: "Not answered"}",
                                    Modifier.padding(top = 6.dp),
                                    color = if (given != null && q.userAnswer == q.answer) MaterialTheme.colorScheme.primary
                                    else MaterialTheme.colorScheme.error,
                                )
                                STextView("Right answer: ${right.orEmpty()}")
                            }
                        }
                    }
                    item(content = SolutionListScreenComposableSingletons.footerSpacer)
                }
                // The scrollbar shares listState with the list, is aligned to the Box's end edge,
                // and is left out while loading.
                setDesktopScrollbar(state = listState, modifier = Modifier.align(Alignment.CenterEnd))
            }
        }
    }
}
