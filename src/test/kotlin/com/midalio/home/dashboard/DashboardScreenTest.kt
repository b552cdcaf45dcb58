/*
 * Tests DashboardScreen alone against the stub backend, with a DashboardViewModel taken from Koin
 * outside the composition. Every test signs in first and cancels the view model's scope at the
 * end, so its coroutines stop with the test. The first test records navigation callbacks and
 * opened URIs through a replaced UriHandler, then reloads the notice board with the R key. The
 * second scrolls to a video stored without a thumbnail. The third leaves the profile without a
 * university so the details dialog appears, then checks it survives a refused Submit.
 */
package com.midalio.home.dashboard

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.v2.runComposeUiTest
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.viewModelScope
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import stubserver.string
import testsupport.BackendTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class DashboardScreenTest : BackendTest() {
    @Test
    fun `cards open their screens, Join opens the class URL and R reloads the notice board`() {
        signIn()
        // With a university on the profile, the Enter Details dialog does not cover the cards
        // clicked below.
        server.store.update("users", "u1", mapOf("university" to JsonPrimitive("Other")))
        // Taken outside runComposeUiTest, so the test holds the same instance whose notice list it
        // reads and whose scope it cancels.
        val vm = koin.get<DashboardViewModel>()
        var opened: String? = null
        var noticeList: String? = null
        var browsed: String? = null
        // Join's URI is recorded here instead of opening a browser.
        val browser = object : UriHandler { override fun openUri(uri: String) { browsed = uri } }
        runComposeUiTest {
            setContent {
                CompositionLocalProvider(LocalUriHandler provides browser) {
                    DashboardScreen(goTestInstructionScreen = { opened = it }, goNoticeListScreen = { noticeList = it }, viewModel = vm)
                }
            }
            // The live test card appears only after the view model has loaded the dashboard from
            // the server.
            waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("Live Test: Weekly live test 12")).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Live Test: Weekly live test 12").performClick()
            waitForIdle()
            // The callback receives the live test's data; the test only checks that it carries the
            // test's name.
            assertTrue(opened!!.contains("Weekly live test 12"))
            onNodeWithText("Notices").performClick()
            waitForIdle()
            // The Notices card passes "Notification" as the title of the notice list.
            assertEquals("Notification", noticeList)
            onNodeWithText("Join").performClick()
            waitUntil(timeoutMillis = 10_000) { browsed != null }
            // Join must hand over the class URL exactly as the server sent it.
            assertEquals("https://zoom.us/j/81234567890?pwd=law123", browsed)

            // The notice is added after the first load, so it can reach the top of the list only
            // through a reload.
            server.store.insert("noticeBoard", JsonObject(mapOf("title" to JsonPrimitive("Exam postponed"), "createdAt" to JsonPrimitive("2026-12-15"))))
            // The key goes to the root node; the test then waits for the view model's notice list
            // to change.
            onRoot().performKeyInput { pressKey(Key.R) }
            waitUntil(timeoutMillis = 10_000) { vm.noticeBoardResponse.value?.firstOrNull()?.title == "Exam postponed" }
        }
        // runComposeUiTest does not own the view model, so its coroutines are stopped here.
        vm.viewModelScope.cancel()
    }

    @Test
    fun `a suggested video without a thumbnail shows with a plain tile`() {
        signIn()
        server.store.update("users", "u1", mapOf("university" to JsonPrimitive("Other")))
        val video = server.store.collection("videos").first()
        // The thumbnail is set to JSON null, not removed, so the model decodes it as null.
        server.store.update("videos", video.string("_id")!!, mapOf("thumbnail" to JsonNull))
        val vm = koin.get<DashboardViewModel>()
        runComposeUiTest {
            setContent { DashboardScreen(viewModel = vm) }
            waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("Explore Our Courses")).fetchSemanticsNodes().isNotEmpty() }
            // Scrolling the first scrollable list to the video's name fails if no item with that
            // name is composed.
            onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText(video.string("videoName")!!))
        }
        vm.viewModelScope.cancel()
    }

    @Test
    fun `the details dialog shows as soon as the server asks and stays open after a refused Submit`() {
        signIn()
        val vm = koin.get<DashboardViewModel>()
        val errors = mutableListOf<String>()
        // Errors are gathered in the view model's own scope, which the cancel at the end also
        // stops.
        vm.viewModelScope.launch { vm.commonUiState.collect { it.error?.let(errors::add) } }
        runComposeUiTest {
            setContent { DashboardScreen(viewModel = vm) }
            waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("Enter Details")).fetchSemanticsNodes().isNotEmpty() }
            // Submitting the empty form must yield an error in commonUiState, not a closed dialog.
            onNodeWithText("Submit").performClick()
            waitUntil(timeoutMillis = 10_000) { errors.isNotEmpty() }
            waitForIdle()
            // Checked after the error has been handled and the UI is idle, so a late dismissal
            // would be caught.
            onNodeWithText("Enter Details").assertExists()
        }
        vm.viewModelScope.cancel()
    }
}
