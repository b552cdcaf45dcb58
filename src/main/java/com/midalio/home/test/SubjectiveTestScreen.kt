/*
 * Shows a subjective test's instruction from TestInstructionViewModel and one button for each PDF
 * URL present. Each button passes a display name and its URL to navToPdf. With neither URL, a
 * placeholder line shows instead.
 */
package com.midalio.home.test

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selvario.components.button.SButton
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.test.TestInstructionViewModel
import org.koin.compose.viewmodel.koinViewModel

/** A subjective test: its question paper and answer key, each a PDF the test carries. */
@Composable
fun SubjectiveTestScreen(
    viewModel: TestInstructionViewModel = koinViewModel(),
    navToPdf: (pdfName: String, pdfUrl: String) -> Unit,
    navBack: () -> Unit,
) {
    val info = viewModel.testInformation
    // The title prefixes each PDF name, so a title Algebra gives Algebra: Question Paper, and a
    // null title gives : Question Paper.
    val title = viewModel.title.orEmpty()
    STitleBar(title = title, onBackClick = navBack) {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            STextView(info.instruction ?: "", Modifier.padding(bottom = 16.dp), style = MaterialTheme.typography.bodyMedium)
            // The placeholder needs both URLs to be null; if either one is present, it hides the
            // placeholder and shows its own button.
            if (info.questionPdf == null && info.answerKeyPdf == null) {
                STextView("No papers yet", style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold))
            }
            info.questionPdf?.let { url ->
                SButton("Question Paper", Modifier.fillMaxWidth().padding(bottom = 12.dp)) { navToPdf("$title: Question Paper", url) }
            }
            info.answerKeyPdf?.let { url ->
                SButton("Answer Key", Modifier.fillMaxWidth()) { navToPdf("$title: Answer Key", url) }
            }
        }
    }
}
