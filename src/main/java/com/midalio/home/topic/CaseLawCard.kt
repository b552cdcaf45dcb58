/*
 * Shows one case law as a fixed 200×96 dp card with its title on up to three lines; a tap runs the
 * CaseLawPdfAction built from the card's case law and goPDFScreen.
 */
package com.midalio.home.topic

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.components.text.STextView
import com.selvario.models.content.CaseLawResponse

/** A case law of the library; a tap opens its PDF. */
@Composable
fun CaseLawCard(caseLaw: CaseLawResponse, goPDFScreen: (String, String) -> Unit) {
    // The click object is rebuilt only when the case law or the callback changes, so a
    // recomposition with the same inputs reuses it.
    val onClick = remember(caseLaw, goPDFScreen) { CaseLawPdfAction(goPDFScreen, caseLaw) }
    Card(onClick = onClick, modifier = Modifier.padding(start = 16.dp).size(width = 200.dp, height = 96.dp)) {
        STextView(
            text = caseLaw.title,
            modifier = Modifier.padding(12.dp),
            style = MaterialTheme.typography.titleSmall,
            maxLines = 3
        )
    }
}
