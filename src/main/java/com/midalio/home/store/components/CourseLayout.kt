/*
 * Draws course cards in Compose from plain parameters. None of the cards holds state: every value
 * comes in as an argument, and taps go back out through the callbacks. The image card and the
 * package card make the whole surface tappable. The chapter header card animates its size as the
 * optional caller content below it comes and goes. The package card works out a discount
 * percentage and a currency symbol once, at the top. Those two values then drive its badge, its
 * price row and its buy label, and the private fmt helper turns each price into whole-number text.
 */
package com.midalio.home.store.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvario.components.icon.SIconView
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.components.utils.iconTintOnBackground
import com.selvario.constant.DateTimeUtils
import com.selvario.models.home.Course
import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.icon_calender
import galrirex.composeapp.generated.resources.lock_round_open_solid
import galrirex.composeapp.generated.resources.validity_icon
import org.jetbrains.compose.resources.painterResource

/**
 * Shows a course as a full-width rounded card holding only its promotional image, 150dp tall. A
 * tap anywhere on the card calls onClick.
 */
@Composable
fun CourseLayout(
    course: Course,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The outer 32dp padding comes first so the shadow has room to draw inside the layout bounds.
    // The shadow comes before the clip and background so it stays outside the rounded shape while
    // the fill is clipped to it. The whole card takes the tap.
    Box(
        modifier = modifier
            .padding(32.dp)
            .graphicsLayer { clip = false }
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(12.dp)
            )
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerHighest)
            .sClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // A null promotional image is passed on as an empty URL, so the image view always gets a
        // string.
        SImageViewAsync(
            imageUrl = course.promotionalImage ?: "",
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).height(150.dp)
        )
    }
}


/**
 * Lays out a header row with an optional thumbnail, the chapter name, an icon with a count label
 * and an optional paid marker. The optional content is placed below that row inside the same
 * column.
 */
@Composable
fun CourseWithContentCard(
    currentChapter: Int,
    chapterName: String,
    icon: Painter,
    showVerified: Boolean = false,
    totalContentCountContent: String,
    modifier: Modifier = Modifier,
    courseImage: String? = null,
    content: @Composable (() -> Unit)? = null
) {
    // animateContentSize uses a spring with no bounce, so the card grows or shrinks smoothly
    // rather than jumping when content or the header changes size.
    Column(
        modifier = modifier.animateContentSize(
            animationSpec = spring(
                dampingRatio = Spring.DampingRatioNoBouncy,
                stiffness = Spring.StiffnessMedium
            )
        )
    ) {
        // The 12dp bottom padding separates the header from whatever the content slot draws below
        // it.
        Row(
            modifier = Modifier.padding(bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The thumbnail slot is left out entirely for a null or empty URL, and the title
            // column then starts at the left edge.
            if (!courseImage.isNullOrEmpty())
                // The 48dp width holds the 40dp image plus the 8dp spacer.
                Row(
                    modifier = Modifier.height(40.dp).width(48.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // With placeholder set to null, nothing is drawn in the 40dp square while the
                    // image loads.
                    SImageViewAsync(
                        imageUrl = courseImage,
                        modifier = Modifier.height(40.dp).width(40.dp).clip(RoundedCornerShape(12.dp)),
                        placeholder = null
                    )
                    // Keeps the image from touching the chapter text.
                    Spacer(Modifier.width(8.dp))
                }

            // weight(1f) gives the text column all the width left over. That pushes the optional
            // paid marker to the far end of the row, and the end padding keeps 12dp between the
            // two.
            Column(
                modifier = Modifier.weight(1f).padding(end = 12.dp)
            ) {

                // The name has no maxLines, so a long chapter name wraps and makes the header
                // taller.
                STextView(
                    chapterName, modifier = Modifier.alpha(0.80f),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontWeight = FontWeight.SemiBold
                    )
                )

                // The 0.80 alpha matches the chapter name above, so both lines read as secondary
                // text.
                Row(
                    modifier = Modifier.alpha(0.80f).padding(top = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Icon size is given as a plain 16, not in dp.
                    SIconView(
                        icon = icon,
                        size = 16,
                        colorFilter = iconTintOnBackground()
                    )
                    // Space between the icon and the count label.
                    Spacer(Modifier.width(5.dp))
                    // maxLines = 1 keeps the count label on a single line however narrow the
                    // column gets.
                    STextView(
                        text = totalContentCountContent,
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontWeight = FontWeight.SemiBold
                        ),
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 1
                    )
                }

            }

            // Only when showVerified is true does the row get the open-lock icon with the fixed
            // "Paid" label under it.
            if (showVerified) {
                // fillMaxHeight stretches this column to the row's height, so the icon and label
                // stack from its top.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.fillMaxHeight()
                ) {

                    // The lock icon is loaded from the generated resources, not taken from the
                    // icon parameter.
                    SIconView(
                        icon = painterResource(Res.drawable.lock_round_open_solid),
                        size = 18,
                        colorFilter = iconTintOnBackground()
                    )
                    // A horizontal spacer inside a vertical column, between the lock icon and the
                    // label.
                    Spacer(Modifier.width(5.dp))
                    // The label text is a fixed string and does not follow any parameter.
                    STextView(
                        text = "Paid",
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontWeight = FontWeight.SemiBold
                        ),
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 1
                    )
                }
            }

        }
        // Runs the caller's content only when the slot is non-null. Without it the card is just
        // the header row.
        content?.invoke()
    }
}

/**
 * Shows a course package card. It has a banner or an initial letter with an optional discount
 * badge, a title, a date range, a validity line, a price row and Explore / Buy Now buttons.
 * Explore and the card itself both call onClick, and only the buy button calls onBuyClick.
 */
@Composable
fun CourseCardNew(
    courseName: String,
    modifier: Modifier = Modifier,
    bannerImage: String? = null,
    currency: String? = null,
    valid: Int? = null,
    period: String? = null,
    startDate: String? = null,
    endDate: String? = null,
    packageDiscountprice: Double? = null,
    packageprice: Double? = null,
    onBuyClick: () -> Unit = {},
    onClick: () -> Unit = {},
) {
    // The discount is computed only when both prices are non-null and the full price is above
    // zero, so there is no division by zero. toInt truncates toward zero. For example, price 1200
    // with discounted price 1000 gives 16.66, which becomes 16. Price 1000 with discounted price 0
    // gives 100, and a discounted price above the full price gives a negative number.
    val discountPct = if ((packageprice ?: 0.0) > 0 && packageDiscountprice != null && packageprice != null){
        (((packageprice - packageDiscountprice) / packageprice) * 100).toInt()
    }else{
       // A null percentage means no badge is drawn.
       null
    }
    // Only a currency of "usd", in any letter case, gives "$". Every other value, null included,
    // shows "Rs.".
    val currSymbol = if (currency?.lowercase() == "usd") "$" else "Rs."

    // The clip is applied before the border and the background, so both follow the 12dp rounded
    // corners.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .border(0.5.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(12.dp))
            .background(Color(0xFFFFFFFF))
            .sClickable(onClick = onClick)
    ) {

        // ── Thumbnail with discount badge ────────────────────────────────────
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .heightIn(max = 120.dp)
                .background(Color(0xFFFFFFFF)),
            contentAlignment = Alignment.Center
        ) {
            // The banner is shown only for a non-empty URL. Otherwise the box shows a large letter
            // in its place.
            if (!bannerImage.isNullOrEmpty()) {
                // The 4dp padding sits before the clip, so the image is inset inside the thumbnail
                // box and rounded within that inset.
                SImageViewAsync(
                    imageUrl = bannerImage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f)
                        .heightIn(max = 120.dp)
                        .padding(4.dp)
                        .clip(RoundedCornerShape(12.dp)),
                    placeholder = null
                )
            } else {
                // The fallback is the name's first character in upper case, for example "kotlin
                // basics" gives "K". An empty name shows "C".
                val initial = courseName.firstOrNull()?.toString()?.uppercase() ?: "C"
                STextView(
                    text  = initial,
                    style = MaterialTheme.typography.displaySmall.copy(
                        color      = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
            // Discount badge, only for a real saving
            if (discountPct != null && discountPct > 0) {
                // TopEnd pins the badge over the thumbnail's corner. The first padding acts as a
                // 10dp margin outside the pill. The padding after the background is inner space
                // inside the coloured pill, so the order of these modifiers sets the pill's size.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(10.dp)
                        .clip(CircleShape)
                        .background(if (discountPct == 100) Color(0xFF2E7D32) else Color(0xFF00C000))
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // At exactly 100 percent the badge reads "Free" in its own colour. Any other
                    // positive value reads, for example, "25% off".
                    STextView(
                        text  = if (discountPct == 100) "Free" else "$discountPct% off",
                        style = MaterialTheme.typography.labelSmall.copy(
                            fontSize   = 11.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }
        }

        // ── Body ─────────────────────────────────────────────────────────────
        Column(Modifier.padding(12.dp)) {

            // Title
            STextView(
                text     = courseName,
                style    = MaterialTheme.typography.titleSmall.copy(
                    fontSize   = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp
                ),
                color    = MaterialTheme.colorScheme.onSurface,
                maxLines = 2
            )

            // Space between the title and the date row.
            Spacer(Modifier.height(8.dp))

            // Date range
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // contentDescription is null, so the calendar icon is decorative and the dates
                // carry the meaning.
                Icon(
                    painter = painterResource(Res.drawable.icon_calender),
                    contentDescription = null, modifier = Modifier.size(13.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Space between the calendar icon and the dates.
                Spacer(Modifier.width(5.dp))
                // Null start or end dates are passed as empty strings. Both ends are formatted
                // with the same "MMM dd, yyyy" pattern and joined by a dash.
                STextView(
                    text  = "${DateTimeUtils.changeDate(startDate.orEmpty(),"MMM dd, yyyy")} — ${DateTimeUtils.changeDate(endDate.orEmpty(),"MMM dd, yyyy")}",
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 11.sp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1
                )
            }

            // Tighter 4dp gap because the date and validity lines form one group.
            Spacer(Modifier.height(4.dp))

            // The validity row mirrors the date row, with the same 13dp icon and 11sp text.
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Decorative icon, like the calendar one above.
                Icon(
                    painter = painterResource(Res.drawable.validity_icon),
                    contentDescription = null, modifier = Modifier.size(13.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Same icon-to-text gap as the date row.
                Spacer(Modifier.width(5.dp))
                // A missing valid count shows "—" and a missing period nothing.
                STextView(
                    text  = "Valid for ${valid ?: "—"} ${period.orEmpty()}",
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 11.sp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1
                )
            }

            // Equal 10dp gaps above and below centre the divider between the details and the
            // price.
            Spacer(Modifier.height(10.dp))
            // A thin 0.5dp divider that matches the card's border colour.
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
            // Space between the divider and the price row.
            Spacer(Modifier.height(10.dp))

            // Price row
            Row(
                modifier          = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Bottom
            ) {
                // This is an exact match on 0.0. A null discounted price takes the else branch,
                // where the full price is shown alone.
                if(packageDiscountprice == 0.0){
                    // Shown in place of both prices when the discounted price is exactly zero.
                    STextView(
                        text  = "Free Package",
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontSize   = 18.sp,
                            fontWeight = FontWeight.Medium,
                            color = Color.Green
                        )
                    )

                }else {
                    // The full price is struck through next to the discounted price. When no
                    // discount was given, the full price is the price to pay.
                    if (packageDiscountprice != null) {
                        // With a null full price, fmt prints "—" here, so the struck-through slot
                        // shows a dash.
                        STextView(
                            text  = "$currSymbol ${fmt(packageprice)}",
                            style = MaterialTheme.typography.labelSmall.copy(
                                fontSize       = 12.sp,
                                textDecoration = TextDecoration.LineThrough,
                                color          = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        )
                        // Space between the struck-through price and the price to pay.
                        Spacer(Modifier.width(6.dp))
                    }
                    // Shows the discounted price when there is one, or else the full price. When
                    // both are null the text is the currency symbol followed by "—".
                    STextView(
                        text  = "$currSymbol ${fmt(packageDiscountprice ?: packageprice)}",
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontSize   = 18.sp,
                            fontWeight = FontWeight.Medium,
                            color      = MaterialTheme.colorScheme.primary
                        )
                    )
                }
            }

            // Space between the price row and the buttons.
            Spacer(Modifier.height(10.dp))

            // Buttons row
            Row(
                modifier              = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment     = Alignment.Top
            ) {
                // Outlined Explore button
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .border(
                            0.5.dp,
                            MaterialTheme.colorScheme.outline,
                            RoundedCornerShape(8.dp)
                        )
                        .sClickable(onClick = onClick)
                        .padding(vertical = 9.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // This button uses the same onClick as the whole card, so it opens the same
                    // place as tapping the card.
                    STextView(
                        text  = "Explore",
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontSize   = 13.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }

                // Filled Buy Now button
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .background(MaterialTheme.colorScheme.primary)
                        .sClickable(onClick = onBuyClick)
                        .padding(vertical = 9.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Only an exact 0.0 discounted price gives "Get it for Free". A null
                    // discounted price shows "Buy Now", like any non-zero price.
                    STextView(
                        text  = if(packageDiscountprice != 0.0) "Buy Now" else "Get it for Free",
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontSize   = 13.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }
        }
    }
}
/**
 * Drops the fraction by converting to Long, for example 499.99 gives "499". A null price gives
 * "—".
 */
private fun fmt(v: Double?): String = v?.let { "${it.toLong()}" } ?: "—"
