/*
 * Builds the store screen that lists the sub-course groups of one course, each as a header
 * followed by a horizontal row of course cards. SubCourseScreen collects two view-model flows,
 * starts loading whenever courseId changes, shows any error as a toast, and wraps the content in
 * pull-to-refresh. The content area picks between a spinner, an empty message and a lazy list of
 * SubCourseGroupBlock entries. The buy and description callbacks are passed unchanged through
 * SubCourseGroupBlock to SubCourseItem, so this screen never acts on a purchase or navigation
 * itself.
 */
package com.midalio.home.store

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.progress.CircularProgress
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.store.viewmodel.SubCourseViewModel
import com.selvario.models.store.SubCourseGroup
import org.koin.compose.viewmodel.koinViewModel

/**
 * courseId drives both the initial load and every refresh, while courseTitle is used only for the
 * title bar and the label under it.
 */
@Composable
fun SubCourseScreen(
    courseId: String,
    courseTitle: String,
    viewModel: SubCourseViewModel = koinViewModel(),
    onBuyClicked: (masterCourseId: String, courseId: String, albumId: String, courseName: String, originalPrice: String, discountPrice: String, isAlbumAvailable: Boolean) -> Unit = { _, _, _, _, _, _, _ -> },
    goDescriptionScreen: (albumId: String) -> Unit = { },
    goSystemBack: () -> Unit = {}
) {
    val commonUiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val subCourseGroups by viewModel.subCourseGroups.collectAsStateWithLifecycle()

    // Keyed on courseId, so load runs once on entry and again only if a different courseId is
    // passed, not on every recomposition.
    LaunchedEffect(courseId) {
        viewModel.load(courseId)
    }

    // The toast and clearError run during composition, and this branch is entered again on any
    // recomposition while error is still non-null.
    commonUiState.error?.let { error ->
        SToast(error)
        viewModel.clearError()
    }

    // The refresh indicator follows isRefreshing, which is separate from isUiLoading, so a
    // pull-to-refresh keeps the current list on screen instead of switching to the full-screen
    // spinner.
    PullToRefreshBox(
        isRefreshing = commonUiState.isRefreshing,
        onRefresh = { viewModel.hitOnRefresh(courseId) },
    ) {
        Column(modifier = Modifier.fillMaxSize().systemBarsPadding()) {

            SSimpleTitleBar(title = courseTitle, onBackClick = goSystemBack)

            STextView(
                text = "Packages under $courseTitle",
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Bold
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.8f)
            )

            // Branch order matters: loading is checked first, so the spinner replaces any groups
            // already loaded, and both a null list and an empty list fall through to the "No
            // packages found" message.
            when {
                commonUiState.isUiLoading -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgress()
                    }
                }

                subCourseGroups.isNullOrEmpty() -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        STextView(
                            text = "No packages found",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }

                else -> {
                    val scrollState = rememberLazyListState()
                    // weight(1f) gives the list only the height left under the title bar and
                    // label, so the LazyColumn and its scrollbar are bounded by the screen.
                    Box(modifier = Modifier.weight(1f)) {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = scrollState
                        ) {
                            // subCourseGroups is a delegated property, so the earlier null check
                            // cannot smart-cast it, which is why the size uses ?: 0 and the getter
                            // uses !!; the lambda only runs for indices below a non-zero size.
                            // With 3 groups this emits indices 0 to 2 and then the trailing 24dp
                            // spacer item.
                            items(subCourseGroups?.size ?: 0) { index ->
                                SubCourseGroupBlock(subCourseGroups?.get(index)!!, onBuyClicked, goDescriptionScreen)
                            }
                            item { Spacer(modifier = Modifier.height(24.dp)) }
                        }
                        // The scrollbar reads the same scrollState as the LazyColumn and is placed
                        // over the list's right edge.
                        scrollState.setDesktopScrollbar(Modifier.align(Alignment.CenterEnd))
                    }
                }
            }
        }
    }
}

/**
 * Draws one group: a tinted header with an image or letter badge, the sub-course name and a
 * package count, and below it a LazyRow of that group's courses.
 */
@Composable
private fun SubCourseGroupBlock(
    group: SubCourseGroup,
    onBuyClicked: (masterCourseId: String, courseId: String, albumId: String, courseName: String, originalPrice: String, discountPrice: String, isAlbumAvailable: Boolean) -> Unit,
    goDescriptionScreen: (albumId: String) -> Unit
) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 0.dp, vertical = 8.dp)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFE3E6FF).copy(alpha = 0.5f))
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null subCourse, null image or empty image all take the placeholder branch. The
                // badge shows the uppercased first letter of the name, so "physics" gives "P", and
                // a null or empty name gives "S".
                if (!group.subCourse?.image.isNullOrEmpty()) {
                    // requestedSize 42 matches the 42dp placeholder box, so the header keeps the
                    // same height either way.
                    SImageViewAsync(
                        imageUrl = group.subCourse.image ?: "",
                        modifier = Modifier.clip(RoundedCornerShape(8.dp)),
                        requestedSize = 42
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .size(42.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)),
                        contentAlignment = Alignment.Center
                    ) {
                        STextView(
                            text = group.subCourse?.subCourseName?.firstOrNull()?.toString()?.uppercase() ?: "S",
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.Bold
                            ),
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }

                Spacer(modifier = Modifier.size(12.dp))

                Column(modifier = Modifier.weight(1f)) {
                    STextView(
                        text = group.subCourse?.subCourseName ?: "",
                        style = MaterialTheme.typography.titleSmall.copy(
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    // The count comes from group.total, not from the size of group.courses, so it
                    // can differ from the number of cards in the row below; a null total shows "0
                    // packages available".
                    STextView(
                        text = "${group.total ?: 0} packages available",
                        style = MaterialTheme.typography.labelSmall.copy(
                            fontSize = 12.sp
                        ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            HorizontalDivider(thickness = 0.5.dp, color = Color(0x1A000000))
        }

        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The item count is 0 when courses is null, so the !! inside the lambda is only
            // reached when courses is non-null. Each item passes the whole list and its index, and
            // SubCourseItem picks the course at that index.
            items(group.courses?.size ?: 0, contentType = CourseWithPackagesContentType(CourseWithPackagesNoContentType, group.courses.orEmpty())) { index ->
                SubCourseItem(group.courses!!, index, onBuyClicked, goDescriptionScreen)
            }
        }
    }
}
