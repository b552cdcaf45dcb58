/*
 * Draws a centred row of pill-shaped dots, one per page, by comparing each index with currentPage.
 * It keeps no state, so the caller recomposes it with the pager's current page.
 */
package com.selvario.components.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One dot per page, the current one long and in the primary colour. */
@Composable
fun PagerIndicator(pageSize: Int, currentPage: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp, androidx.compose.ui.Alignment.CenterHorizontally),
    ) {
        // A pageSize of zero or less draws nothing. A currentPage outside 0 until pageSize leaves
        // every dot short and unhighlighted.
        repeat(pageSize) { page ->
            val current = page == currentPage
            // CircleShape on an 8 dp tall box rounds the ends fully, so the current dot becomes a
            // 20 by 8 dp pill and the others 8 dp circles.
            Box(
                Modifier
                    .height(8.dp)
                    .width(if (current) 20.dp else 8.dp)
                    .background(
                        if (current) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant,
                        CircleShape,
                    )
            )
        }
    }
}
