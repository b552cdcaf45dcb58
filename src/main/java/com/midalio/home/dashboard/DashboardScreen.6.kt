package com.midalio.home.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvario.components.analytics.AnalyticsCard
import com.selvario.components.analytics.AnalyticsData
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.models.home.HomeAnalytics

@Composable
private fun DashboardAnalyticsItem(analytic: HomeAnalytics, goPerformanceScreen: (String) -> Unit) {
    // When jsonToShow has rows they are shown as given; otherwise three rows are derived for
    // videos, chapter tests and complete tests. Each derived percentage uses integer maths, so it
    // rounds down: 7 of 30 gives 700 / 30 = 23, shown as "23%" with progress 23f. Checking for a
    // zero total first avoids an ArithmeticException from dividing by zero.
    AnalyticsCard(
        title = analytic.packageName,
        subTitle = "Strength: ${analytic.strength}",
        analyticsData = if (!analytic.jsonToShow.isNullOrEmpty()) {
            // For a supplied row, a missing middle text shows "0%", a missing bottom text shows
            // blank, and a missing progress shows 0.
            analytic.jsonToShow.map { json ->
                AnalyticsData(
                    topTitle = json.inMiddleShow ?: "0%",
                    title = json.inBottomShow ?: "",
                    progress = json.progressPercentage?.toFloat() ?: 0f
                )
            }
        } else listOf(
            AnalyticsData(
                topTitle = if (analytic.totalVideos == 0) "0%"
                else "${analytic.watchedVideos?.times(100)?.div((analytic.totalVideos ?: 1))}%",
                title = "${analytic.watchedVideos}/${analytic.totalVideos} Videos",
                progress = if (analytic.totalVideos == 0) 0f
                else (analytic.watchedVideos?.times(100)?.div((analytic.totalVideos ?: 1)))?.toFloat()
                    ?: 0f
            ),
            AnalyticsData(
                topTitle = if (analytic.totalChapterWiseTests == 0) "0%"
                else "${
                    analytic.chapterWiseTestGiven?.times(100)
                        ?.div((analytic.totalChapterWiseTests ?: 1))
                }%",
                title = "${analytic.chapterWiseTestGiven}/${analytic.totalChapterWiseTests} CT",
                progress = if (analytic.totalChapterWiseTests == 0) 0f
                else (analytic.chapterWiseTestGiven?.times(100)?.div((analytic.totalChapterWiseTests
                    ?: 1)))?.toFloat() ?: 0f
            ),
            AnalyticsData(
                topTitle = if (analytic.totalCompleteTests == 0) "0%"
                else "${
                    analytic.completeTestGiven?.times(100)
                        ?.div((analytic.totalCompleteTests ?: 1))
                }%",
                title = "${analytic.completeTestGiven}/${analytic.totalCompleteTests} Test",
                progress = if (analytic.totalCompleteTests == 0) 0f
                else (analytic.completeTestGiven?.times(100)?.div((analytic.totalCompleteTests
                    ?: 1)))?.toFloat() ?: 0f
            ),
        ),
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .sClickable {
                // A tap opens the performance screen for this card's packageId.
                goPerformanceScreen(analytic.packageId)
            }
    )
}

@Composable
private fun SuggestedVideosHeader(suggestedVideos: State<List<Any?>?>) {
    // A null or empty list shows no heading, so there is no title above an empty section.
    if (suggestedVideos.value.orEmpty().isNotEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            STextView(
                text = "Suggested Videos",
                modifier = Modifier.padding(start = 16.dp),
                textStyle = MaterialTheme.typography.labelLarge.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}

private fun LazyListScope.suggestedVideosItems(
    suggestedVideos: State<List<Any?>?>,
    goVideoScreen: (Any?, Any?) -> Unit
) {
    // At most six videos are listed; a shorter list is shown in full.
    items(
        items = suggestedVideos.value.orEmpty().take(6)
    ) { suggestedVideo ->
        SuggestedVideoItem(
            suggestedVideo,
            goVideoScreen
        )
    }
    // This 90dp spacer is always appended, even when there are no videos.
    item {
        Spacer(modifier = Modifier.size(90.dp))
    }
}
