package com.midalio.home.dashboard

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.home.dashboard.components.ProfileTitleBar
import com.selvario.components.progress.CircularProgress
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import dev.shivathapaa.nepalidatepickerkmp.data.NepaliDateLocale
import org.koin.compose.viewmodel.koinViewModel

// Lays out the dashboard's title bar, the loading spinner and the home list inside a pull-to-refresh box.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    viewModel: DashboardViewModel = koinViewModel<DashboardViewModel>(),
    goDesktopLoginScreen: () -> Unit,
    goLawsScreen: () -> Unit,
    goPDFScreen : (title: String, pdfUrl: String) ->  Unit,
    goVideoScreen : (vimeoUrl: String, title: String) -> Unit,
    goTestInstructionScreen : (previousScreen: String) -> Unit,
    goTopicScreen : (title: String, videoUrl: String) -> Unit,
    goPerformanceScreen : (previousScreen: String) -> Unit,
    goNoticeScreen : (noticeMsg: String, noticePdfLink: String, previousScreen: String) -> Unit,
    goNoticeListScreen: (previousScreen: String) -> Unit,
    goProfileScreen: () -> Unit,
    goSuccessStoriesScreen: (previousScreen: String) -> Unit
) {
    var shouldGoWhatsApp by remember { mutableStateOf(false) }

    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    // These values are kept as State objects rather than unwrapped. The value is read wherever
    // dashboardScreenItems reads it.
    val courses = viewModel.courseList.collectAsStateWithLifecycle()
    val analytics = viewModel.analytics.collectAsStateWithLifecycle()
    val suggestedVideos = viewModel.suggestedVideos.collectAsStateWithLifecycle()
    val suggestedCaseLawResponse = viewModel.suggestedCaseLawResponse.collectAsStateWithLifecycle()
    val topReviews = viewModel.topReviews.collectAsStateWithLifecycle()

    val noticeBoardResponse = viewModel.noticeBoardResponse.collectAsStateWithLifecycle()

    val bannerResponse = viewModel.bannerResponse.collectAsStateWithLifecycle()
    // Banners are deduplicated by bannerId, recomputed only when the list changes. For example,
    // three banners where two share an id give two pager pages.
    val bannerList = remember(bannerResponse.value?.dashboardBannerList) { bannerResponse.value?.dashboardBannerList?.distinctBy { it.dashboardBanner.bannerId} }
    // The page count lambda reads the deduplicated list and falls back to 0 pages while the banner
    // response is null.
    val pagerState = rememberPagerState(pageCount = {bannerList?.size ?: 0})
    // The notice board pager has one page per notice board entry. Because the count is read inside
    // the lambda, it follows updates to the response.
    val noticeBoardState = rememberPagerState(pageCount = {noticeBoardResponse.value.size})

    val liveNoticeList = viewModel.liveNoticeList.collectAsStateWithLifecycle()

    val liveTestList = viewModel.liveTestList.collectAsStateWithLifecycle()

    val zoomMeetingList = viewModel.zoomMeetingList.collectAsStateWithLifecycle()

    val fullName = viewModel.fullName.collectAsStateWithLifecycle()
    val profilePicture = viewModel.profilePicture.collectAsStateWithLifecycle()
    val phoneNumber = viewModel.phoneNumber.collectAsStateWithLifecycle()

    val focusRequester = remember { FocusRequester() }
    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()

    val stateHomeLoading = rememberLazyListState()

    // The Nepali month names are listed in calendar order and the day names start on Sunday. The
    // list is built once per composition lifetime.
    val customFormatLocale = remember {
        NepaliDateLocale(
            localeCode = "en", monthNames = listOf(
                "BAISAKH",
                "JESTHA",
                "ASADH",
                "SHRAWAN",
                "BHADRA",
                "ASOJ",
                "KARTIK",
                "MANGSIR",
                "POUSH",
                "MAGH",
                "FALGUN",
                "CHAITRA"
            ), dayNames = listOf("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT")
        )
    }
    // The expansion flag lives here, so it survives recomposition of the list items.
    val isExpanded = remember { mutableStateOf(false) }

    // The refresh indicator follows isLoading. A pull reloads every dashboard response.
    PullToRefreshBox(
        isRefreshing = isLoading,
        onRefresh = {
            viewModel.getAllDashboardResponses()
        }
    ) {
        // Preview key events reach viewModel.handleKeyEvent before any child sees them. The
        // focusRequester is attached ahead of focusable so that it refers to this focus target.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .onPreviewKeyEvent(viewModel::handleKeyEvent)
                .focusRequester(focusRequester)
                .focusable()
                .statusBarsPadding()
        ) {
            ProfileTitleBar(
                Modifier.padding(top = 16.dp, start = 16.dp, end = 2.dp, bottom = 8.dp),
                fullName.value,
                profilePicture.value,
                { goNoticeListScreen("Notification") },
                goDesktopLoginScreen,
                { shouldGoWhatsApp = true },
                goProfileScreen
            )

            // While the shared UI state is loading, the spinner replaces the list.
            // stateHomeLoading is remembered outside this branch, so the scroll position survives
            // the switch.
            if (commonUiState.value.isUiLoading) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgress()
                }
            } else {
                // weight(1f) gives the list the height left below the title bar, so it does not
                // push past the screen.
                Box(modifier = Modifier.weight(1f)) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = stateHomeLoading
                    ) {
                        // Builds the dashboard sections (live tests, notices, banners, courses, videos, reviews, notice board)
                        dashboardScreenItems(
                            liveTestList,
                            liveNoticeList,
                            zoomMeetingList,
                            bannerResponse,
                            phoneNumber,
                            analytics,
                            viewModel,
                            commonUiState,
                            goTestInstructionScreen,
                            customFormatLocale,
                            courses,
                            isExpanded,
                            goTopicScreen,
                            goPerformanceScreen,
                            suggestedVideos,
                            goVideoScreen,
                            suggestedCaseLawResponse,
                            goLawsScreen,
                            goPDFScreen,
                            topReviews,
                            goSuccessStoriesScreen,
                            pagerState,
                            noticeBoardResponse,
                            goNoticeListScreen,
                            noticeBoardState,
                            goNoticeScreen
                        )
                    }
                    // The scrollbar shares the list's state and is placed after the list, so it
                    // draws over its right edge.
                    setDesktopScrollbar(stateHomeLoading, Modifier.align(Alignment.CenterEnd))
                }
            }
        }
    }
}
