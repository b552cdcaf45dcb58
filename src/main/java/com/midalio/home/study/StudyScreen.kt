/*
 * Shows the study room as a list of package cards, with pull-to-refresh, a loading spinner and an
 * empty-state message. StudyScreen collects the view model's UI state and package flows and drops
 * packages whose name is blank. It hands the rest to PackagesWithSubCoursesNew, which turns each
 * entry into a PackageCard and picks goFirstScreen or goSecondScreen when its button is tapped.
 * PackagesWithSubCourses draws the packages instead as numbered course cards with sub-course rows,
 * showing at most two rows until that index's entry in the expanded-state map is true. Refresh,
 * error clearing and key events all go back through StudyViewModel.
 */
package com.midalio.home.study

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.home.store.components.CourseWithContentCard
import com.selvario.common.triggerer.Trigger
import com.selvario.components.button.secondary.SSecondaryButton
import com.selvario.components.card.STopicCard
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.progress.CircularProgress
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.study.viewmodel.StudyViewModel
import com.selvario.models.home.StudyListResponse
import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.icon_store
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Both navigation callbacks default to doing nothing, so a caller that leaves one out gets no
 * navigation from the matching tap.
 */
@Composable
fun StudyScreen(
    viewModel: StudyViewModel = koinViewModel(),
    goSecondScreen: (courseId: String, subCourseId: String, pageTitle: String) -> Unit = { _, _, _ -> },
    goFirstScreen: (pkgcode: String, pkgName: String, isPurchased: Boolean) -> Unit = { _, _, _ -> },
) {
    // Both flows are read as State, so each new value recomposes the screen, and collection pauses
    // while the lifecycle is below STARTED.
    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    val packages = viewModel.packages.collectAsStateWithLifecycle()

    // The effect runs once on first composition and again each time the screen recomposes with a
    // different Trigger.shouldRefreshStudy.value, so autoTrigger fires on entry and on every
    // change of that value.
    LaunchedEffect(Trigger.shouldRefreshStudy.value) {
        viewModel.autoTrigger()
    }

    // The toast is shown for the current error and clearError is called in the same pass, so the
    // error is consumed as soon as it has been shown.
    if (commonUiState.value.error != null) {
        SToast(commonUiState.value.error ?: "")
        viewModel.clearError()
    }

    // The requester is remembered so it survives recomposition. The effect runs after composition
    // has attached it to the Column, so the focus request lands there and key events reach
    // viewModel.onPreviewKeyEvent without a tap first.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(focusRequester) {
        focusRequester.requestFocus()
    }
    // The list state is remembered above the loading and empty branches, so it is shared by the
    // LazyColumn and the desktop scrollbar.
    val studyLazyListState = rememberLazyListState()

    // Pulling calls hitOnRefresh, and the indicator stays visible until the view model sets
    // isRefreshing back to false.
    PullToRefreshBox(
        isRefreshing = commonUiState.value.isRefreshing,
        onRefresh = {
            viewModel.hitOnRefresh()
        },
        modifier = Modifier.systemBarsPadding()
    ) {
        // focusRequester is placed before focusable so that it attaches to this focus node, and
        // the preview handler sees keys before any child does.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .onPreviewKeyEvent(viewModel::onPreviewKeyEvent)
                .focusRequester(focusRequester)
                .focusable()
                .statusBarsPadding(),
        ) {
            SSimpleTitleBar(title = "Study Room")

            // While isLoading is true, the spinner takes the whole area below the title, so
            // neither the list nor the empty message is shown.
            if (commonUiState.value.isLoading) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgress()
                }
            } else {
                // Only packages that have a non-blank name are shown
                val dataList = packages.value?.filter { !it.packageId?.packageName.isNullOrBlank() }
                // A null list, an empty list and a list where every name is blank all show the
                // empty message. For example, two packages with names "" and "  " show the
                // message.
                if (dataList.isNullOrEmpty()) {

                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        // The message sits in a vertically scrollable column so the empty area
                        // still has scrollable content, which lets the pull-to-refresh gesture
                        // start when there are no packages.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally

                        ) {
                            STextView(
                                text = "You have not bought any packages.",
                                modifier = Modifier.padding(horizontal = 12.dp),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                } else {
                    // weight(1f) gives the list whatever height is left under the title bar.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = studyLazyListState
                        ) {
                            // All packages go into one lazy item, so they are scrolled by the
                            // LazyColumn but composed together rather than one by one.
                            item {
                                PackagesWithSubCoursesNew(
                                    courseWithPackages = dataList,
                                    expandedStates = viewModel.expandedStatesStudy,
                                    toggle = { index -> viewModel.toggleExpandedState(index) },
                                    goSecondScreen = { courseId, subCourseId, pageTitle ->
                                        goSecondScreen(courseId, subCourseId, pageTitle)
                                    },
                                    goFirstScreen = { pkgcode, pkgName, isPurchased ->
                                        goFirstScreen(pkgcode, pkgName, isPurchased)
                                    },
                                )
                            }
                        }
                        // The scrollbar is drawn after the list in the same Box and aligned to its
                        // right edge, and it is driven by the same list state.
                        setDesktopScrollbar(
                            state = studyLazyListState,
                            modifier = Modifier.align(Alignment.CenterEnd)
                        )
                    }
                }
            }
        }
    }
}


/**
 * Each package becomes one PackageCard followed by a 12.dp spacer, in the order of
 * courseWithPackages.
 */
@Composable
fun PackagesWithSubCoursesNew(
    courseWithPackages: List<StudyListResponse>,
    expandedStates: SnapshotStateMap<Int, Boolean>,
    toggle: (Int) -> Unit,
    goSecondScreen: (courseId: String, subCourseId: String, pageTitle: String) -> Unit = { _, _, _ -> },
    goFirstScreen: (pkgcode: String, pkgName: String, isPurchased: Boolean) -> Unit = { _, _, _ -> },
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
    ) {
        courseWithPackages.forEachIndexed { index, item ->
            val packageName = item.packageId?.packageName ?: ""
            // Instructors named "A" and "B" become "A, B". A missing list gives null, which hides the instructor
            // line. An empty list gives "" and still draws an empty line.
            val instructor = item.packageId?.instructors?.joinToString(", ") { it.name.orEmpty() }
            // A null or empty banner makes PackageCard draw a plain grey box in place of the
            // image.
            val courseImage = item.packageId?.bannerImage

            // A package without an id makes the tap do nothing. The title passed on prefers
            // showName, then packageName, then an empty string; for example, showName null and
            // packageName "Math" give "Math".
            PackageCard(
                packageName = packageName,
                instructors = instructor,
                courseImage = courseImage,
                modifier = Modifier.padding(bottom = 16.dp),
                onStartClick = {
                    val pkgCode = item.packageId?.id ?: return@PackageCard
                    val pkgName = item.packageId.showName ?: item.packageId.packageName ?: ""

                    if (item.packageId.shouldShowSubject == true) {
                        // Only a shouldShowSubject value of exactly true takes this branch, and
                        // false or null go to the second screen. isPurchased is always passed as
                        // true from here.
                        goFirstScreen(pkgCode, pkgName, true)
                    } else {
                        // Other packages skip straight to the second screen, passing the package
                        // id as courseId and no sub-course.
                        goSecondScreen(pkgCode, "", pkgName)
                    }
                }
            )
            Spacer(modifier = Modifier.height(12.dp))
        }

        // The closing spacer takes the navigation bar inset plus 12.dp, so the last card is not
        // covered by the system bar.
        Spacer(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(bottom = 12.dp)
        )
    }
}

/**
 * Places a fixed 80.dp image on the left and a weighted text column on the right, so the name and
 * instructors wrap inside the remaining width, up to three lines each.
 */
@Composable
fun PackageCard(
    packageName: String,
    instructors: String?,
    courseImage: String?,
    modifier: Modifier = Modifier,
    onStartClick: () -> Unit
) {
    val light_gray = Color(0xFFF6F6F6)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(light_gray, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // A null or empty URL falls back to the grey box, so SImageViewAsync only ever gets a
        // non-empty URL.
        if (courseImage == null || courseImage.isEmpty()) {
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.LightGray),
            )
        } else {
            SImageViewAsync(
                imageUrl = courseImage,
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(12.dp))
            )
        }
        Spacer(modifier = Modifier.width(16.dp))

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            STextView(
                text = packageName,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold,
                ),
                color = Color.Black,
                maxLines = 3
            )
            Spacer(modifier = Modifier.height(4.dp))
            // With null instructors no text is drawn, but the 4.dp and 12.dp spacers stay, so the
            // name sits 16.dp above the button.
            instructors?.let {
                STextView(
                    text = it,
                    color = Color.Gray,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 3
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The button always fills the column width at a fixed 40.dp height, and each tap calls
            // onStartClick once.
            Button(
                onClick = { onStartClick() },
                modifier = Modifier.fillMaxWidth().height(40.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF5B6EF5))
            ) {
                STextView(
                    text = "Start Now",
                    color = Color.White
                )
            }
        }
    }
}

/**
 * Draws each package as a CourseWithContentCard numbered index + 1, with its sub-courses listed
 * inside. expandedStates is read to decide how many sub-course rows each card shows.
 */
@Composable
fun PackagesWithSubCourses(
    courseWithPackages: List<StudyListResponse>,
    expandedStates: SnapshotStateMap<Int, Boolean>,
    toggle: (Int) -> Unit,
    goSecondScreen: (courseId: String, subCourseId: String, subCourseName: String) -> Unit = { _, _, _ -> }
) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
    ) {

        courseWithPackages.forEachIndexed { index, item ->
            val isExpanded = expandedStates[index] ?: false
            val courseName = item.packageId?.courseId?.courseName ?: ""
            val packageName = item.packageId?.packageName ?: ""
            // The same icon_store drawable is used as the icon on every card.
            val img = painterResource(Res.drawable.icon_store)

            CourseWithContentCard(
                currentChapter = index + 1,
                chapterName = packageName,
                icon = img,
                showVerified = false,
                totalContentCountContent = "Course: ${courseName}",
                modifier = Modifier.padding(bottom = 24.dp),
                courseImage = item.packageId?.courseId?.image
            ) {
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFFE3E6FF))
                        .padding(horizontal = 12.dp)
                ) {
                    // Collapsed cards show only the first two sub-courses
                    val items = if (isExpanded) {
                        item.packageId?.listOfSubcources
                    } else {
                        item.packageId?.listOfSubcources?.take(2)
                    }

                    // isBorderShow is false only for the first row, so every later row is drawn
                    // with a border.
                    items?.forEachIndexed { i, subCourse ->
                        val imgUrl = subCourse.image?.takeIf { it.isNotEmpty() } ?: "https://assets.example/folder-placeholder.jpg"

                        STopicCard(
                            title = subCourse.subCourseName,
                            imageUrl = imgUrl,
                            subjects = subCourse.subjects.toString(),
                            document = subCourse.notes.toString(),
                            video = subCourse.videos.toString(),
                            quiz = subCourse.tests.toString(),
                            isBorderShow = i != 0,
                            onClick = {
                                goSecondScreen(subCourse.courseId!!, subCourse.id, subCourse.subCourseName)
                            }
                        )
                    }
                }

                // The button appears only when there are three or more sub-courses, because with
                // two or fewer the collapsed view already shows them all. For example, with 5
                // sub-courses the card shows 2 until "See more" is tapped, then all 5.
                val total = item.packageId?.listOfSubcources?.size
                if (total != null && total > 2) {
                    SSecondaryButton(
                        text = if (isExpanded) "See less" else "See more",
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .height(38.dp)
                            .fillMaxWidth(),
                        color = MaterialTheme.colorScheme.primary
                    ) {
                        // Only the package index is passed up, and the flip itself is left to the
                        // caller's toggle. Because expandedStates is a SnapshotStateMap read
                        // above, changing it recomposes this card with the new row count.
                        toggle(index)
                    }
                }
            }

        }

        // Like the list in PackagesWithSubCoursesNew, this ends with the navigation bar inset plus
        // 12.dp of space below the last card.
        Spacer(modifier = Modifier
            .navigationBarsPadding()
            .padding(bottom = 12.dp)
        )
    }
}
