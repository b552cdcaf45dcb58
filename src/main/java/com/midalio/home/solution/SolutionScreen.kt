/*
 * Shows one solved question from SolutionViewModel without collecting any flow. It renders the
 * question text, an optional image that opens full size on tap, and each option marked by
 * comparing its index with the right answer and the user's answer. It adds a note when nothing was
 * answered and an Explanation button when a solution exists.
 */
package com.midalio.home.solution

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.components.button.SButton
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.solution.SolutionViewModel
import org.koin.compose.viewmodel.koinViewModel

/** One solved question: its options marked right and as answered; its explanation opens Explanation. */
@Composable
fun SolutionScreen(
    viewModel: SolutionViewModel = koinViewModel(),
    onExplanation: (solution: String, media: String?) -> Unit,
    onFullPhoto: (imageUrl: String) -> Unit,
    onBack: () -> Unit,
) {
    val q = viewModel.question
    STitleBar(title = "Solution", onBackClick = onBack) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
            STextView(q.question.orEmpty(), style = MaterialTheme.typography.titleMedium)
            q.image?.let { url ->
                SImageViewAsync(url, Modifier.padding(vertical = 8.dp).heightIn(max = 240.dp).sClickable { onFullPhoto(url) })
            }
            // answer is matched before userAnswer, so a correct pick gets the tick and primary
            // color rather than the cross. With answer 2 and userAnswer 2, option 2 shows a tick
            // plus "(your answer)"; with userAnswer 1, option 1 shows a cross in error color. A
            // null index matches no option, and unmarked options get three spaces so their text
            // lines up.
            q.options.forEachIndexed { i, option ->
                val mark = when (i) {
                    q.answer -> "✓ "
                    q.userAnswer -> "✗ "
                    else -> "   "
                }
                STextView(
                    mark + option + if (i == q.userAnswer) "  (your answer)" else "",
                    Modifier.padding(vertical = 6.dp),
                    color = when (i) {
                        q.answer -> MaterialTheme.colorScheme.primary
                        q.userAnswer -> MaterialTheme.colorScheme.error
                        else -> MaterialTheme.colorScheme.onBackground
                    },
                )
            }
            // A null userAnswer marks no option with a cross or the suffix, so this line is the
            // only sign the question was skipped.
            if (q.userAnswer == null) STextView("Not answered", color = MaterialTheme.colorScheme.error)
            q.solution?.let { solution ->
                SButton("Explanation", Modifier.fillMaxWidth().padding(top = 16.dp)) { onExplanation(solution, q.media) }
            }
        }
    }
}
