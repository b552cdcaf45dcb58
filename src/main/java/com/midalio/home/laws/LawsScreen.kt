/*
 * Builds the laws library from three LawsViewModel flows: commonUiState for errors, lawCategories
 * for the category cards and latestLaws for the list below. Tapping a category sends its id and
 * title to goCategoryWiseLawsScreen. Each latest law is a CaseLawCard that receives goPDFScreen
 * for opening its PDF. Both sections sit in one scrolling column, and a null list from either flow
 * leaves only its heading.
 */
package com.midalio.home.laws

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.home.topic.CaseLawCard
import com.selvario.components.card.SCard
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.laws.LawsViewModel
import org.koin.compose.viewmodel.koinViewModel

/** The laws library: its categories (each opens its laws) and the latest laws (each opens its PDF). */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LawsScreen(
    goCategoryWiseLawsScreen: (String, String) -> Unit,
    goPDFScreen: (String, String) -> Unit,
    onNavigateBack: (() -> Unit)? = null,
    viewModel: LawsViewModel = koinViewModel(),
) {
    // Delegating with by unwraps each State, so reading these values makes the screen recompose
    // when the flows emit.
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val categories by viewModel.lawCategories.collectAsStateWithLifecycle()
    val latestLaws by viewModel.latestLaws.collectAsStateWithLifecycle()
    // The toast is shown during composition and the error is cleared right away, so it is not
    // raised again on the next recomposition.
    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }
    Column(Modifier.fillMaxSize()) {
        SSimpleTitleBar(title = "Laws", onBackClick = onNavigateBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 16.dp)) {
            STextView(text = "Categories", style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(16.dp))
            // Each category card is a fixed 200 dp wide, and FlowRow wraps cards onto a new row
            // once the current one is full. Gaps of 12 dp separate cards in both directions.
            FlowRow(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // A null id or title becomes an empty string before navigation, so the callback
                // always gets two non-null strings, possibly empty.
                categories.orEmpty().forEach { category ->
                    SCard(modifier = Modifier.width(200.dp), onClick = { goCategoryWiseLawsScreen(category.id.orEmpty(), category.title.orEmpty()) }) {
                        Column(Modifier.padding(12.dp)) {
                            SImageViewAsync(imageUrl = category.image.orEmpty(), modifier = Modifier.fillMaxWidth().height(80.dp).clip(RoundedCornerShape(8.dp)))
                            STextView(text = category.title.orEmpty(), style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 8.dp), maxLines = 2)
                            // A null count shows as "0 laws".
                            STextView(text = "${category.count ?: 0} laws", style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
            STextView(text = "Latest Laws", style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(16.dp))
            // Unlike the category row above, this FlowRow sets no horizontal padding or horizontal
            // spacing, only 12 dp between rows.
            FlowRow(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                latestLaws.orEmpty().forEach { CaseLawCard(caseLaw = it, goPDFScreen = goPDFScreen) }
            }
        }
    }
}
