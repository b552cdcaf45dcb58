/*
 * Runs an objective test on top of TestViewModel. The view model owns the question list, the
 * current index, the chosen answers keyed by question id, the remaining seconds and the scored
 * result. The UI only reads those flows and forwards taps to goToQuestion, selectAnswer, previous,
 * next and submit. The chapter and live entry points both render TestContent and differ only in
 * the submitted callback they pass, which an effect calls once submit yields a result.
 */
package com.midalio.home.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.button.SButton
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.test.TestViewModel
import org.koin.compose.viewmodel.koinViewModel

/** Where a submitted test goes: testId, cases, isSubmitted, totalTime, topicId, studyQuestionListResponseWrapper, testInstruction, subjectId, topic. */
typealias TestSubmitted = (String, String?, Boolean, Int?, String?, String?, String?, String?, String?) -> Unit

/** A chapter or practice test being taken. */
@Composable
fun ChapterTestScreen(
    viewModel: TestViewModel = koinViewModel(),
    navToExplanation: (solution: String, media: String?) -> Unit,
    navToScoreScreen: TestSubmitted,
    navToFullImage: (imageUrl: String) -> Unit,
    navBack: () -> Unit,
) = TestContent(viewModel, navToScoreScreen, navToFullImage, navBack)

/** A live test being taken. */
@Composable
fun LiveTestScreen(
    viewModel: TestViewModel = koinViewModel(),
    navToLiveScreen: TestSubmitted,
    navToExplanation: (solution: String, media: String?) -> Unit,
    navToFullImage: (imageUrl: String) -> Unit,
    navBack: () -> Unit,
) = TestContent(viewModel, navToLiveScreen, navToFullImage, navBack)

/**
 * The questions one at a time with their options and image, the time left, the question numbers to
 * jump between, previous/next and submit. Once the server has scored the test its score opens.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TestContent(
    viewModel: TestViewModel,
    onSubmitted: TestSubmitted,
    navToFullImage: (String) -> Unit,
    navBack: () -> Unit,
) {
    // All test state lives in the view model and is collected here as lifecycle-aware state;
    // changes happen only through the view model's methods.
    val questions by viewModel.questions.collectAsStateWithLifecycle()
    val index by viewModel.currentIndex.collectAsStateWithLifecycle()
    val answers by viewModel.answers.collectAsStateWithLifecycle()
    val remaining by viewModel.remainingSeconds.collectAsStateWithLifecycle()
    val result by viewModel.result.collectAsStateWithLifecycle()
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val info = viewModel.testInformation

    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }
    // Keyed on result, the effect reruns only when the result changes, so a scored result calls
    // onSubmitted once rather than on every recomposition, and a null result does nothing. The
    // arguments follow TestSubmitted's order: the test id or empty, no cases, submitted true, the
    // result's total time, no topic id, no wrapper, the instruction, no subject id, and the topic
    // falling back to testTopic.
    LaunchedEffect(result) {
        result?.let { onSubmitted(info.id.orEmpty(), null, true, it.totalTime, null, null, info.instruction, null, info.topic ?: info.testTopic) }
    }

    STitleBar(title = info.title ?: info.testName, onBackClick = navBack) {
        // getOrNull guards an empty list or an index past the end, which then shows No questions
        // instead of crashing.
        val question = questions.getOrNull(index)
        if (uiState.isLoading || question == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                if (uiState.isLoading) CircularProgress() else STextView("No questions")
            }
            return@STitleBar
        }
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                STextView("Question ${index + 1} of ${questions.size}", style = MaterialTheme.typography.titleSmall)
                // remaining is split by 60 into minutes and seconds, so 125 reads Time left 02:05,
                // and under 60 seconds the text turns error-colored.
                STextView(
                    "Time left %02d:%02d".format(remaining / 60, remaining % 60),
                    style = MaterialTheme.typography.titleSmall,
                    color = if (remaining < 60) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onBackground,
                )
            }
            FlowRow(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // A chip is selected when it is the current question or its id has an answer, so
                // bold text is what tells the current one apart.
                questions.forEachIndexed { i, q ->
                    FilterChip(
                        selected = i == index || answers.containsKey(q.id),
                        onClick = { viewModel.goToQuestion(i) },
                        label = { Text("${i + 1}", fontWeight = if (i == index) FontWeight.Bold else null) },
                    )
                }
            }
            // weight(1f) gives the question area the height left after the header, chips and
            // buttons, so only this area scrolls and the buttons stay at the bottom.
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                STextView(question.question.orEmpty(), style = MaterialTheme.typography.titleMedium)
                question.image?.let { url ->
                    SImageViewAsync(url, Modifier.padding(vertical = 8.dp).heightIn(max = 240.dp).sClickable { navToFullImage(url) })
                }
                // option is the option's index, and both the whole row and its radio button send
                // it to selectAnswer.
                question.options.forEachIndexed { option, text ->
                    Row(
                        Modifier.fillMaxWidth().sClickable { viewModel.selectAnswer(option) }.padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The radio is checked when the answer stored under this question's id
                        // equals this index.
                        RadioButton(selected = answers[question.id] == option, onClick = { viewModel.selectAnswer(option) })
                        STextView(text)
                    }
                }
            }
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Previous is disabled on the first question.
                SButton("Previous", Modifier.weight(1f), isEnabled = index > 0) { viewModel.previous() }
                // The last index swaps Next for Submit, so a one-question test shows Submit at
                // once. Submit shows loading while isPrimaryButtonLoading is set.
                if (index < questions.lastIndex) SButton("Next", Modifier.weight(1f)) { viewModel.next() }
                else SButton("Submit", Modifier.weight(1f), isLoading = uiState.isPrimaryButtonLoading) { viewModel.submit() }
            }
        }
    }
}
