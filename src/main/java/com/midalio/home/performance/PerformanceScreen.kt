/*
 * Shows PerformanceViewModel's analytics for one package as an AnalyticsCard with three progress
 * rows. The body checks three cases in order: a spinner while commonUiState.isLoading is set, a
 * message when analytics is null, and otherwise the card. Errors are toasted once and cleared.
 */
package com.midalio.home.performance

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.analytics.AnalyticsCard
import com.selvario.components.analytics.AnalyticsData
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.performance.PerformanceViewModel
import org.koin.compose.viewmodel.koinViewModel

/** A package's analytics: videos watched, chapter tests and tests given, and the strength. */
@Composable
fun PerformanceScreen(
    viewModel: PerformanceViewModel = koinViewModel(),
    onNavigateBack: () -> Unit,
) {
    val analytics by viewModel.analytics.collectAsStateWithLifecycle()
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()

    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    STitleBar(title = "Performance", onBackClick = onNavigateBack) {
        Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.TopCenter) {
            // Copying the delegated value into a local lets the when smart-cast it to non-null in
            // the else branch. A property delegated with by cannot be smart-cast.
            val a = analytics
            // Loading is checked first, so existing analytics are hidden behind the spinner
            // whenever isLoading is set.
            when {
                uiState.isLoading -> CircularProgress()
                a == null -> STextView("No analytics yet")
                else -> {
                    // Percentages round down, as on the dashboard's performance cards.
                    fun row(done: Int?, total: Int?, label: String): AnalyticsData {
                        // Integer division truncates, so 7 of 9 videos gives 700 / 9 = 77, shown
                        // as "77%" and "7/9 Videos". A null or zero total gives 0% without
                        // dividing, and a null done counts as 0. The !! is reached only when total
                        // is non-null and non-zero.
                        val percent = if ((total ?: 0) == 0) 0 else (done ?: 0) * 100 / total!!
                        // progress is the same whole percent as a Float, for example 77f, not a
                        // fraction between 0 and 1.
                        return AnalyticsData(topTitle = "$percent%", title = "${done ?: 0}/${total ?: 0} $label", progress = percent.toFloat())
                    }
                    // The rows appear in a fixed order: videos, chapter-wise tests labelled "CT",
                    // then complete tests labelled "Test".
                    AnalyticsCard(
                        title = a.packageName,
                        subTitle = "Strength: ${a.strength}",
                        analyticsData = listOf(
                            row(a.watchedVideos, a.totalVideos, "Videos"),
                            row(a.chapterWiseTestGiven, a.totalChapterWiseTests, "CT"),
                            row(a.completeTestGiven, a.totalCompleteTests, "Test"),
                        ),
                    )
                }
            }
        }
    }
}
