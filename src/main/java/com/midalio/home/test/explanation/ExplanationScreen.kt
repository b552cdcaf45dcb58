/*
 * Shows the explanation held by ExplanationViewModel: its solution text and, when the media string
 * is not blank, that media. The media appears either inline as an image or behind a button that
 * hands the string to the platform's UriHandler.
 */
package com.midalio.home.test.explanation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import com.selvario.components.button.SButton
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.solution.ExplanationViewModel
import org.koin.compose.viewmodel.koinViewModel

/** A solution's explanation, with its media: an image shown here, other media opened in the browser. */
@Composable
fun ExplanationScreen(
    viewModel: ExplanationViewModel = koinViewModel(),
    onBack: () -> Unit,
) {
    val explanation = viewModel.explanation
    val uriHandler = LocalUriHandler.current
    STitleBar(title = "Explanation", onBackClick = onBack) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
            STextView(explanation.solution, style = MaterialTheme.typography.bodyLarge)
            explanation.media?.takeIf { it.isNotBlank() }?.let { media ->
                if (media.substringAfterLast('.').lowercase() in setOf("png", "jpg", "jpeg", "gif", "webp")) {
                    SImageViewAsync(media, Modifier.fillMaxWidth().padding(top = 16.dp))
                } else {
                    SButton("Open Media", Modifier.fillMaxWidth().padding(top = 16.dp)) { uriHandler.openUri(media) }
                }
            }
        }
    }
}
