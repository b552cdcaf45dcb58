package com.midalio.home.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView

internal fun LazyListScope.suggestedVideosItem(
    suggestedVideos: State<List<Any?>?>,
    goVideoScreen: (String, String) -> Unit
) {
    item {
        LazyRow {
            // Inside the LazyRow, this is the row's own LazyListScope, so the video items are
            // added to the horizontal row rather than the outer list.
            suggestedVideoItems(suggestedVideos, goVideoScreen, this)
        }
    }
}

internal fun LazyListScope.libraryHeaderItem(
    suggestedCaseLawResponse: State<List<Any?>?>,
    goLawsScreen: () -> Unit
) {
    // The item is always added to the outer list, even when it draws nothing.
    item {
        // The header is only shown when there are suggested case laws.
        if (!suggestedCaseLawResponse.value.isNullOrEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                STextView(
                    "Open Library",
                    modifier = Modifier.padding(start = 16.dp),
                    style = MaterialTheme.typography.labelLarge.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
                // Only this text is clickable, not the whole header row.
                STextView(
                    "View more",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .sClickable { goLawsScreen() },
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}

internal fun LazyListScope.caseLawItem(
    suggestedCaseLawResponse: State<List<Any?>?>,
    goPDFScreen: (String, String) -> Unit
) {
    item {
        LazyRow {
            // At most six suggested case laws are shown in the row.
            items((suggestedCaseLawResponse.value ?: emptyList()).take(6)) { caseLaw ->
                CaseLawCard(caseLaw, goPDFScreen)
            }
            // Gives a 16dp end margin after the last card. It is added even when there are no case
            // laws.
            item {
                Spacer(Modifier.width(16.dp))
            }
        }
    }
}
