/*
 * Draws one NoticeList entry as a full-width card whose tap runs clickAction.
 */
package com.midalio.home.noticelist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.components.card.SCard
import com.selvario.components.text.STextView
import com.selvario.models.home.NoticeList

/** A notice-board entry: its title and the start of its notice. */
@Composable
fun NoticeCard(item: NoticeList, clickAction: () -> Unit) {
    // The 6 dp vertical outer padding gives 12 dp between two stacked cards, and 16 dp insets them
    // from the sides.
    SCard(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), onClick = clickAction) {
        Column(Modifier.padding(16.dp)) {
            // A null title or notice shows as empty text, and each line is cut off at two lines.
            STextView(text = item.title.orEmpty(), style = MaterialTheme.typography.titleMedium, maxLines = 2)
            STextView(text = item.notice.orEmpty(), style = MaterialTheme.typography.bodyMedium, maxLines = 2, modifier = Modifier.padding(top = 4.dp))
        }
    }
}
