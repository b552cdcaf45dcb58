/*
 * Draws one Notification as a tappable full-width card with an optional 56 dp thumbnail beside a
 * title and body column.
 */
package com.midalio.home.noticelist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.selvario.components.card.SCard
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.STextView
import com.selvario.models.home.Notification

/** A notification: its picture, title and body. */
@Composable
fun NotificationCard(clickAction: () -> Unit, item: Notification) {
    // The outer padding matches NoticeCard, so mixed lists of both cards share the same 16 dp
    // sides and 12 dp gaps.
    SCard(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), onClick = clickAction) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null or blank image drops the thumbnail. The text column keeps its 12 dp start
            // padding either way.
            if (!item.image.isNullOrBlank()) {
                SImageViewAsync(imageUrl = item.image, modifier = Modifier.size(56.dp).clip(RoundedCornerShape(8.dp)))
            }
            Column(Modifier.padding(start = 12.dp)) {
                // A null title or body becomes empty text. The title is limited to two lines and
                // the body to three.
                STextView(text = item.notificationTitle.orEmpty(), style = MaterialTheme.typography.titleMedium, maxLines = 2)
                STextView(text = item.notificationBody.orEmpty(), style = MaterialTheme.typography.bodyMedium, maxLines = 3)
            }
        }
    }
}
