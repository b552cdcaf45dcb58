/*
 * Renders one test card per lazy-list index and sends its click either to the test-instruction
 * screen or to the purchase dialogue state. CategoryThirdItemContent is itself a composable
 * (LazyItemScope, Int) function, so a lazy list can call it directly for each index. The click
 * lambda is remembered against the item and the three collaborators, so it is rebuilt only when
 * one of them changes. An openable test navigates first and then records its id and title in the
 * view model; otherwise the item is written into the shared MutableState.
 */
package com.midalio.home.categories.third

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.midalio.home.testlist.components.CardHorizontal
import com.selvario.home.ui.categories.third.viewmodel.CategoriesThirdViewModel
import com.selvario.models.content.StudyTestResponse
import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.icon_chapter_test_new
import org.jetbrains.compose.resources.painterResource

class CategoryThirdItemContent(
    private val items: List<StudyTestResponse>,
    private val goTestInstructionScreen: (StudyTestResponse) -> Unit,
    private val viewModel: CategoriesThirdViewModel,
    private val showPurchaseDialogueDelegate: MutableState<StudyTestResponse?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie in 0 until items.size, or this lookup throws
        // IndexOutOfBoundsException.
        val item = items[index]
        CardHorizontal(
            modifier = Modifier.padding(bottom = 12.dp),
            imageVector = painterResource(Res.drawable.icon_chapter_test_new),
            title = item.title.orEmpty(),
            description = item.description,
            onItemClick = remember(item, goTestInstructionScreen, viewModel, showPurchaseDialogueDelegate) {
                { _ ->
                    // Open the test when it is accessible, otherwise offer the purchase dialogue
                    if (item.access?.canOpen() == true) {
                        goTestInstructionScreen(item)
                        viewModel.setSelectedTestId(item.testId)
                        viewModel.setSelectedTestHeading(header = item.title)
                    } else {
                        // A null access makes the canOpen check false, so such tests also end up
                        // here and only update the shared state, with no navigation.
                        showPurchaseDialogueDelegate.value = item
                    }
                }
            },
        )
    }
}
