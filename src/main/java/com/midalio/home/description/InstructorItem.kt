/*
 * Draws one instructor row for a lazy list: a white rounded card with a 40 dp avatar, followed by
 * the name and an optional caption stacked beside it. The class is built with the whole instructor
 * list and then invoked with an index, so each row looks up its own data by position instead of
 * receiving the item. The avatar is either the instructor's image or a themed placeholder, and the
 * caption line appears only when one is present.
 */
package com.midalio.home.description

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selvario.components.circle.ThemedProfilePicture
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.STextView
import com.selvario.models.home.Instructor

internal class InstructorItem(
    private val items: List<Instructor>,
) {

    /**
     * Renders the row for items[index]; the index must lie within the list, because items[index]
     * throws otherwise.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Modifier order matters here: the white rounded background is drawn first, then 6 dp of
        // padding insets the content, and the 12 dp clip then applies only to that inset area.
        Row(
            modifier = Modifier
                .background(Color.White, shape = RoundedCornerShape(6.dp))
                .padding(6.dp)
                .clip(shape = RoundedCornerShape(12.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // A null or empty image string falls back to the placeholder, and both branches fill
            // the same 40 dp slot, so the text column starts at the same offset.
            if (!item.image.isNullOrEmpty()) {
                // The image is clipped to a circle and then given a 2 dp white circular border.
                SImageViewAsync(
                    item.image,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .border(2.dp, Color.White, CircleShape),
                )
            } else {
                ThemedProfilePicture(
                    modifier = Modifier
                        .size(40.dp),
                )
            }

            Spacer(modifier = Modifier.width(8.dp))

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null name becomes an empty string, so the name line is still emitted, unlike
                // the caption.
                STextView(
                    text = item.name ?: "",
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                    color = Color.Black,
                )

                // The caption line is skipped only for null; an empty caption string still emits
                // an empty text line.
                item.caption?.let {
                    STextView(
                        text = it,
                        style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Normal),
                        color = Color.Black.copy(0.8f),
                    )
                }
            }
        }
    }

}
