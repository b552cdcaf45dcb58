/*
 * Lays the banners out in a horizontally scrolling lazy row, each 180 dp tall with a 16:9 shape
 * and rounded corners. Every banner carries 16 dp of start padding, and a spacer item at the end
 * adds the same gap after the last one. Both arguments of navigateToPage are non-null here, so a
 * missing id or image is sent as an empty string.
 */
package com.midalio.home.dashboard.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.models.home.BannerResponseWrapper

/** On a wide window the banners stand side by side in a row; a tap hands the banner's id and image on. */
@Composable
fun DesktopBannerSection(
    bannerItems: List<BannerResponseWrapper>,
    navigateToPage: (String, String) -> Unit,
) {
    // Only banners in view are composed, so a long list does not load every image at once.
    LazyRow {
        items(bannerItems) { item ->
            val banner = item.dashboardBanner
            // A height of 180 dp at 16:9 gives each banner a width of 180 × 16 / 9 = 320 dp.
            SImageViewAsync(
                imageUrl = banner.image.orEmpty(),
                modifier = Modifier.padding(start = 16.dp).height(180.dp).aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(12.dp))
                    .sClickable { navigateToPage(banner.bannerId.orEmpty(), banner.image.orEmpty()) }
            )
        }
        // Without this trailing spacer the last banner would sit flush against the row's end edge.
        item { Spacer(Modifier.width(16.dp)) }
    }
}
