/*
 * Builds the dashboard home screen. DashboardScreen turns each ViewModel flow into lifecycle-aware
 * State and passes those State objects, with the navigation callbacks, through DashboardContent
 * into dashboardLazyContent, which stacks the sections of one LazyColumn. A few UI flags tie the
 * parts together: shouldGoWhatsApp, isExpanded, showZoomMeeting and hasStartedZoom. A zoom request
 * runs in a fixed order: a ViewModel event raises showZoomMeeting, composition starts the
 * platform-specific launch, and every completion path clears both flags and the loading state.
 * Helpers at the end format live test and class times as Bikram Sambat dates with a time of day in
 * the Kathmandu zone.
 */
package com.midalio.home.dashboard

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import chaintech.videoplayer.util.isDesktop
import chaintech.videoplayer.util.isMac
import com.midalio.home.dashboard.components.BannerSection
import com.midalio.home.dashboard.components.CourseVerticalLayout
import com.midalio.home.dashboard.components.DesktopBannerSection
import com.midalio.home.dashboard.components.NoticeCard
import com.midalio.home.dashboard.components.ProfileTitleBar
import com.midalio.home.description.component.ReviewCard
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.SWhatsApp
import com.selvario.components.analytics.AnalyticsCard
import com.selvario.components.analytics.AnalyticsData
import com.selvario.components.card.SCard
import com.selvario.components.image.SImageView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.pager.PagerIndicator
import com.selvario.components.progress.CircularProgress
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.toast.SToast
import com.selvario.home.dashboard.event.OpenZoomEvent
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import com.selvario.models.content.CaseLawResponse
import com.selvario.models.content.CourseId
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.home.BannerResponseWrapper
import com.selvario.models.home.HomeAnalytics
import com.selvario.models.home.NoticeList
import com.selvario.models.home.TopReviews
import com.selvario.models.home.VideosResponse
import com.selvario.models.zoom.ZoomListResponse
import com.selvario.zoom.startZoom
import dev.shivathapaa.nepalidatepickerkmp.data.NameFormat
import dev.shivathapaa.nepalidatepickerkmp.data.NepaliDateConverter
import dev.shivathapaa.nepalidatepickerkmp.data.NepaliDateFormatStyle
import dev.shivathapaa.nepalidatepickerkmp.data.NepaliDateLocale
import dev.shivathapaa.nepalidatepickerkmp.data.NepaliDatePickerLang
import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.double_arrow
import galrirex.composeapp.generated.resources.test_file_only_light
import galrirex.composeapp.generated.resources.test_hammer_only_light
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

// ---------------------------------------------------------------------------
// Public screen composable
// ---------------------------------------------------------------------------

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    goAuthGraph: () -> Unit = {},
    @Suppress("UNUSED_PARAMETER") goCategoryFirstScreen: (String, String, Boolean) -> Unit = { _, _, _ -> },
    goProfileScreen: () -> Unit = {},
    goLawsScreen: () -> Unit = {},
    goVideoScreen: (String, String) -> Unit = { _, _ -> },
    goNoticeScreen: (String, String, String) -> Unit = { _, _, _ -> },
    goPDFScreen: (String, String) -> Unit = { _, _ -> },
    goPerformanceScreen: (String) -> Unit = {},
    goNoticeListScreen: (String) -> Unit = {},
    goSuccessStoriesScreen: (String) -> Unit = {},
    goDesktopLoginScreen: () -> Unit = {},
    goTopicScreen: (String, String) -> Unit = { _, _ -> },
    goTestInstructionScreen: (String) -> Unit = {},
    goZoomScreen: (String) -> Unit = {},
    viewModel: DashboardViewModel = koinViewModel(), // ← KMP-safe ViewModel injection
) {
    // ── UI-local saveable state
    val hasStartedZoom     = rememberSaveable { mutableStateOf(false) }

    // Each flow becomes a State that is passed down as the object, not its value, so .value is
    // read inside the child composable that shows it, and only that child recomposes when the
    // value changes.
    val fullName = viewModel.fullName.collectAsStateWithLifecycle()
    val profilePicture = viewModel.profilePicture.collectAsStateWithLifecycle()
    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    val zoomMeetingList = viewModel.zoomMeetingsResult.collectAsStateWithLifecycle()
    val liveTestList = viewModel.liveTestsResult.collectAsStateWithLifecycle()
    val analytics = viewModel.analytics.collectAsStateWithLifecycle()
    val liveNoticeList = viewModel.liveNotices.collectAsStateWithLifecycle()
    val connectivityStatus = viewModel.connectivityStatus.collectAsStateWithLifecycle()
    val bannerResponse = viewModel.bannerResponse.collectAsStateWithLifecycle()
    val courses = viewModel.courses.collectAsStateWithLifecycle()
    val suggestedCaseLawResponse = viewModel.suggestedCaseLawResponse.collectAsStateWithLifecycle()
    val topReviews = viewModel.topReviews.collectAsStateWithLifecycle()
    val noticeBoardResponse = viewModel.noticeBoardResponse.collectAsStateWithLifecycle()
    val suggestedVideos = viewModel.suggestedVideos.collectAsStateWithLifecycle()
    val phoneNumber = viewModel.phoneNumber.collectAsStateWithLifecycle()

    // This flag uses plain remember, not rememberSaveable, so it does not survive a configuration
    // change. The title bar's WhatsApp action sets it to true inside DashboardContent.
    val shouldGoWhatsApp   = remember  { mutableStateOf(false) }

    // ── Opens WhatsApp once when requested, then resets the flag.
    if (shouldGoWhatsApp.value) {
        // Writing false during composition schedules another recomposition, in which this branch
        // is skipped. SWhatsApp is therefore only part of the composition pass that first saw the
        // flag set.
        shouldGoWhatsApp.value = false   // reset so it fires once
        // The contact number and greeting are fixed literals, so changing the support contact
        // means editing this call.
        SWhatsApp(
            "9770000000000",
            "Hello, I have a doubt.",
        )
    }

    // This flag is saveable, so a pending zoom request survives recreation. The event handler
    // below sets it, and every zoom completion callback clears it.
    val showZoomMeeting    = rememberSaveable { mutableStateOf(false) }

    // Maps one-shot ViewModel zoom navigation events to action flags.
    // The event is cleared immediately after so navigation fires only once.
    val responseEvent = viewModel.zoomResponseEvent.collectAsStateWithLifecycle(initialValue = null)

    // ── Format the date as per custom formatting
    val customFormatLocale = NepaliDateLocale(
        NepaliDatePickerLang.NEPALI,
        NepaliDateFormatStyle.FULL,
        NameFormat.FULL,
        NameFormat.FULL,
    )

    // The handler is read here in composition because a CompositionLocal cannot be read inside the
    // coroutine of a LaunchedEffect. The desktop branch below uses it.
    val urlHandler = LocalUriHandler.current

    // The effect is keyed on the event value, so each new non-null event restarts it. When
    // clearZoomResponseEvent makes the value null, the effect restarts once more and does nothing.
    LaunchedEffect(responseEvent.value) {
        responseEvent.value?.let { event ->
            when (event) {
                is OpenZoomEvent.OpenZoom -> {
                    // Only the flag is raised here. The launch itself happens in the zoom block at
                    // the bottom, because on Android startZoom is called from composition and not
                    // from this coroutine.
                    showZoomMeeting.value = true
                }
            }
            // The event is cleared after it is mapped, so the same event is not handled again when
            // the effect relaunches or the screen re-enters composition.
            viewModel.clearZoomResponseEvent()
        }
    }

    // This flag decides whether the courses block shows every course or only the first ten. It is
    // saveable, so the choice survives recreation, and the view more / view less control toggles
    // it.
    val isExpanded = rememberSaveable { mutableStateOf(false) }
    // Pager states
    val pagerState =
        rememberPagerState(
            initialPage = 0,
            initialPageOffsetFraction = 0.0f,
            pageCount = {
                viewModel.topReviews.value?.size ?: 0
            },
        )
    // Like the reviews pager above, the page count reads viewModel.noticeBoardResponse directly on
    // each request, so the pager follows the latest list. A null list gives 0 pages.
    val noticeBoardState =
        rememberPagerState(
            0,
            0f,
            pageCount = {
                viewModel.noticeBoardResponse.value
                    ?.size ?: 0
            },
        )

    // ── Focus handling: request focus once on first composition
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, the effect runs once each time the screen enters composition. The root Column
    // must hold focus for its onPreviewKeyEvent handler to receive keyboard events.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Any error → show toast
    commonUiState.value.error?.let {
        // The toast is shown from composition, and the error is cleared immediately after. Without
        // clearError, every later recomposition would show the same toast again.
        SToast(it)
        // clearError should change commonUiState, so the next pass reads a null error and skips
        // this block.
        viewModel.clearError()
    }

    // UI
    val homeListState = rememberLazyListState()

    // -------------------------------------------------------------------------
    // Screen content
    // -------------------------------------------------------------------------

    // ── Pull-to-refresh wrapper
    // Wraps the full dashboard so dragging down triggers viewModel.hitOnRefresh().
    // isRefreshing is wired to commonUiState.isRefreshing.
    // -------------------------------------------------------------------------

    PullToRefreshBox(
        isRefreshing = commonUiState.value.isRefreshing,
        onRefresh = { viewModel.hitOnRefresh() },
    ) {
        // The arguments are positional. They must keep the exact order of DashboardContent's
        // parameters, because several neighbouring parameters share a type and would be swapped
        // without a compile error.
        DashboardContent(
            viewModel,
            focusRequester,
            fullName,
            profilePicture,
            goNoticeListScreen,
            goDesktopLoginScreen,
            goProfileScreen,
            commonUiState,
            shouldGoWhatsApp,
            homeListState,
            liveTestList,
            goTestInstructionScreen,
            liveNoticeList,
            zoomMeetingList,
            bannerResponse,
            phoneNumber,
            isExpanded,
            courses,
            goTopicScreen,
            analytics,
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
            noticeBoardState,
            goNoticeScreen,
            customFormatLocale,
        )
    } // END: PullToRefreshBox

    // Loading dialog
    if (commonUiState.value.isZoomLoading) {
        // Back presses and outside taps cannot close this dialog, and onDismissRequest is empty.
        // It only goes away once isZoomLoading turns false, which the zoom callbacks below do
        // through setZoomLoading.
        BasicAlertDialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        ) {
            // This loading content comes from
            // DashboardComposableSingletons.zoomLoadingDialogContent.
            SLoadingDialog()
        }
    }

    //region Zoom Logic

    // ── Zoom trigger: Android + Desktop ───────────────────────────────────────
    //
    // Android  → startZoom() is called from composition once per zoom session;
    //            hasStartedZoom keeps it from running again on re-composition.
    //
    // Desktop  → For macOS: navigate to in-app ZoomScreen with the redirect url.
    //            Otherwise: open the redirect url through the UriHandler.
    //
    // The two branches are mutually exclusive — only one fires per zoom session.
    if (showZoomMeeting.value && !hasStartedZoom.value) {
        // hasStartedZoom is set before any launch work, so a recomposition during the launch fails
        // the guard above and cannot start a second session.
        hasStartedZoom.value = true

        // On Android, missing meeting data becomes empty strings, and studentId, email and
        // fullName go through toString, where a null value gives the text null. All three
        // callbacks reset both flags so a later event can start a new session. Only
        // onSessionResultDialogDismiss passes its result into setZoomLoading, so the loading
        // dialog stays up when that result is true.
        if (!chaintech.videoplayer.util.isDesktop()) {
            // ── Android path ─────────────────────────────────────────────────
            startZoom(
                signature = viewModel.currentLiveGoData.value?.signature ?: "",
                meetingId = viewModel.currentLiveGoData.value?.meetingId ?: "",
                meetingPassword = viewModel.currentLiveGoData.value?.meetingPassword ?: "",
                studentId = viewModel.studentId.value.toString(),
                email = viewModel.email.value.toString(),
                studentName = viewModel.fullName.value.toString(),
                onSessionStarted = { strSignature ->
                    viewModel.setZoomLoading(false)
                    hasStartedZoom.value = false
                    showZoomMeeting.value = false
                },
                onRedirectPageLoaded = { url ->
                    viewModel.setZoomLoading(false)
                    hasStartedZoom.value = false
                    showZoomMeeting.value = false
                },
                onSessionResultDialogDismiss = { result ->
                    viewModel.setZoomLoading(result)
                    hasStartedZoom.value = false
                    showZoomMeeting.value = false
                },
            )
        } else {
            // ── Desktop path ─────────────────────────────────────────────────
            LaunchedEffect(Unit) {
                // This LaunchedEffect is keyed on Unit but sits inside the guarded branch. It
                // starts when the branch enters composition. Because the branch leaves composition
                // once the flags are reset, the next session enters again and runs anew.
                if (!isMac()) {
                    // Not macOS: open the meeting URL through the UriHandler
                    val redirectUrl = viewModel.currentLiveGoData.value?.redirectUrl ?: ""
                    // With no current meeting data, an empty string is passed to openUri.
                    urlHandler.openUri(redirectUrl)
                } else {
                    // macOS: in-app zoom screen
                    val redirectUrl = viewModel.currentLiveGoData.value?.redirectUrl ?: ""
                    // On macOS the redirect URL goes to the in-app screen through the goZoomScreen
                    // callback instead of the UriHandler.
                    goZoomScreen(redirectUrl)
                }
                // These resets run after either desktop call returns. They hide the loading dialog
                // and let the next event start a new session.
                viewModel.setZoomLoading(false)
                hasStartedZoom.value = false
                showZoomMeeting.value = false
            }
        }
    }

//endregion

}

// Lays out the dashboard's title bar, the loading spinner and the home list.
@Composable
private fun DashboardContent(
    viewModel: DashboardViewModel,
    focusRequester: FocusRequester,
    fullName: State<String?>,
    profilePicture: State<String?>,
    goNoticeListScreen: (String) -> Unit,
    goDesktopLoginScreen: () -> Unit,
    goProfileScreen: () -> Unit,
    commonUiState: State<CommonUiState>,
    shouldGoWhatsApp: MutableState<Boolean>,
    homeListState: LazyListState,
    liveTestList: State<List<StudyTestResponse>>,
    goTestInstructionScreen: (String) -> Unit,
    liveNoticeList: State<List<NoticeList>>,
    zoomMeetingList: State<List<ZoomListResponse>>,
    bannerResponse: State<List<BannerResponseWrapper>?>,
    phoneNumber: State<String?>,
    isExpanded: MutableState<Boolean>,
    courses: State<List<CourseId>?>,
    goTopicScreen: (String, String) -> Unit,
    analytics: State<List<HomeAnalytics>?>,
    goPerformanceScreen: (String) -> Unit,
    suggestedVideos: State<List<VideosResponse>?>,
    goVideoScreen: (String, String) -> Unit,
    suggestedCaseLawResponse: State<List<CaseLawResponse>?>,
    goLawsScreen: () -> Unit,
    goPDFScreen: (String, String) -> Unit,
    topReviews: State<List<TopReviews>?>,
    goSuccessStoriesScreen: (String) -> Unit,
    pagerState: PagerState,
    noticeBoardResponse: State<List<NoticeList>?>,
    noticeBoardState: PagerState,
    goNoticeScreen: (String, String, String) -> Unit,
    customFormatLocale: NepaliDateLocale,
) {
    // Modifier order matters here. The key handler, focus requester and focusable all sit on this
    // node, so once DashboardScreen requests focus, key events reach RefreshKeyHandler.
    // statusBarsPadding comes last, so the insets are applied inside that node.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .onPreviewKeyEvent(RefreshKeyHandler(viewModel))
            .focusRequester(focusRequester)
            .focusable()
            .statusBarsPadding()
    ) {
        // The arguments are positional. The notification action opens the notice list with the
        // category "Notification". The WhatsApp action only sets shouldGoWhatsApp, and
        // DashboardScreen acts on that flag.
        ProfileTitleBar(
            Modifier.padding(top = 16.dp, start = 16.dp, end = 2.dp, bottom = 8.dp),
            fullName.value,
            profilePicture.value,
            { goNoticeListScreen("Notification") },
            goDesktopLoginScreen,
            { shouldGoWhatsApp.value = true },
            goProfileScreen
        )

        // While the dashboard is loading, the spinner replaces the list.
        // homeListState is remembered outside this branch, so the scroll position survives
        // the switch.
        if (commonUiState.value.isLoading) {
            // The title bar above stays visible while the spinner fills the rest of the screen.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgress()
            }
        } else {
            // weight(1f) gives the list all the height left below the title bar. The Box lets the
            // scrollbar overlay the list.
            Box(modifier = Modifier.weight(1f)) {
                // Every section below is an item or a group of items in this one list, all
                // scrolled through homeListState.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = homeListState
                ) {
                    // Builds the dashboard sections (live tests, notices, banners, courses, videos, reviews, notice board)
                    dashboardLazyContent(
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
                // The scrollbar shares homeListState, so it follows the list's scroll position. It
                // is aligned to the end edge of the Box, over the list.
                setDesktopScrollbar(homeListState, Modifier.align(Alignment.CenterEnd))
            }
        }
    }
}

/**
 * This delegates to DashboardComposableSingletons, which supplies the content of the zoom loading
 * dialog.
 */
@Composable
private fun SLoadingDialog() = DashboardComposableSingletons.zoomLoadingDialogContent()

/**
 * The order of the calls below is the order of the sections on screen. No item is given a key, so
 * item positions shift whenever an earlier list changes size.
 */
private fun LazyListScope.dashboardLazyContent(
    liveTestList: State<List<StudyTestResponse>>,
    liveNoticeList: State<List<NoticeList>>,
    zoomMeetingList: State<List<ZoomListResponse>>,
    bannerResponse: State<List<BannerResponseWrapper>?>,
    phoneNumber: State<String?>,
    analytics: State<List<HomeAnalytics>?>,
    viewModel: DashboardViewModel,
    commonUiState: State<CommonUiState>,
    goTestInstructionScreen: (String) -> Unit,
    customFormatLocale: NepaliDateLocale,
    courses: State<List<CourseId>?>,
    isExpanded: MutableState<Boolean>,
    goTopicScreen: (String, String) -> Unit,
    goPerformanceScreen: (String) -> Unit,
    suggestedVideos: State<List<VideosResponse>?>,
    goVideoScreen: (String, String) -> Unit,
    suggestedCaseLawResponse: State<List<CaseLawResponse>?>,
    goLawsScreen: () -> Unit,
    goPDFScreen: (String, String) -> Unit,
    topReviews: State<List<TopReviews>?>,
    goSuccessStoriesScreen: (String) -> Unit,
    pagerState: PagerState,
    noticeBoardResponse: State<List<NoticeList>?>,
    goNoticeListScreen: (String) -> Unit,
    noticeBoardState: PagerState,
    goNoticeScreen: (String, String, String) -> Unit
) {
    // The dialog's item has no height: a plain item of no height counts as scrolled past and leaves
    // the list, while a sticky header stays composed wherever the list is scrolled.
    stickyHeader {
        // The sticky header is added on every build, even when no dialog is shown. dataDialogItem
        // decides whether DataDialog appears.
        dataDialogItem(viewModel)
    }

    // Each live test gets one item, with no key. liveExamItem needs no item scope, so the lambda
    // passes only the test and shared values.
    items(liveTestList.value) { liveExam ->
        liveExamItem(liveExam, commonUiState, goTestInstructionScreen, customFormatLocale)
    }

    items(liveNoticeList.value) { liveNotice ->
        liveNoticeItem(liveNotice)
    }

    // Items are built by count. ZoomMeetingItemContent returns a function that is invoked with
    // this item scope and the index, and it receives the whole list instead of one meeting.
    items(zoomMeetingList.value.size) { index ->
        ZoomMeetingItemContent(zoomMeetingList.value, commonUiState, viewModel, customFormatLocale)(this, index)
    }

    // The banner item is added only when the list is non-null and non-empty. bannerItem still gets
    // the State, not the list.
    bannerResponse.value?.let {
        if (it.isNotEmpty()) {
            item {
                bannerItem(bannerResponse)
            }
        }
    }

    // Courses are not shown for this one number.
    if (phoneNumber.value != null) {
        // The courses block is added only when the phone number is known and differs from this one
        // literal. A null phone number also hides it.
        if (phoneNumber.value != "9800000000") {
            item {
                // The first callback argument is dropped. dashboardCoursesItem passes null there,
                // and courseTopicClick uses only the course.
                dashboardCoursesItem(courses, isExpanded) { _, course -> courseTopicClick(goTopicScreen, course) }
            }
        }
    }
    // Each analytics entry gets its own item. The lambda parameter has the same name as the outer
    // State it iterates.
    analytics.value?.forEach { analytics ->
        item {
            DashboardAnalyticsItem(analytics, goPerformanceScreen)
        }
    }

    // This item is always added. SuggestedVideosHeader draws nothing when the list is null or
    // empty, which leaves an empty item.
    item {
        SuggestedVideosHeader(suggestedVideos)
    }

    // This adds one item holding a horizontal row. The helpers on the next lines likewise add
    // their own items.
    suggestedVideosItem(suggestedVideos, goVideoScreen)

    // The header item is added whether or not case laws exist. libraryHeaderItem checks for an
    // empty list inside the item.
    libraryHeaderItem(suggestedCaseLawResponse, goLawsScreen)

    // The row of at most six case law cards plus an end spacer.
    caseLawItem(suggestedCaseLawResponse, goPDFScreen)

    item {
        ReviewsHeader(topReviews, goSuccessStoriesScreen)
    }

    // The pager item is always added. Its page count comes from viewModel.topReviews through
    // pagerState, so an empty list gives a pager with no pages.
    item {
        ReviewsPager(pagerState, topReviews)
    }

    // This header item is always added. NoticeBoardItem draws its row only when notices exist.
    item {
        NoticeBoardItem(noticeBoardResponse, goNoticeListScreen)
    }

    // The item scope is passed explicitly as this, because noticeBoardPagerItem takes it as a
    // parameter instead of as a receiver.
    item {
        noticeBoardPagerItem(noticeBoardState, noticeBoardResponse, goNoticeScreen, this)
    }

    // Ends the list with a 24dp gap.
    item(content = DashboardComposableSingletons.listBottomSpacer)
}

/**
 * with(itemScope) makes the lazy item scope the receiver of the body. The pager and its indicator
 * share one background Column.
 */
@Composable
private fun noticeBoardPagerItem(
    noticeBoardState: PagerState,
    noticeBoardResponse: State<List<NoticeList>?>,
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
            // Inside the pager lambda, it is the page index. NoticeBoardPage uses it to index the
            // notice list.
            NoticeBoardPage(noticeBoardResponse, goNoticeScreen, it)
        }
        // pageCount and currentPage are both read from noticeBoardState, so the indicator updates
        // as the user swipes.
        PagerIndicator(
            pageSize = noticeBoardState.pageCount,
            currentPage = noticeBoardState.currentPage
        )
    }
}

// Animated arrow icon that keeps moving back and forth on the dashboard.
@Composable
fun AnimatedArrowRightLoop() {

    // infiniteTransition handles an infinite loop
    val infiniteTransition = rememberInfiniteTransition(label = "ArrowTransition")

    // The offset runs from 0 to 16 over 500 ms with linear easing, then reverses. One full
    // back-and-forth therefore takes one second, and the value is used as dp.
    val offsetXFloat by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 16f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "OffsetXFloat"
    )

    Box(
        modifier = Modifier.padding(end = 4.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // offset is applied before size. It moves the drawn icon by up to 16 dp without
            // changing its 32 dp layout size, so the neighbouring Join text does not move.
            Icon(
                painter = painterResource(Res.drawable.double_arrow),
                contentDescription = "Live Arrow",
                modifier = Modifier
                    .offset(x = offsetXFloat.dp)
                    .size(32.dp)
                ,
                tint = Color.White
            )
        }
    }
}

// A file icon that slides sideways while a hammer swings around its bottom-right corner.
@Composable
fun AnimatedHammerSwingLoop() {

    // The slide runs only from 0 to 5 dp. It uses the same 500 ms reverse timing as the swing
    // below, so both repeat every second.
    val infiniteTransition = rememberInfiniteTransition(label = "ArrowTransition")
    val offsetXFloat by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 5f,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), label = "OffsetXFloat"
    )
    // Infinite transition for the rotation animation (left and right)
    val infiniteTransitionHammer = rememberInfiniteTransition(label = "HammerSwing")
    // The swing angle goes from 0 to 30 degrees and back.
    val rotationZ by infiniteTransitionHammer.animateFloat(
        initialValue = 0f,
        targetValue = 30f, // Adjust the swing angle
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), label = "RotationZ"
    )


    // The outer 23 by 27 dp box moves sideways as one unit. The 18 by 23 dp file sits at its
    // top-left corner and the 15 dp hammer box at its bottom-right, so they overlap from 8 to 18
    // dp across and from 12 to 23 dp down.
    Box(modifier = Modifier.offset(x = offsetXFloat.dp, y = 0.dp)
        .width(23.dp)
        .height(27.dp), contentAlignment = Alignment.TopStart) {
        SImageView(
            imageSource = painterResource(Res.drawable.test_file_only_light),
            imageDescription = "Swinging Hammer",
            modifier = Modifier.width(18.dp)
                .height(23.dp)
                .align(Alignment.TopStart)
        )
        // Apply a graphicsLayer modifier to the hammer's Box for rotation
        // This creates the "pendulum" effect.
        Box(modifier = Modifier
            .size(15.dp)
            .align(Alignment.BottomEnd)
            .graphicsLayer(
                rotationZ = rotationZ,
                transformOrigin = TransformOrigin(1f, 1f) // Pivot point at the bottom-right corner
            )
            , contentAlignment = Alignment.Center) {
            // The hammer image is centred in the rotating 15 dp box, so it turns with the box
            // around the box's bottom-right corner.
            SImageView(
                imageSource = painterResource(Res.drawable.test_hammer_only_light),
                imageDescription = "Swinging Hammer")
        }
    }
}

@Composable
fun LazyItemScope.dataDialogItem(
    viewModel: DashboardViewModel,
) {
    // The dialog is composed only while shouldShowDialog is true. onDismiss here does nothing, so
    // the dialog stays until that ViewModel value turns false.
    if (viewModel.shouldShowDialog.value) {
        DataDialog(
            onDismiss = {},
            viewModel = viewModel
        )
    }
}

@Composable
fun LazyItemScope.bannerItem(bannerResponse: State<List<BannerResponseWrapper>?>) {
    Spacer(modifier = Modifier.height(12.dp))
    // Desktop and mobile get different banner composables and click handlers. Both receive an
    // empty list when the value is null.
    if (isDesktop()) {
        DesktopBannerSection(
            bannerItems = bannerResponse.value ?: emptyList(),
            navigateToPage = ::desktopBannerClick
        )
    } else {
        // Size is capped at 250 dp of height and kept at 16:9. On a 600 dp wide screen, the
        // full-width height would be 337.5 dp, so the aspect ratio settles on 444 by 250 dp
        // instead.
        BannerSection(
            bannerItems = bannerResponse.value ?: emptyList(),
            navigateToPage = ::bannerClick,
            modifier = Modifier
                .heightIn(max = 250.dp)
                .aspectRatio(16f / 9f) // Ensures proper aspect ratio
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
}

private fun desktopBannerClick(bannerId: String, image: String) {

}

private fun bannerClick(bannerId: String, image: String?) {

}

private fun courseTopicClick(
    goTopicScreen: (String, String) -> Unit,
    course: CourseId,
) {
    // The course id must not be null: the !! operator throws NullPointerException otherwise. A
    // missing course name is passed as an empty string.
    goTopicScreen(course.id!!, course.courseName ?: "")
}

// Courses block shown as one lazy list item: its title, the course entries
// (the first 10 unless expanded) and the view more / view less control.
@Composable
private fun LazyItemScope.dashboardCoursesItem(
    courses: State<List<CourseId>?>,
    isExpanded: MutableState<Boolean>,
    goTopicScreen: (String?, CourseId) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(top = 8.dp)
            .background(
                Color(0xFFE3E6FF).copy(alpha = 0.2f)
            )
            .fillMaxWidth()
    ) {
        // animateContentSize animates the height change when the list expands or collapses, using
        // a spring with no bounce.
        Column(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .animateContentSize(
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioNoBouncy,
                        stiffness = Spring.StiffnessMedium,
                    )
                )
        ) {
            // IntrinsicSize.Min makes the row only as tall as its content. That lets the accent
            // bar's fillMaxHeight match the title text height instead of growing without limit.
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .background(Color(0xFFF6F6F6).copy(alpha = 0f))
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 6 dp green accent bar, stretched to the row's height.
                Box(
                    modifier = Modifier
                        .background(Color(0xFF4D9A54))
                        .fillMaxHeight()
                        .width(6.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                STextView(
                    "Explore Our Courses", style = MaterialTheme.typography.titleLarge
                        .copy(fontWeight = FontWeight.Bold), color = Color.Black
                )
            }

            // take(10) caps the collapsed list. With 25 courses, 10 are shown collapsed and all 25
            // expanded. A null list stays null and shows nothing.
            val listContent =
                if (isExpanded.value) courses.value else courses.value?.take(10)

            // Each course becomes a CourseVerticalLayout. Its click passes null as the first
            // argument and the clicked course as the second.
            listContent?.forEach { course ->
                CourseVerticalLayout(
                    courseId = course,
                    modifier = Modifier.padding(
                        start = 16.dp, top = 12.dp, end = 16.dp
                    )
                ) {
                    goTopicScreen(null, it)
                }
            }

            // The elvis operator binds tighter than the comparison, so this reads as (size or 0) >
            // 10. The control appears only with 11 or more courses, and a null list never shows
            // it.
            if (courses.value?.size ?: 0 > 10) {
                Spacer(modifier = Modifier.height(18.dp))
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .clip(shape = RoundedCornerShape(6.dp))
                        .background(MaterialTheme.colorScheme.primary)
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .sClickable {
                            // Toggling isExpanded recomposes this block: listContent changes and
                            // the label switches between View more and View less.
                            isExpanded.value = !isExpanded.value
                        }, contentAlignment = Alignment.Center
                ) {
                    val text = if (isExpanded.value) "View less"
                    else "View more"
                    STextView(
                        text, style = MaterialTheme.typography.labelMedium.copy(
                            fontSize = 14.sp
                        ), textAlign = TextAlign.Center,
                        color = MaterialTheme.colorScheme.surfaceContainerHighest
                    )
                }
            }
        }
    }
}

/**
 * Entries from jsonToShow are used when present. Otherwise three fixed entries for videos, chapter
 * tests and complete tests are built. Progress is on a 0 to 100 scale from integer division, so 7
 * of 20 videos gives 7 * 100 / 20 = 35, shown as "35%" with progress 35f.
 */
@Composable
private fun DashboardAnalyticsItem(analytic: HomeAnalytics, goPerformanceScreen: (String) -> Unit) {
    AnalyticsCard(
        title = analytic.packageName,
        subTitle = "Strength: ${analytic.strength}",
        analyticsData = if (!analytic.jsonToShow.isNullOrEmpty()) {
            // Each server entry maps directly to one entry. A missing middle text shows "0%", a
            // missing bottom text shows "", and a missing percentage gives 0f.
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
                // A tap opens the performance screen for this entry's packageId.
                goPerformanceScreen(analytic.packageId)
            }
    )
}

@Composable
private fun SuggestedVideosHeader(suggestedVideos: State<List<Any?>?>) {
    // orEmpty treats a null list as empty, so the header is hidden for both null and empty.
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
                style = MaterialTheme.typography.labelLarge.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}

/**
 * This runs inside the LazyRow built by suggestedVideosItem. It shows at most six videos and ends
 * the row with a 90 dp spacer item.
 */
private fun LazyListScope.suggestedVideosItems(
    suggestedVideos: State<List<Any?>?>,
    goVideoScreen: (String, String) -> Unit
) {
    // Capping at six means the row never composes more than six video items, however long the
    // server list is.
    val videos = suggestedVideos.value.orEmpty().take(6)
    // DashboardVideoItemContent returns a function that is invoked with the row's item scope and
    // the index into the capped list.
    items(videos.size) { index ->
        DashboardVideoItemContent(videos, goVideoScreen)(this, index)
    }
    item {
        Spacer(modifier = Modifier.size(90.dp))
    }
}

/**
 * The whole horizontal row is one item of the vertical list. Nesting is allowed because the two
 * lists scroll on different axes.
 */
internal fun LazyListScope.suggestedVideosItem(
    suggestedVideos: State<List<Any?>?>,
    goVideoScreen: (String, String) -> Unit
) {
    item {
        LazyRow {
            suggestedVideosItems(suggestedVideos, goVideoScreen)
        }
    }
}

internal fun LazyListScope.libraryHeaderItem(
    suggestedCaseLawResponse: State<List<Any?>?>,
    goLawsScreen: () -> Unit
) {
    // The item exists even when there are no case laws. In that case it composes nothing and takes
    // no height.
    item {
        // The header is only shown when there are suggested case laws.
        if (!suggestedCaseLawResponse.value.isNullOrEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                STextView(
                    "Open Library",
                    modifier = Modifier.padding(start = 16.dp),
                    style = MaterialTheme.typography.labelLarge.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
                STextView(
                    "View more",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .sClickable { goLawsScreen() },
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}

internal fun LazyListScope.caseLawItem(
    suggestedCaseLawResponse: State<List<CaseLawResponse>?>,
    goPDFScreen: (String, String) -> Unit
) {
    // One vertical-list item holds this horizontal row of case law cards.
    item {
        LazyRow {
            // At most six suggested case laws are shown in the row.
            items((suggestedCaseLawResponse.value ?: emptyList()).take(6)) { caseLaw ->
                CaseLawCard(caseLaw, goPDFScreen)
            }
            // The trailing 16 dp spacer gives the last card, which only has start padding, a
            // matching gap at the end.
            item {
                Spacer(Modifier.width(16.dp))
            }
        }
    }
}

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
    // isNullOrEmpty on the Collection hides the header for both null and empty review lists.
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
                                // The lambda is remembered with goSuccessStoriesScreen as the key.
                                // The same instance is reused until the callback changes, and the
                                // header title is passed as the screen's title.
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
    // page comes from the pager, whose count reads viewModel.topReviews, the same flow this State
    // is collected from. A null list passes null to ReviewCard, and the card's click does nothing.
    ReviewCard(topReviews.value?.get(page)){}
}

@Composable
private fun LazyItemScope.ReviewsPager(
    pagerState: PagerState, topReviews: State<List<TopReviews>?>,
) {
    // spring(1f, 1500f) is a damping ratio of 1, which means no bounce, and a stiffness of 1500.
    // Height changes between reviews animate quickly without overshoot.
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

        // The indicator reads the same pagerState, so its dots follow swipes through the reviews.
        PagerIndicator(
            pagerState.pageCount,
            pagerState.currentPage
        )
    }
}

// Notice board header row with a "View more" link, shown only when there are notices.
@Composable
private fun LazyItemScope.NoticeBoardItem(
    noticeBoardResponse: State<List<NoticeList>?>,
    goNoticeListScreen: (noticeCat: String) -> Unit,
) {
    // isNullOrEmpty().not() shows the header only when at least one notice exists.
    if (noticeBoardResponse.value.isNullOrEmpty().not()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            STextView(
                text = "Notice",
                modifier = Modifier.padding(start = 16.dp),
                style = MaterialTheme.typography.labelLarge.copy(
                    fontSize = 18.sp, fontWeight = FontWeight.SemiBold
                ),
            )

            STextView(
                modifier = Modifier.padding(end = 16.dp).sClickable {
                    // The category "Notice Board" opens the notice list filtered differently from
                    // the title bar's "Notification".
                    goNoticeListScreen.invoke("Notice Board")
                }, style = MaterialTheme.typography.labelLarge, text = "View more",
                color = MaterialTheme.colorScheme.primary

            )
        }
    }
}

// Pager page that shows a single notice card.
@Composable
private fun PagerScope.NoticeBoardPage(
    noticeBoardResponse: State<List<NoticeList>?>,
    goNoticeScreen: (title: String, notice: String, description: String) -> Unit,
    page: Int,
) {
    // Values are built with string templates. The notice field is shown in the card's date slot.
    NoticeCard(title = "${noticeBoardResponse.value?.get(page)?.title}",
        date = "${noticeBoardResponse.value?.get(page)?.notice}",
        onClick = {
            noticeBoardResponse.value?.get(page).let {
                // The title, notice and description are passed in that order, each turned to text
                // with toString.
                goNoticeScreen.invoke(
                    it?.title.toString(),
                    it?.notice.toString(),
                    it?.description.toString()
                )
            }
        })
}

// A live test: its title and when it opens or closes, in the chosen calendar. A tap opens its
// instructions once students may start it (OpenLiveTestAction decides).
@Composable
private fun liveExamItem(
    liveExam: StudyTestResponse,
    commonUiState: State<CommonUiState>,
    goTestInstructionScreen: (String) -> Unit,
    customFormatLocale: NepaliDateLocale,
) {
    // The action is rebuilt only when the UI state, the test or the callback changes.
    // OpenLiveTestAction decides whether a tap goes on to the instructions.
    val openLiveTest = remember(commonUiState, liveExam, goTestInstructionScreen) {
        OpenLiveTestAction(commonUiState, liveExam, goTestInstructionScreen)
    }
    // Only an explicit true counts as open. A null or false value shows the test as upcoming, with
    // its start time.
    val isOpen = liveExam.shouldAllowStudents == true
    // Open tests show their end time and upcoming tests their start time. A date that fails to
    // parse gives null, so the label is just "Ends " or "Starts ".
    val time = if (isOpen) "Ends " + nepaliDateTime(isoMillis(liveExam.endDate), customFormatLocale)
    else "Starts " + nepaliDateTime(isoMillis(liveExam.startDate), customFormatLocale)
    SCard(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 8.dp).fillMaxWidth(),
        backgroundColor = Color(0xFF1B243B),
        onClick = openLiveTest,
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            AnimatedHammerSwingLoop()
            Spacer(Modifier.width(16.dp))
            Column(Modifier.weight(1f)) {
                STextView(
                    "Live Test: ${liveExam.title.orEmpty()}",
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                    color = Color.White
                )
                STextView(time, style = MaterialTheme.typography.bodySmall, color = Color.White)
            }
            // The Start label appears only while students may begin the test.
            if (isOpen) STextView("Start", style = MaterialTheme.typography.labelLarge, color = Color.White)
        }
    }
}

// A notice the server marks live, shown as a strip above the classes.
@Composable
private fun liveNoticeItem(liveNotice: NoticeList) {
    Column(
        Modifier.padding(start = 16.dp, end = 16.dp, top = 8.dp).fillMaxWidth()
            .background(Color(0xFFFFF4D6), RoundedCornerShape(12.dp)).padding(12.dp)
    ) {
        STextView(
            liveNotice.title.orEmpty(),
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
            color = Color(0xFF5C4400)
        )
        // The description line is omitted when the notice has none.
        liveNotice.description?.let { STextView(it, style = MaterialTheme.typography.bodySmall, color = Color(0xFF5C4400)) }
    }
}

// A live class: live or upcoming, its start in the chosen calendar, and Join while it is live.
@Composable
internal fun ZoomCardContent(
    zoomMeeting: ZoomListResponse,
    commonUiState: State<CommonUiState>,
    customFormatLocale: NepaliDateLocale,
) {
    // Only an explicit true marks the class as live. A null value is treated as upcoming.
    val isLive = zoomMeeting.isLive == true
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            STextView(
                if (isLive) "Live Class" else "Upcoming Live Class",
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                color = Color.White
            )
            // startDate is passed straight in as epoch milliseconds, unlike live tests, whose
            // dates go through isoMillis first.
            STextView(
                nepaliDateTime(zoomMeeting.startDate, customFormatLocale),
                style = MaterialTheme.typography.bodySmall,
                color = Color.White
            )
        }
        if (isLive) {
            // The label switches to Joining... while isZoomLoading is true, so it follows the same
            // flag as the loading dialog.
            STextView(
                if (commonUiState.value.isZoomLoading) "Joining..." else "Join",
                style = MaterialTheme.typography.labelLarge,
                color = Color.White
            )
            AnimatedArrowRightLoop()
        }
    }
}

// A case law of the library row; a tap opens its PDF.
@Composable
fun CaseLawCard(caseLaw: CaseLawResponse, goPDFScreen: (String, String) -> Unit) {
    // The action is rebuilt only when the callback or the case law changes, so recompositions
    // reuse the same click handler.
    val openCaseLaw = remember(goPDFScreen, caseLaw) { OpenCaseLawAction(goPDFScreen, caseLaw) }
    // Each card has a fixed 200 by 120 dp size. The title is capped at three lines, and
    // SpaceBetween pins the Read label to the bottom.
    SCard(modifier = Modifier.padding(start = 16.dp).width(200.dp).height(120.dp), onClick = openCaseLaw) {
        Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.SpaceBetween) {
            STextView(
                caseLaw.title,
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                maxLines = 3
            )
            STextView("Read", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
        }
    }
}

/**
 * A null date gives null. Text that Instant.parse rejects also gives null, because runCatching
 * absorbs the exception.
 */
private fun isoMillis(date: String?): Long? = date?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() }

// A time as students in Nepal read it: the Bikram Sambat date in the chosen locale (the Gregorian
// date where the calendar has no data), then the time of day.
private fun nepaliDateTime(epochMillis: Long?, locale: NepaliDateLocale): String {
    // A null time returns an empty string right away. Otherwise the instant is placed in the
    // Asia/Kathmandu zone, so epoch 0 shows its time as 5:45 AM.
    val time = Instant.ofEpochMilli(epochMillis ?: return "").atZone(ZoneId.of("Asia/Kathmandu"))
    // When the date converter throws, for example outside its supported range, the ISO local date
    // text of that day is used instead.
    val date = runCatching {
        NepaliDateConverter.formatNepaliDate(
            NepaliDateConverter.convertEnglishToNepali(time.year, time.monthValue, time.dayOfMonth), locale
        )
    }.getOrDefault(time.toLocalDate().toString())
    // The pattern h:mm a with an English locale gives a 12-hour time with AM or PM, so 13:05
    // becomes "1:05 PM". It is joined to the date with a comma.
    return date + ", " + time.format(DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH))
}
