package com.midalio.home.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selvario.components.pager.PagerIndicator
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import com.selvario.models.home.HomeAnalytics
import dev.shivathapaa.nepalidatepickerkmp.data.NepaliDateLocale

/**
 * Sections are added in a fixed order, so the position of each block here is its position on
 * screen.
 */
private fun LazyListScope.dashboardLazyContent(
    liveTestList: State<List<LiveExam>>,
    liveNoticeList: State<List<LiveNotice>>,
    zoomMeetingList: State<List<ZoomMeeting>>,
    bannerResponse: State<List<Banner>?>,
    phoneNumber: State<String?>,
    analytics: State<List<HomeAnalytics>?>,
    viewModel: DashboardViewModel,
    commonUiState: State<CommonUiState?>,
    goTestInstructionScreen: (String) -> Unit,
    customFormatLocale: NepaliDateLocale,
    courses: State<List<Course>?>,
    isExpanded: MutableState<Boolean>,
    goTopicScreen: (String, String) -> Unit,
    goPerformanceScreen: (String) -> Unit,
    suggestedVideos: State<List<SuggestedVideo>?>,
    goVideoScreen: (String, String) -> Unit,
    suggestedCaseLawResponse: State<List<SuggestedCaseLaw>?>,
    goLawsScreen: () -> Unit,
    goPDFScreen: (String, String) -> Unit,
    topReviews: State<List<TopReview>?>,
    goSuccessStoriesScreen: (String) -> Unit,
    pagerState: PagerState,
    noticeBoardResponse: State<List<NoticeBoard>?>,
    goNoticeListScreen: (String) -> Unit,
    noticeBoardState: PagerState,
    goNoticeScreen: (String, String, String) -> Unit
) {
    item {
        headerItem(viewModel, this)
    }

    // Each live exam gets its own row, and an empty list adds no rows.
    items(liveTestList.value) { liveExam ->
        liveExamItem(liveExam, commonUiState, goTestInstructionScreen, customFormatLocale)
    }

    items(liveNoticeList.value) { liveNotice ->
        liveNoticeItem(liveNotice)
    }

    items(zoomMeetingList.value) { zoomMeeting ->
        zoomMeetingItem(zoomMeeting, commonUiState, viewModel, customFormatLocale)
    }

    // No banner row is added when the list is null or empty.
    bannerResponse.value?.let {
        if (it.isNotEmpty()) {
            item {
                bannerItem(bannerResponse, this)
            }
        }
    }

    // Courses are not shown for this one number.
    if (phoneNumber.value != null) {
        if (phoneNumber.value != "9800000000") {
            // The course row is added only when a phone number is known. A null number hides it
            // just as the excluded number does.
            item {
                courseItem(courses, isExpanded, goTopicScreen, this)
            }
        }
    }
    // Each analytics entry gets its own performance row, and null adds none.
    analytics.value?.forEach { analytics ->
        item {
            performanceItem(goPerformanceScreen, analytics, this)
        }
    }

    item {
        suggestedVideosTitleItem(suggestedVideos, this)
    }

    item {
        suggestedVideosItem(suggestedVideos, goVideoScreen, this)
    }

    // The laws row and the PDF row below both read the same case-law state.
    item {
        lawsItem(suggestedCaseLawResponse, goLawsScreen, this)
    }

    item {
        pdfItem(suggestedCaseLawResponse, goPDFScreen, this)
    }

    // The success-stories row and the review pager below share the same review state.
    item {
        successStoriesItem(topReviews, goSuccessStoriesScreen, this)
    }

    item {
        topReviewsItem(pagerState, topReviews, this)
    }

    item {
        noticeListItem(noticeBoardResponse, goNoticeListScreen, this)
    }

    item {
        noticeBoardPagerItem(noticeBoardState, noticeBoardResponse, goNoticeScreen, this)
    }

    // This row is always added. It draws the payment button only when the flag is the string
    // "true" and the platform is Android, and is otherwise empty.
    item {
        if (BuildKonfig.isFlutterWaveApplied == "true") {
            when (PlatformContext.INSTANCE.getPlatformType()) {
                PlatformType.PLATFORM_TYPE_ANDROID -> {
                    PaymentButton {
                        it
                    }
                }

                PlatformType.PLATFORM_TYPE_IOS -> {

                }

                else -> {

                }
            }
        }
    }
}

@Composable
private fun noticeBoardPagerItem(
    noticeBoardState: PagerState,
    noticeBoardResponse: State<List<NoticeBoard>?>,
    goNoticeScreen: (String, String, String) -> Unit,
    itemScope: LazyItemScope
) = with(itemScope) {
    Column(
        modifier = Modifier.background(
            Color(0xFFFAF9FF)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalPager(
            noticeBoardState
        ) {
            // The page index from the pager picks which notice is drawn.
            noticeItem(noticeBoardResponse, goNoticeScreen, this, it)
        }
        // The indicator reads from the same pager state, so it follows swipes on the notices.
        PagerIndicator(
            pageSize = noticeBoardState.pageCount,
            currentPage = noticeBoardState.currentPage
        )
    }
}
