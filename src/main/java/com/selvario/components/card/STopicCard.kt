/*
 * Draws one expandable topic entry as a column: an optional divider, a tappable summary row and,
 * while isExpanded is true, one block per package. The card holds no state of its own. Expansion
 * is decided by the caller, which flips isExpanded from onItemClick, so a tap on the row
 * recomposes the card with the package list opened or closed. Package rows pass the package id
 * back through callbacks, and the two links also pass the displayed name. A package whose id is
 * null does nothing on tap.
 */
package com.selvario.components.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.models.home.PackageId

/**
 * A topic row: image, title and the counts that are given. A tap calls [onClick] and [onItemClick]
 * (the latter toggles [isExpanded] for callers that expand). Expanded, the card lists the packages
 * given in [packages]; a tap on one hands its id to [onPackageClick], and its "Question Bank"
 * and "Chapter Questions" links hand its id and name to [onQuestionBankClick] and
 * [onChapterQuestionBannerClicked]. [isBorderShow] draws
 * a line above the row, to separate it from the one before.
 */
@Composable
fun STopicCard(
    title: String,
    imageUrl: String?,
    subjects: String? = null,
    document: String? = null,
    video: String? = null,
    quiz: String? = null,
    isLocked: Boolean = false,
    isBorderShow: Boolean = false,
    modifier: Modifier = Modifier,
    isExpanded: Boolean = false,
    onClick: () -> Unit = {},
    onItemClick: () -> Unit = {},
    onSubItemClick: () -> Unit = {},
    onPackageClick: (String) -> Unit = {},
    onQuestionBankClick: (String, String) -> Unit = { _, _ -> },
    packages: List<PackageId>? = null,
    onChapterQuestionBannerClicked: (String, String) -> Unit = { _, _ -> },
    onDownloadClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
) {
    // The caller's modifier applies to the whole column, including the divider and the expanded
    // list, not just the summary row.
    Column(modifier.fillMaxWidth()) {
        // The divider belongs to this card and sits above its row, so a list shows a line between
        // entries only where callers pass true.
        if (isBorderShow) HorizontalDivider()
        // One tap runs both callbacks, onClick first. Clickable is applied before padding, so the
        // 12 dp vertical padding is part of the hit area.
        Row(
            modifier = Modifier.fillMaxWidth().sClickable { onClick(); onItemClick() }.padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null imageUrl is passed on as an empty string. The thumbnail is always a 56 dp
            // square with 8 dp rounded corners.
            SImageViewAsync(
                imageUrl = imageUrl.orEmpty(),
                modifier = Modifier.size(56.dp).clip(RoundedCornerShape(8.dp)),
            )
            // The package links below start at 68 dp, which is this 56 dp image plus this 12 dp
            // gap, so they line up under the title.
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text the leftover width, which keeps the lock and arrow icons
            // at the end even when the title is long.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                STextView(
                    text = title,
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                    color = MaterialTheme.colorScheme.onBackground,
                    maxLines = 2,
                )
                // Only the counts that were given appear, always in the order subjects, notes,
                // videos, tests. The strings are shown as passed, with no check that they are
                // numbers. For example, subjects = "3" and quiz = "12" with the rest null gives "3
                // Subjects · 12 Tests".
                val counts = listOfNotNull(
                    subjects?.let { "$it Subjects" },
                    document?.let { "$it Notes" },
                    video?.let { "$it Videos" },
                    quiz?.let { "$it Tests" },
                )
                // With no counts at all, the second line is left out rather than drawn empty, so
                // the title sits alone beside the image.
                if (counts.isNotEmpty()) {
                    STextView(
                        text = counts.joinToString(" · "),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                    )
                }
            }
            // The lock is only a marker: a locked topic still runs both click callbacks on tap.
            if (isLocked) Icon(Icons.Default.Lock, contentDescription = "Locked", tint = MaterialTheme.colorScheme.primary)
            // The arrow shows only when there are packages to reveal. It points up or down
            // according to isExpanded as passed in, not any state held here.
            if (!packages.isNullOrEmpty()) {
                Icon(if (isExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown, contentDescription = null)
            }
        }
        // If isExpanded is true but packages is null or empty, nothing is drawn below the row,
        // because orEmpty turns null into an empty list.
        if (isExpanded) {
            packages.orEmpty().forEach { item ->
                val name = item.packageName ?: item.showName.orEmpty()
                // The name shown prefers packageName, falls back to showName, and then to an empty
                // string. Both links send this same name along with the id.
                STextView(
                    text = name,
                    modifier = Modifier.fillMaxWidth().sClickable { item.id?.let(onPackageClick) }.padding(start = 68.dp, top = 8.dp, bottom = 4.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.primary,
                )
                // The package's question bank and its chapter-wise questions.
                Row(Modifier.padding(start = 68.dp, bottom = 8.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // This link has no fillMaxWidth, so only the label text itself is clickable,
                    // and a null id makes the tap do nothing.
                    STextView(
                        text = "Question Bank",
                        modifier = Modifier.sClickable { item.id?.let { onQuestionBankClick(it, name) } },
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.secondary,
                    )
                    // Sends the same id and name pair as the question bank link, but to its own
                    // callback.
                    STextView(
                        text = "Chapter Questions",
                        modifier = Modifier.sClickable { item.id?.let { onChapterQuestionBannerClicked(it, name) } },
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.secondary,
                    )
                }
            }
        }
    }
}
