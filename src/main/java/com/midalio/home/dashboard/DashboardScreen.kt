package com.midalio.home.dashboard

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import chaintech.videoplayer.util.isMac
import com.selvario.common.triggerer.SWhatsApp
import com.selvario.components.toast.SToast
import com.selvario.home.dashboard.event.OpenZoomEvent
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import com.selvario.zoom.startZoom
import dev.shivathapaa.nepalidatepickerkmp.data.NameFormat
import dev.shivathapaa.nepalidatepickerkmp.data.NepaliDateFormatStyle
import dev.shivathapaa.nepalidatepickerkmp.data.NepaliDateLocale
import dev.shivathapaa.nepalidatepickerkmp.data.NepaliDatePickerLang
import org.koin.compose.viewmodel.koinViewModel

// ---------------------------------------------------------------------------
// Public screen composable
// ---------------------------------------------------------------------------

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

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED and stops
    // in the background.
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

    val shouldGoWhatsApp   = remember  { mutableStateOf(false) }

    // ── Opens WhatsApp once when requested, then resets the flag.
    if (shouldGoWhatsApp.value) {
        // Written during composition, so the next recomposition sees false and skips the SWhatsApp
        // call.
        shouldGoWhatsApp.value = false   // reset so it fires once
        SWhatsApp(
            "9770000000000",
            "Hello, I have a doubt.",
        )
    }

    // Saveable, so a pending zoom request survives configuration changes.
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

    // Captured here because the LaunchedEffect body is not composable and cannot read
    // LocalUriHandler itself.
    val urlHandler = LocalUriHandler.current

    // Keyed on the event itself. Clearing it turns the key into null, which relaunches this effect
    // as a no-op, and an equal event arriving later still changes the key and fires again.
    LaunchedEffect(responseEvent.value) {
        responseEvent.value?.let { event ->
            when (event) {
                is OpenZoomEvent.OpenZoom -> {
                    showZoomMeeting.value = true
                }
            }
            // Cleared after the flag is set, so the event is handled only once even if the screen
            // recomposes while it is still held.
            viewModel.clearZoomResponseEvent()
        }
    }

    // Saveable, so the expanded state survives configuration changes.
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
    // pageCount reads the ViewModel flow's current value, not the collected State. A null list
    // gives zero pages.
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
    // Keyed on Unit, so this runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Any error → show toast
    commonUiState.value.error?.let {
        SToast(it)
        // Clearing the error makes it null, so the next recomposition shows no duplicate toast.
        viewModel.clearError()
    }

    // UI
    val stateHomeLoading = rememberLazyListState()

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
        // Passes State holders rather than values, so their values are read inside
        // DashboardContent.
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
            stateHomeLoading,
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
        // Both dismiss flags are false and onDismissRequest is empty, so this dialog closes only
        // when isZoomLoading turns false.
        BasicAlertDialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        ) {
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
        // Set before startZoom so the recompositions its callbacks trigger don't call it again;
        // every exit path below resets it to false, so a later OpenZoom event can start a new
        // session.
        hasStartedZoom.value = true

        // If currentLiveGoData is null, the meeting fields fall back to empty strings rather than
        // skipping the call.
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
                },
            )
        } else {
            // ── Desktop path ─────────────────────────────────────────────────
            LaunchedEffect(Unit) {
                // Keyed on Unit, so this runs once while the branch stays in composition.
                // Resetting the flags below removes the branch and ends the effect.
                if (!isMac()) {
                    // Not macOS: open the meeting URL through the UriHandler
                    val redirectUrl = viewModel.currentLiveGoData.value?.redirectUrl ?: ""
                    // Opens an empty string when currentLiveGoData has no redirectUrl.
                    urlHandler.openUri(redirectUrl)
                } else {
                    // macOS: in-app zoom screen
                    val redirectUrl = viewModel.currentLiveGoData.value?.redirectUrl ?: ""
                    goZoomScreen(redirectUrl)
                }
                // Resets loading and both flags right after the hand-off, because the desktop path
                // gets no session callbacks.
                viewModel.setZoomLoading(false)
                hasStartedZoom.value = false
                showZoomMeeting.value = false
            }
        }
    }

//endregion

}
