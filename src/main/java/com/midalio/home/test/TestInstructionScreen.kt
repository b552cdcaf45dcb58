/*
 * Shows a test's details from TestInstructionViewModel and turns the TestStart value returned by
 * start() into one navigation call. Practice, live and subjective starts all pass on the same
 * testInformationData string, while a score start passes only the test id. The button reads View
 * Score only in the score case.
 */
package com.midalio.home.test

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selvario.components.button.SButton
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.test.TestInstructionViewModel
import com.selvario.home.ui.test.TestStart
import org.koin.compose.viewmodel.koinViewModel

/**
 * A test's title, number of questions, duration and instructions. Start opens the test as its type
 * says; a submitted test shows its score instead.
 */
@Composable
fun TestInstructionScreen(
    viewModel: TestInstructionViewModel = koinViewModel(),
    navToPractice: (testInformationData: String) -> Unit,
    navToExam: (testInformationData: String, shouldClear: Boolean) -> Unit,
    navToScoreScreen: (testId: String, isSubmitted: Boolean, topicId: String?) -> Unit,
    navToSubjective: (testInformationData: String) -> Unit,
    navBack: () -> Unit,
) {
    val info = viewModel.testInformation
    // start() runs on every composition and decides both the button label and the destination.
    val start = viewModel.start()
    STitleBar(title = "Instructions", onBackClick = navBack) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
            STextView(viewModel.title.orEmpty(), style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold))
            // The topic line is skipped when the topic is null or blank.
            viewModel.topic?.takeIf { it.isNotBlank() }?.let { STextView(it, style = MaterialTheme.typography.bodyMedium) }
            // With 25 questions of 60 minutes this reads 25 questions · 60 minutes, while nulls
            // read 0 questions · - minutes.
            STextView(
                "${info.noOfQuestions ?: 0} questions · ${info.duration ?: "-"} minutes",
                Modifier.padding(vertical = 12.dp),
                style = MaterialTheme.typography.titleSmall,
            )
            (info.description ?: info.programDescription)?.takeIf { it.isNotBlank() }?.let { STextView(it, Modifier.padding(bottom = 12.dp)) }
            STextView("Instructions", style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
            STextView(info.instruction ?: "No instructions.", Modifier.padding(vertical = 8.dp))
            SButton(
                text = if (start == TestStart.SCORE) "View Score" else "Start Test",
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            ) {
                // The string is read when the button is tapped, not when the screen composes.
                val json = viewModel.testInformationData
                when (start) {
                    TestStart.PRACTICE -> navToPractice(json)
                    TestStart.LIVE -> navToExam(json, false)
                    TestStart.SUBJECTIVE -> navToSubjective(json)
                    // A live start passes false for shouldClear. A score start marks the test
                    // submitted, passes no topic id, and passes an empty id if the test has none.
                    TestStart.SCORE -> navToScoreScreen(info.id.orEmpty(), true, null)
                }
            }
        }
    }
}
