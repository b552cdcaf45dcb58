/*
 * Shows the scored result from TestScoreViewModel, collected together with the common UI state as
 * lifecycle-aware state. Until a result exists, the body is a spinner while loading or a fallback
 * message otherwise. Once it exists, the body shows the score over total marks, a card of counts
 * and time, and a button that hands the route's test id to onSolutionList. Errors become toasts.
 */
package com.midalio.home.score

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.button.SButton
import com.selvario.components.card.SCard
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.score.TestScoreViewModel
import org.koin.compose.viewmodel.koinViewModel

/** The result of a submitted test as the server scored it; "Solutions" opens the solution list. */
@Composable
fun TestScoreScreen(
    viewModel: TestScoreViewModel = koinViewModel(),
    onSolutionList: (testId: String) -> Unit,
    onBack: () -> Unit,
) {
    val result by viewModel.result.collectAsStateWithLifecycle()
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()

    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    STitleBar(title = result?.title ?: "Score", onBackClick = onBack, isLoading = uiState.isLoading) {
        // A delegated property cannot be smart cast, so the result is copied into a local val
        // before the null check.
        val score = result
        if (score == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // isLoading tells a fetch still running apart from a finished one that returned
                // nothing.
                if (uiState.isLoading) CircularProgress() else STextView("No result")
            }
            // Returning from the title bar's content lambda skips the score column entirely while
            // there is no result.
            return@STitleBar
        }
        Column(Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            STextView("Your score", style = MaterialTheme.typography.titleMedium)
            // Both values print with two decimals, so 7.5 out of 10 reads 7.50 / 10.00.
            STextView(
                "${"%.2f".format(score.score)} / ${"%.2f".format(score.totalMarks)}",
                Modifier.padding(vertical = 8.dp),
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold),
                color = MaterialTheme.colorScheme.primary,
            )
            SCard(Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
                Column(Modifier.padding(16.dp)) {
                    // Each pair becomes a row with the label at the start and the value at the
                    // end. Time splits totalTime by 60 into a two-digit quotient and remainder, so
                    // 125 prints 02:05 and 6000 prints 100:00.
                    listOf(
                        "Questions" to "${score.noOfQuestions}",
                        "Correct" to "${score.correct}",
                        "Wrong" to "${score.wrong}",
                        "Unanswered" to "${score.unanswered}",
                        "Time" to "%02d:%02d".format(score.totalTime / 60, score.totalTime % 60),
                    ).forEach { (label, value) ->
                        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                            STextView(label)
                            STextView(value, style = MaterialTheme.typography.titleSmall)
                        }
                    }
                }
            }
            // The test id comes from the view model's route, not from the result.
            SButton("Solutions", Modifier.fillMaxWidth()) { onSolutionList(viewModel.route.testId) }
        }
    }
}
