package com.midalio.home.dashboard

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.midalio.home.description.component.ReviewCard
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.pager.PagerIndicator
import com.selvario.components.text.STextView
import com.selvario.models.home.TopReviews

/*
 * Composables of the dashboard screen: the success-stories header row with
 * its "View more" action, a single review page inside the horizontal reviews
 * pager, and the pager with its page indicator.
 */

@Composable
private fun LazyItemScope.ReviewsHeader(
    topReviews: State<Collection<TopReviews>?>,
    goSuccessStoriesScreen: (String) -> Unit,
) {
    // The whole header, including "View more", is left out when the reviews are null or empty, so
    // there is no way into the stories screen without at least one review.
    if (!topReviews.value.isNullOrEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 12.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            STextView(
                "Harbor Academy Success Stories",
                Modifier.padding(start = 16.dp),
                MaterialTheme.typography.labelLarge.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
            STextView(
                "View more",
                Modifier
                    .padding(end = 16.dp)
                    .sClickable(
                        onClick = remember(goSuccessStoriesScreen) {
                            {
                                // Passes the same text as the header title.
                                goSuccessStoriesScreen("Harbor Academy Success Stories")
                            }
                        }
                    ),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.primary
            )
        }
    }
}


@Composable
private fun PagerScope.ReviewPage(
    topReviews: State<List<TopReviews>?>,
    page: Int,
) {
    // The page index goes straight into the list, so the pager's page count must not exceed the
    // list size. A null list passes null to ReviewCard. Clicks on the card do nothing.
    ReviewCard(topReviews.value?.get(page)){}
}

@Composable
private fun LazyItemScope.ReviewsPager(
    pagerState: PagerState, topReviews: State<List<TopReviews>?>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(Color(0xFFF0FFF8))
            .animateContentSize(spring(1f, 1500f))
    ) {
        HorizontalPager(
            state = pagerState
        ) { page ->
            ReviewPage(topReviews, page)
        }

        // Reads the same pagerState as the pager above, so the indicator follows swipes.
        PagerIndicator(
            pagerState.pageCount,
            pagerState.currentPage
        )
    }
}
