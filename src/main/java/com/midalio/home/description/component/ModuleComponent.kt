/*
 * Renders expandable module rows and the content items listed inside them. ModuleComponent is a
 * bulleted row that reveals its description when tapped. ModuleMainComponent is a numbered card
 * with a counts line; when tapped, it expands to draw each Content through ContentListItem and
 * then its description. ContentListItem shows a type tile, a title and a metadata line, and it
 * forwards taps to goVideoScreen or goPDFScreen by content.type only when isPaid is false.
 * getIconBackgroundColor and getIconResource map the type to the tile's color and icon, and each
 * card keeps its own expansion state.
 */
package com.midalio.home.description.component

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvario.components.icon.SIconView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.models.home.Content
import com.selvario.models.home.VideosResponse
import kotlinx.serialization.json.Json
import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.ic_file_new
import galrirex.composeapp.generated.resources.ic_file_test
import galrirex.composeapp.generated.resources.ic_lock
import galrirex.composeapp.generated.resources.ic_lock_new
import galrirex.composeapp.generated.resources.ic_notes_new
import galrirex.composeapp.generated.resources.ic_play_new
import galrirex.composeapp.generated.resources.ic_quiz_new
import galrirex.composeapp.generated.resources.radix_icons_dot_filled
import galrirex.composeapp.generated.resources.right_arrow
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Draws a bullet, a title and an optional arrow in one row, and toggles a local flag on tap so the
 * description appears under the title.
 */
@Composable
fun ModuleComponent(
    index: Int,
    title: String,
    description: String? = null,
    modifier: Modifier = Modifier
) {
    // Remembered per call site, so each row starts collapsed and expands independently; the state
    // is lost when the row leaves composition.
    var isExpanded by remember { mutableStateOf(false) }

    // The tap toggles isExpanded even when description is null or empty, in which case nothing
    // visible changes. animateContentSize eases the height change over 100 ms when the description
    // text is added or removed.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .sClickable(
                onClick = { isExpanded = !isExpanded }
            )
            .animateContentSize(
                animationSpec = tween(100, easing = FastOutSlowInEasing)
            )
    ) {
        Row(
            modifier = Modifier.padding(vertical = 6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Bullet
            SIconView(painterResource(Res.drawable.radix_icons_dot_filled))
            Spacer(modifier = Modifier.width(12.dp))

            // Content
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Title
                STextView(
                    text = title,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                )

                // Description (when expanded and present)
                if (isExpanded && !description.isNullOrEmpty()) {
                    // The isNullOrEmpty check above lets description be passed here as a non-null
                    // String.
                    STextView(
                        text = description,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.Black.copy(alpha = 0.7f),
                    )
                }
            }

            Spacer(modifier = Modifier.width(12.dp))

            // Arrow (only show if there is description)
            if (!description.isNullOrEmpty()) {
                // The same arrow is drawn whether the row is expanded or collapsed; only its
                // presence depends on having a description.
                SIconView(
                    painterResource(Res.drawable.right_arrow),
                    colorFilter = ColorFilter.tint(Color.Black),
                )
            }
        }
    }
}

/**
 * Card for one module that combines a numbered badge, title and counts. On tap it expands to show
 * its contents list and then its description, and it passes the two navigation callbacks and
 * isPaid down to every ContentListItem unchanged.
 */
@Composable
fun ModuleMainComponent(
    index: Int,
    title: String,
    videoCount: Int? = null,
    noteCount: Int? = null,
    testCount: Int? = null,
    description: String? = null,
    goPDFScreen: ((fileName: String, fileUrl: String) -> Unit)? = { _, _ -> },
    goVideoScreen: ((videoId: String, videoData: String) -> Unit)? = { _, _ -> },
    contents: List<Content>? = null,
    isPaid: Boolean = true,
    modifier: Modifier = Modifier
) {
    var isExpanded by remember { mutableStateOf(false) }
    // Order of modifiers matters: padding comes before background, so the 6 dp vertical gap stays
    // outside the white rounded card. Clickable follows background, so the touch area matches the
    // card, and animateContentSize comes last so it animates the height when the expanded section
    // appears.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            )
            .sClickable(
                onClick = { isExpanded = !isExpanded }
            )
            .animateContentSize(
                animationSpec = tween(
                    durationMillis = 100,
                    easing = FastOutSlowInEasing
                )
            )
    ) {
        // The badge color alternates by position: an even index (odd 1-based position) gets the
        // first color, and an odd index gets the second.
        Row(
            modifier = Modifier.padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Index Badge
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(
                        color = if ((index + 1) % 2 != 0) Color(0xFFFDE8E9) else Color(
                            0xFFE3E0EB
                        ),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Shows the 1-based position padded to two digits, for example index 0 gives "01",
                // index 8 gives "09" and index 9 gives "10".
                STextView(
                    text = if (index + 1 < 10) "0${index + 1}" else "${index + 1}",
                    modifier = Modifier.align(Alignment.Center),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal
                    ),
                    textAlign = TextAlign.Center
                )
            }

            // In the stats line below, each null count is shown as 0, so videoCount 3 with the
            // others null reads "3 Videos · 0 Notes · 0 Tests".
            Spacer(modifier = Modifier.width(12.dp))

            // Content
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Title
                STextView(
                    text = title,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                )

                // Stats
                STextView(
                    text = "${videoCount ?: 0} Videos · ${noteCount ?: 0} Notes · ${testCount ?: 0} Tests",
                    style = MaterialTheme.typography.labelMedium.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    ),
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.8f),
                )
            }

            Spacer(modifier = Modifier.width(12.dp))

            // Arrow (only show if there are contents)
            if (contents.isNullOrEmpty().not()) {
                // The arrow depends on contents only, so a card with just a description still
                // expands on tap but shows no arrow.
                SIconView(
                    painterResource(Res.drawable.right_arrow),
                    colorFilter = ColorFilter.tint(Color.Black),
                )
            }
        }
        // When expanded, the contents list is placed first and the description block below follows
        // it; collapsing removes both.
        if (isExpanded) {
            // contents is a parameter, so this check lets forEach run on it as a non-null list.
            if (!contents.isNullOrEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp)
                        .padding(
                            top = 8.dp,
                            bottom = 4.dp
                        ),
                ) {
                    // Every item gets the same two callbacks and isPaid (true while the package is
                    // not bought, which keeps the rows locked). A null callback does nothing.
                    contents.forEach { content ->
                        ContentListItem(
                            content = content,
                            goPDFScreen = goPDFScreen,
                            goVideoScreen = goVideoScreen,
                            isPaid = isPaid,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
        // The top padding shrinks to 8 dp when there is no contents list above; otherwise it is 12
        // dp to separate the text from the last item.
        if (isExpanded && description.isNullOrEmpty().not()) {
            STextView(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(
                        top = if (contents.isNullOrEmpty()) 8.dp else 12.dp,
                        bottom = 12.dp
                    ),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                ),
                color = Color.Black.copy(alpha = 0.7f),
            )
        }
    }
}

/**
 * Draws one content entry as a divider, a colored type tile, a title with a metadata line, and an
 * optional lock. Taps navigate only when isPaid is false.
 */
@Composable
fun ContentListItem(
    content: Content,
    goPDFScreen: ((fileName: String, fileUrl: String) -> Unit)? = { _, _ -> },
    goVideoScreen: ((videoId: String, videoData: String) -> Unit)? = { _, _ -> },
    isPaid: Boolean = true,
    modifier: Modifier = Modifier
) {
    // When isPaid is true, then() adds a plain Modifier, so the row has no click handler at all.
    // The click sits before the 12 dp padding, so the padded area is also tappable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(
                if (isPaid.not()) {
                    // The two when blocks run one after the other, but their type lists do not
                    // overlap, so at most one callback fires per tap. content.type is compared
                    // exactly as given, without lowercasing, and "pdf" is accepted here although
                    // the icon helpers send it to their default branch.
                    Modifier.sClickable(
                        onClick = {
                            when (content.type) {
                                "video", "videos" -> {
                                    // A video is opened only if it has a non-null id. The id is
                                    // passed on its own, and the whole VideosResponse is encoded
                                    // to a JSON string as the second argument.
                                    content.video?.let { video ->
                                        video.id?.let { videoId ->
                                            goVideoScreen?.invoke(
                                                videoId,
                                                Json.encodeToString(
                                                    VideosResponse.serializer(),
                                                    video
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                            when (content.type) {
                                "pdf", "note", "notes" -> {
                                    // Every step is a null check, so any missing field (note, id,
                                    // notesName, notes) makes the tap do nothing. The name passed
                                    // is notesName, not content.title; a 55-character name is cut
                                    // to its first 40 characters, and a 12-character one is passed
                                    // whole.
                                    content.note?.let { note ->
                                        note.id?.let {
                                            // note.id only gates the call and is not passed on.
                                            // A note without a file URL ends the click without a
                                            // call.
                                            note.notesName?.let { name ->
                                                note.notes?.let { fileUrl ->
                                                    // Title is capped at 40 characters
                                                    goPDFScreen?.invoke(
                                                        name.substring(
                                                            0,
                                                            name.length.coerceAtMost(40)
                                                        ),
                                                        fileUrl
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    )
                } else Modifier
            )
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Vertical divider
        Box(
            modifier = Modifier
                .padding(end = 4.dp)
                .background(color = Color.Black.copy(alpha = 0.5f))
                .width(1.dp)
                .height(43.dp)
        )

        // Icon in rounded rectangle
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(43.dp)
                .background(
                    color = getIconBackgroundColor(content.type),
                    shape = RoundedCornerShape(10.dp)
                ),
            contentAlignment = Alignment.Center,

            ) {
            // The icon is tinted white over the type-colored tile, so the tile color carries the
            // type. For example, "pdf" gets the default gray tile and the play icon.
            SIconView(
                painterResource(getIconResource(content.type)),
                modifier = Modifier.size(32.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }

        Spacer(modifier = Modifier.width(16.dp))
        // Content Details
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Title
            STextView(
                content.title ?: "Untitled",
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                ),
                color = Color.Black
            )
            // Type, duration / pages / questions, paid status
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The raw type string is shown as it arrives, with no case change or mapping; a
                // null type shows nothing.
                content.type?.let {
                    STextView(
                        it, style = MaterialTheme.typography.bodySmall.copy(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal
                        ),
                        color = Color.Black.copy(alpha = 0.7f)
                    )
                }
                // Only the first non-null of duration, pageCount and testCount is shown, in that
                // order. If both duration and pageCount are set, only the duration with its small
                // icon appears.
                if (content.duration != null) {
                    STextView(
                        "•",
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                        color = Color.Black.copy(alpha = 0.5f)
                    )
                    SIconView(
                        painterResource(Res.drawable.ic_lock_new),
                        modifier = Modifier.size(16.dp),
                        colorFilter = null
                    )
                    STextView(
                        content.duration,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal
                        ),
                        color = Color.Black.copy(alpha = 0.7f)
                    )
                } else if (content.pageCount != null) {
                    STextView(
                        "•",
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                        color = Color.Black.copy(alpha = 0.5f)
                    )
                    SIconView(
                        painterResource(Res.drawable.ic_file_new),
                        modifier = Modifier.size(16.dp),
                        colorFilter = null
                    )
                    STextView(
                        "${content.pageCount} pages",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal
                        ),
                        color = Color.Black.copy(alpha = 0.7f)
                    )
                } else if (content.testCount != null) {
                    STextView(
                        "•",
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                        color = Color.Black.copy(alpha = 0.5f)
                    )
                    SIconView(
                        painterResource(Res.drawable.ic_file_test),
                        modifier = Modifier.size(16.dp),
                        colorFilter = null
                    )
                    STextView(
                        "${content.testCount} Questions",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal
                        ),
                        color = Color.Black.copy(alpha = 0.7f)
                    )
                }
                // A null isPaid shows no label. true appends "Paid", and false appends "Free" in
                // green.
                content.isPaid?.let {
                    if (it) {
                        // Paid
                        STextView(
                            "•",
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                            color = Color.Black.copy(alpha = 0.5f)
                        )
                        STextView(
                            "Paid",
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal
                            ),
                            color = Color.Black.copy(alpha = 0.7f)
                        )
                    } else {
                        STextView(
                            "•",
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                            color = Color.Black.copy(alpha = 0.5f)
                        )
                        STextView(
                            "Free",
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal
                            ),
                            color = Color(0xFF34C759)
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.width(16.dp))
        // Lock icon unless the content is marked as paid
        if (content.isPaid != true) {
            // This reads the item's own content.isPaid, not the isPaid parameter that gates
            // clicks. The lock therefore shows for false or null, even on a row that is tappable.
            SIconView(
                painterResource(Res.drawable.ic_lock),
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(Color.Black)
            )
        }
    }
}

/**
 * The type is lowercased before matching, so "Video" and "VIDEOS" both get the video color. A null
 * type or any unlisted type, such as "pdf", falls to the gray default.
 */
fun getIconBackgroundColor(type: String?): Color {
    return when (type?.lowercase()) {
        "video", "videos" -> Color(0xFFFF4D4D)
        "note", "notes" -> Color(0xFF2D9CDB)
        "test", "tests", "quiz" -> Color(0xFF27AE60)
        else -> Color(0xFF6B7280)
    }
}

/**
 * Uses the same case-insensitive grouping as getIconBackgroundColor. Null or unlisted types fall
 * back to the play icon, the same one used for videos, while keeping the gray tile.
 */
fun getIconResource(type: String?): DrawableResource {
    return when (type?.lowercase()) {
        "video", "videos" -> Res.drawable.ic_play_new
        "note", "notes" -> Res.drawable.ic_notes_new
        "test", "tests", "quiz" -> Res.drawable.ic_quiz_new
        else -> Res.drawable.ic_play_new
    }
}
