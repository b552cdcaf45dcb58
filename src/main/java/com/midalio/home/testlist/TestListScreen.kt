/*
 * Shows a sub-course's tests from TestListViewModel with pull-to-refresh, a first-load spinner, an
 * empty message, toasts for errors and a desktop scrollbar. autoTrigger runs on entry and again
 * whenever the shared Trigger.shouldRefreshTests value changes, while a pull calls hitOnRefresh.
 * For each test, the view model's isLocked result picks both the lock icon and the tap target. A
 * locked test sends its packageId to onDescriptionClick, and an open one sends testInformationData
 * to onTestInstructionClick.
 */
package com.midalio.home.testlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.common.triggerer.Trigger
import com.selvario.components.card.SCard
import com.selvario.components.progress.CircularProgress
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.testlist.TestListViewModel
import org.koin.compose.viewmodel.koinViewModel

/** The tests of a sub-course: an open test goes to its instructions, a locked one to its package. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TestListScreen(
    viewModel: TestListViewModel = koinViewModel(),
    onTestInstructionClick: (testInformationData: String) -> Unit,
    onDescriptionClick: (packageId: String) -> Unit,
    onBackClick: () -> Unit,
) {
    val tests by viewModel.tests.collectAsStateWithLifecycle()
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    // Keyed on the current Trigger.shouldRefreshTests value, the effect runs autoTrigger when the
    // screen enters composition and again each time that value differs at a later composition.
    LaunchedEffect(Trigger.shouldRefreshTests.value) { viewModel.autoTrigger() }

    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    STitleBar(title = viewModel.courseName, onBackClick = onBackClick) {
        // The refresh indicator follows uiState.isRefreshing, and a pull calls hitOnRefresh. The
        // first load instead replaces the list with a centered spinner.
        PullToRefreshBox(isRefreshing = uiState.isRefreshing, onRefresh = { viewModel.hitOnRefresh() }, modifier = Modifier.fillMaxSize()) {
            if (uiState.isLoading) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgress() }
            } else {
                LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp), state = listState) {
                    // A null or empty list shows one message item, still inside the
                    // pull-to-refresh box, so the user can pull again.
                    if (tests.isNullOrEmpty()) item { STextView("No tests yet", Modifier.padding(vertical = 16.dp)) }
                    items(tests.orEmpty()) { test ->
                        val locked = viewModel.isLocked(test)
                        // A locked test with no packageId does nothing on tap.
                        SCard(Modifier.fillMaxWidth().padding(top = 12.dp), onClick = {
                            if (locked) test.packageId?.let(onDescriptionClick)
                            else onTestInstructionClick(viewModel.testInformationData(test))
                        }) {
                            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                                Column(Modifier.weight(1f)) {
                                    STextView(test.title.orEmpty(), style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
                                    // With 30 questions, 45 minutes and submitted true, this reads
                                    // 30 questions · 45 min · Submitted. Null counts read 0, and
                                    // only submitted == true adds the suffix.
                                    STextView(
                                        "${test.noOfQuestions ?: 0} questions · ${test.duration ?: 0} min" +
                                            if (test.submitted == true) " · Submitted" else "",
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                                if (locked) Icon(Icons.Filled.Lock, contentDescription = "Locked")
                            }
                        }
                    }
                }
                // The scrollbar shares listState with the list and is left out while the first
                // load is running.
                setDesktopScrollbar(state = listState, modifier = Modifier.align(Alignment.CenterEnd))
            }
        }
    }
}
