/*
 * Renders clickable vertical media cards in which an image sits above optional text, and a video
 * variant adds a play icon, an optional paid or free badge and a footer row showing package name
 * and duration. Each public function wraps its content in SCard with transparent container colors,
 * so only the clipped image and the text show visually. Clicks go through a remembered lambda that
 * passes the card's id and its text, or an empty string when the text is null, to the caller's
 * onClick.
 */
package com.selvario.components.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvario.components.icon.SIconView
import com.selvario.components.image.SImageView
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.STextView
import com.selvario.components.utils.iconTintOnBackground
import com.selvario.components.utils.iconTintPrimary
import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.ic_lock_new
import galrirex.composeapp.generated.resources.icon_video_play_button
import galrirex.composeapp.generated.resources.lock_round_open_solid
import galrirex.composeapp.generated.resources.lock_round_solid
import org.jetbrains.compose.resources.painterResource

/**
 * Plain card: a full-width cropped image of the given height, with up to two lines of text below
 * when text is non-null. The caller's modifier decides the card's outer size.
 */
@Composable
fun SCardTextVertical(
    modifier: Modifier = Modifier,
    image: String? = null,
    text: String? = null,
    id: String = "",
    height: Int = 200,
    width: Int = 150,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    contentAlignment: Alignment.Horizontal = Alignment.Start,
    onClick: (id: String, name: String) -> Unit = { _, _ -> }
) {
    // The lambda is remembered with onClick, id and text as keys, so SCard gets the same instance
    // across recompositions until one of those changes. For example, id "a7" with null text calls
    // onClick("a7", "").
    val onClickAction = remember(onClick, id, text) {
        { onClick(id, text ?: "") }
    }
    // Both colors are theme colors with alpha set to 0, so the card surface is fully transparent.
    SCard(
        modifier,
        MaterialTheme.colorScheme.background.copy(0f),
        MaterialTheme.colorScheme.surfaceContainerHighest.copy(0f),
        onClick = onClickAction
    ) {
        Column(
            horizontalAlignment = contentAlignment
        ) {
            // A null image becomes an empty URL, and the image slot keeps its fixed height either
            // way. Crop with a 12dp rounded clip fills the slot and trims the overflow.
            SImageViewAsync(
                imageUrl = image ?: "",
                modifier = Modifier
                    .height(height.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop,
            )
            // When text is null, no text node and no top padding are emitted, so the card ends at
            // the image.
            text?.let {
                STextView(
                    text = it,
                    modifier = Modifier.padding(top = 8.dp),
                    style = textStyle,
                    color = MaterialTheme.colorScheme.onBackground,
                    maxLines = 2,
                )

            }
        }
    }

}

/**
 * Video card: like SCardTextVertical, but the image has a fixed width and height, a centered play
 * icon overlays it, and a duration footer can follow the title. isPaid and isPurchased are
 * nullable, and only an explicit true counts; null is treated like false.
 */
@Composable
fun SCardTextVerticalVideo(
    modifier: Modifier = Modifier,
    shouldShowPaidOrFree: Boolean = false,
    image: String? = null,
    packageName: String? = null,
    text: String? = null,
    id: String = "",
    duration: String? = null,
    height: Int = 200,
    isPaid: Boolean? = false,
    isPurchased: Boolean? = false,
    width: Int = 150,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    contentAlignment: Alignment.Horizontal = Alignment.Start,
    onClick: (id: String, name: String) -> Unit = { _, _ -> }
) {
    // Same remembered click wrapper as SCardTextVertical: id plus text, or an empty string when
    // text is null.
    val onClickAction = remember(onClick, id, text) {
        { onClick(id, text ?: "") }
    }
    SCard(
        modifier,
        MaterialTheme.colorScheme.background.copy(0f),
        MaterialTheme.colorScheme.surfaceContainerHighest.copy(0f),
        onClick = onClickAction
    ) {
        Column(
            horizontalAlignment = contentAlignment,
        ) {
            // Center alignment in this Box places the play icon in the middle of the image. The
            // badge overrides this with its own BottomStart alignment.
            Box(
                contentAlignment = Alignment.Center
            ) {
                SImageViewAsync(
                    imageUrl = image ?: "",
                    modifier = Modifier
                        .height(height.dp)
                        .width(width.dp)
                        .clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Crop,
                )
                SImageView(
                    painterResource(Res.drawable.icon_video_play_button),
                    Modifier.size(24.dp),
                )

                // The badge is drawn only when shouldShowPaidOrFree is true. It is inset 6dp from
                // the bottom-left corner of the image and has a fixed 26dp height with 6dp rounded
                // corners.
                if (shouldShowPaidOrFree) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 6.dp, bottom = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(6.dp))
                                .background(Color(0xFFEBFCE7))
                                .padding(horizontal = 6.dp)
                                .height(26.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Row(
                                modifier = Modifier.padding(top = 5.dp, bottom = 6.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // isPaid true shows a lock icon and the "Paid" label. Both false
                                // and null fall to the "Free" branch, which shows only a colored
                                // text label.
                                if (isPaid == true) {
                                    // PAID
                                    SIconView(
                                        icon = if (isPurchased == true) painterResource(Res.drawable.lock_round_open_solid) else painterResource(
                                            Res.drawable.lock_round_solid
                                        ),
                                        size = 18,
                                        colorFilter = if (isPurchased == true) iconTintOnBackground() else iconTintPrimary()
                                    )
                                    Spacer(Modifier.width(5.dp))
                                    STextView(
                                        text = "Paid",
                                        color = MaterialTheme.colorScheme.onSurface,
                                        style = MaterialTheme.typography.labelMedium.copy(
                                            fontWeight = FontWeight.SemiBold
                                        ),
                                        maxLines = 1,
                                    )
                                } else {
                                    STextView(
                                        text = "Free",
                                        color = Color(0xFF4D9A54),
                                        style = MaterialTheme.typography.labelMedium.copy(
                                            fontWeight = FontWeight.SemiBold
                                        ),
                                        maxLines = 1,
                                    )
                                }
                            }
                        }

                    }
                }


            }

            // The title is constrained to the image width and padded 8dp on its sides, so two-line
            // wrapping follows the image column.
            text?.let {
                STextView(
                    text = it,
                    modifier = Modifier
                        .width(width.dp)
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                    style = textStyle,
                    color = MaterialTheme.colorScheme.onBackground,
                    maxLines = 2,
                )
            }
            // The footer, including the package name, appears only when duration is non-empty. A
            // packageName without a duration is never shown.
            if (!duration.isNullOrEmpty()) {
                Spacer(Modifier.height(2.dp))
                Row(
                    Modifier
                        .width(width.dp)
                        .padding(start = 8.dp, top = 2.dp, end = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) lets the package name take all the row width the duration does
                    // not use, and its one-line limit stops it from pushing the duration out of
                    // the row.
                    packageName?.let {
                        Column(
                            Modifier
                                .weight(1f)
                                .padding(end = 4.dp)
                        ) {
                            STextView(
                                text = it,
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onBackground,
                                maxLines = 1,
                            )
                        }
                    }
                    // Duration is known to be non-empty here because of the isNullOrEmpty check
                    // above.
                    duration?.let {
                        Box(
                            contentAlignment = Alignment.Center,
                        ) {
                            // The background alpha and padding are both zero, so this box adds
                            // only a fixed 18dp height and a rounded clip around the duration.
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(6.dp))
                                    .background(Color.Black.copy(alpha = 0f)) // 0.0
                                    .padding(horizontal = 0.dp, vertical = 0.dp)
                                    .height(18.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Row(
                                    modifier = Modifier,
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The 10dp icon and the 10sp text are both black, regardless
                                    // of the theme.
                                    SIconView(
                                        icon = painterResource(Res.drawable.ic_lock_new),
                                        size = 10,
                                        colorFilter = ColorFilter.tint(Color.Black),
                                    )
                                    Spacer(Modifier.width(3.dp))
                                    STextView(
                                        text = it,
                                        style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp),
                                        color = Color.Black,
                                    )
                                }
                            }

                        }
                    }
                }

            }
        }
    }

}
