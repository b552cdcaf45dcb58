/*
 * Builds a clickable video tile on top of SCard, so a tap anywhere on it runs goVideoScreen. The
 * thumbnail keeps a 16:9 frame with the play icon centred over it. The text area below adapts to
 * whichever optional details are present.
 */
package com.selvario.components.card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selvario.components.image.SImageView
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.STextView
import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.icon_video_play_button
import org.jetbrains.compose.resources.painterResource

/** A video: thumbnail with a play mark, then the instructor's picture beside the name and the second line. */
@Composable
fun SVideoCard(
    videoName: String?,
    videoDuration: String?,
    videoThumbnail: String,
    instructorImage: String?,
    goVideoScreen: () -> Unit,
) {
    // onClick is non-null here, so SCard takes its clickable Card branch. Full width lets the 16:9
    // box below take its size from the card's width.
    SCard(modifier = Modifier.fillMaxWidth(), onClick = goVideoScreen) {
        Column {
            // aspectRatio derives the height from the width: on a 320 dp wide card, the thumbnail
            // area is 180 dp tall.
            Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f), contentAlignment = Alignment.Center) {
                // The thumbnail is drawn first so the play icon, drawn after it, sits on top at
                // the centre.
                SImageViewAsync(imageUrl = videoThumbnail, modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)))
                SImageView(painterResource(Res.drawable.icon_video_play_button), Modifier.size(32.dp))
            }
            Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // With no instructor image, both the picture and its 8 dp gap are skipped, so the
                // text starts at the row's padding.
                if (!instructorImage.isNullOrEmpty()) {
                    SImageViewAsync(imageUrl = instructorImage, modifier = Modifier.size(32.dp).clip(CircleShape))
                    Spacer(Modifier.width(8.dp))
                }
                Column {
                    // A null name is drawn as empty text, and a long name is cut at two lines.
                    STextView(
                        text = videoName.orEmpty(),
                        style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 2,
                    )
                    // The second line, fed by videoDuration, is left out when it is null or empty.
                    if (!videoDuration.isNullOrEmpty()) {
                        STextView(
                            text = videoDuration,
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 2,
                        )
                    }
                }
            }
        }
    }
}
