/*
 * Shows the dashboard banners in a horizontal pager with a page indicator beneath it. The pager
 * and the indicator share one pager state, so the indicator follows each swipe. A tap calls
 * navigateToPage with the banner id, or an empty string when it is null, and the image exactly as
 * stored, which can be null.
 */
package com.midalio.home.dashboard.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.pager.PagerIndicator
import com.selvario.models.home.BannerResponseWrapper

/** The banners one at a time, swiped sideways; a tap hands the banner's id and image on. */
@Composable
fun BannerSection(
    bannerItems: List<BannerResponseWrapper>,
    navigateToPage: (String, String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The page count is a lambda, so it is read again from bannerItems.size whenever the pager
    // needs it; an empty list gives zero pages.
    val pagerState = rememberPagerState(pageCount = { bannerItems.size })
    Column {
        // The caller's modifier reaches only the pager, not the column or the indicator.
        HorizontalPager(pagerState, modifier = modifier.fillMaxWidth()) { page ->
            val banner = bannerItems[page].dashboardBanner
            // A null image becomes an empty URL for loading, but the tap still passes the raw,
            // possibly null, value.
            SImageViewAsync(
                imageUrl = banner.image.orEmpty(),
                modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp).clip(RoundedCornerShape(12.dp))
                    .sClickable { navigateToPage(banner.bannerId.orEmpty(), banner.image) }
            )
        }
        // Both values come from pagerState, so a change in list size or the current page redraws
        // the dots.
        PagerIndicator(pageSize = pagerState.pageCount, currentPage = pagerState.currentPage)
    }
}
