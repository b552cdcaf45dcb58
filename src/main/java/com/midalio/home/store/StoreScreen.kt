/*
 * Builds the store screen. StoreScreen collects three flows from StoreViewModel (the UI state, the
 * courses with their packages, and the plain course list) and shows one of three bodies: a
 * spinner, an empty message, or a scrollable list. The list body passes the package data to
 * CourseWithPackages. That draws one section per course, each made of a CourseHeader and a
 * horizontal row of package cards built through packageItem and SubCourseItem. The view model is
 * asked to reload from three places: pull-to-refresh, the R key through storeKeyHandler, and a
 * change of the shared store trigger.
 */
package com.midalio.home.store

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.progress.CircularProgress
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.store.viewmodel.StoreViewModel
import com.selvario.models.home.Course
import com.selvario.models.home.SuggestedPackages
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun StoreScreen(
    viewModel: StoreViewModel = koinViewModel(),
    onBuyClicked: (String, String, String, String, String, String, Boolean) -> Unit = { _, _, _, _, _, _, _ -> },
    goDescriptionScreen: (String) -> Unit = {_ -> },
    goSubCourseScreen: (String, String) -> Unit = { _, _ -> },
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so these
    // values stop updating while the screen is in the background.
    val myUiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val packagesList by viewModel.courseWithPackages.collectAsStateWithLifecycle()
    // The empty check below uses this list, but the sections come from packagesList. A non-empty
    // course list with null packages therefore shows the list with no course sections.
    val courseList by viewModel.courses.collectAsStateWithLifecycle()

    // remember keeps one requester across recompositions. The LaunchedEffect keyed on it runs
    // once, so focus is requested only when the screen first enters composition.
    val focusRequester = remember { FocusRequester() }
    val storeLazyListState = rememberLazyListState()

    // Focus must land on the Column, or its key handler never receives R presses.
    LaunchedEffect(focusRequester) {
        focusRequester.requestFocus()
    }

    // Runs on first composition and again whenever the trigger value changes. autoTrigger is
    // therefore called on entry and after each change.
    LaunchedEffect(Trigger.shouldRefreshStore.value) {
        viewModel.autoTrigger()
    }
    // This runs during composition on every pass where error is non-null. clearError is called
    // right after the toast is shown.
    myUiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    // The refresh indicator follows isRefreshing from the UI state. A pull calls hitOnRefresh, the
    // same call the R key makes.
    PullToRefreshBox(
        isRefreshing = myUiState.isRefreshing,
        onRefresh = {
            viewModel.hitOnRefresh()
        },
    ) {
        // Order matters here. The focusRequester must come before focusable so the request targets
        // this node. The key handler then sees events first while this Column or any child holds
        // focus.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .onPreviewKeyEvent(storeKeyHandler(viewModel))
                .focusRequester(focusRequester)
                .focusable()
                .systemBarsPadding(),
        ) {
            SSimpleTitleBar(title = "Buy Courses")

            // The branches are checked top to bottom, so loading wins even when courses are
            // already present.
            when {
                myUiState.isUiLoading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgress()
                    }
                }

                // Covers both a null and an empty course list.
                courseList.isNullOrEmpty() -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        STextView("No courses found",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }

                else -> {
                    // weight(1f) gives this Box all the height left below the title bar, so the
                    // list scrolls inside it instead of pushing past the screen.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {

                        // The list has exactly three items: a top spacer, all course sections
                        // together, and a bottom spacer. All sections sit in one item, so they are
                        // composed together rather than one course at a time.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = storeLazyListState
                        ) {
                            item {
                                topItemContent()
                            }

                            item {
                                // A null package list falls back to an empty one, which leaves
                                // only the trailing spacer of CourseWithPackages.
                                CourseWithPackages(
                                    courseWithPackages = packagesList ?: emptyList(),
                                    expandedStates = viewModel.expandedStatesStore,
                                    toggle = { idx -> viewModel.toggleExpandedState(idx) },
                                    phoneNumber = viewModel.phoneNumber.value,
                                    onBuyClicked = onBuyClicked,
                                    goDescriptionScreen = goDescriptionScreen,
                                    onViewMoreClicked = { courseId, courseTitle ->
                                        goSubCourseScreen(courseId, courseTitle)
                                    }
                                )
                            }

                            item {
                                bottomItemContent()
                            }
                        }

                        // Sharing storeLazyListState lets the scrollbar track and drive the same
                        // scroll position as the LazyColumn. It is drawn at the right edge of the
                        // Box.
                        setDesktopScrollbar(
                            state = storeLazyListState,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws each course as a full-width block with 24dp of bottom padding. The background alternates
 * by index parity: index 0 gets the light tint at 50% alpha, 1 is transparent, 2 is tinted again,
 * and so on. The phone number is passed to every header unchanged.
 */
@Composable
fun CourseWithPackages(
    courseWithPackages: List<SuggestedPackages>,
    expandedStates: SnapshotStateMap<Int, Boolean>,
    toggle: (Int) -> Unit,
    phoneNumber : String?,
    onBuyClicked: (_packagesId: String, _packageType: String, _packageName: String, _courseId: String, _coachingId: String, _sourceName: String, _isLoginAlreadyVerified: Boolean) -> Unit = { _, _, _, _, _, _, _ -> },
    goDescriptionScreen: (String) -> Unit = { _ -> },
    onViewMoreClicked: (String, String) -> Unit = { _, _ -> }
) {
    Column(modifier = Modifier.fillMaxSize()) {

        courseWithPackages.forEachIndexed { index, course ->

            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
                .background(
                    if (index % 2 == 0)
                        Color(0xFFE3E6FF).copy(alpha = 0.5f)
                    else
                        Color.Transparent
                )) {

                // A null courseId is passed on as an empty string.
                CourseHeader(
                    courseWithPackages = course,
                    phoneNumber = phoneNumber,
                    onViewMoreClicked = { onViewMoreClicked.invoke(course.courseId ?: "", course.courseName) }
                )

                LazyRow(
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Null packages give an empty row, and the header then reads "0 packages
                    // available".
                    items(course.packages ?: emptyList()) { pkg ->
                        packageItem(pkg, onBuyClicked, goDescriptionScreen)
                    }
                }
            }
        }
        // Ends the sections with space equal to the navigation bar inset plus 12dp.
        Spacer(modifier = Modifier.navigationBarsPadding().padding(bottom = 12.dp))
    }
}
/**
 * Draws the logo, the name and package count, and an optional "View more" link in one Row. The
 * divider is emitted after the Row, so it lands in the caller's Column directly beneath the
 * header.
 */
@Composable
private fun CourseHeader(
    courseWithPackages: SuggestedPackages,
    phoneNumber : String?,
    onViewMoreClicked: () -> Unit = {}
) {
    // Counts from the same packages list the card row uses. For example, 3 packages shows "3
    // packages available", and null shows 0.
    val packageCount = courseWithPackages.packages?.size ?: 0

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Logo
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFE6F1FB)),
            contentAlignment = Alignment.Center
        ) {
            // With no image URL, the tile shows the uppercased first letter of the course name,
            // for example "algebra" gives "A". An empty name falls back to "C".
            if (courseWithPackages.image.isNullOrEmpty()) {
                STextView(
                    text = courseWithPackages.courseName.firstOrNull()?.uppercase() ?: "C",
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = Color(0xFF0C447C),
                        fontWeight = FontWeight.Medium
                    )
                )
            } else {
                SImageViewAsync(
                    imageUrl = courseWithPackages.image,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = null
                )
            }
        }

        Spacer(modifier = Modifier.size(12.dp))

        // weight(1f) makes the text column take the width left over, which keeps "View more"
        // pinned at the right end.
        Column(
            modifier = Modifier.weight(1f)
        ) {


            // A single line keeps long course names from growing the header's height.
            STextView(
                text = courseWithPackages.courseName,
                style = MaterialTheme.typography.titleSmall.copy(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                ),
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(2.dp))

            STextView(
                text = "$packageCount packages available",
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 12.sp
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        // "View more" is hidden without a phone number and for one specific number
        if (phoneNumber != "9800000000" && phoneNumber != null) {

            // clickable comes before padding in the chain, so the tap area includes the 8dp start
            // padding.
            STextView(
                text = "View more",
                modifier = Modifier
                    .clickable(onClick = onViewMoreClicked)
                    .padding(start = 8.dp),

                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                ),
                color = MaterialTheme.colorScheme.primary
            )
        }
    }
    // The divider has a fixed 0.5dp thickness and a black color at low alpha.
    HorizontalDivider(
        thickness = 0.5.dp,
        color = Color(0x1A000000)
    )
}

/** R (key down) reloads the store; true marks the event consumed. */
fun storeKeyHandler(viewModel: StoreViewModel): (KeyEvent) -> Boolean = { event ->
    if (event.type == KeyEventType.KeyDown && event.key == Key.R) {
        // Only KeyDown matches, so the matching KeyUp of R returns false and passes on.
        viewModel.hitOnRefresh()
        true
    } else {
        false
    }
}

/**
 * Hands its LazyItemScope receiver to topSpacer. It fills the first item of the store list.
 */
@Composable
fun LazyItemScope.topItemContent() = StoreScreenComposableSingletons.topSpacer(this)

/**
 * Hands its LazyItemScope receiver to bottomSpacer. It fills the last item of the store list.
 */
@Composable
fun LazyItemScope.bottomItemContent() = StoreScreenComposableSingletons.bottomSpacer(this)

/** One package card of a course's row. */
@Composable
fun LazyItemScope.packageItem(
    item: Course,
    onBuyClicked: (String, String, String, String, String, String, Boolean) -> Unit,
    goDescriptionScreen: (String) -> Unit,
) = SubCourseItem(listOf(item), 0, onBuyClicked, goDescriptionScreen)

/** The package card at index, drawn by CourseWithPackagesItem. */
@Composable
fun LazyItemScope.SubCourseItem(
    courses: List<Course>,
    index: Int,
    onBuyClicked: (String, String, String, String, String, String, Boolean) -> Unit,
    goDescriptionScreen: (String) -> Unit,
) = CourseWithPackagesItem(courses, onBuyClicked, goDescriptionScreen)(this, index)
