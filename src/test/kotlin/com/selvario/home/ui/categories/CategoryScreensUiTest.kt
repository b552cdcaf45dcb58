/*
 * Drives the category screens and the topic screen as Compose UI tests against the stub backend.
 * Each view model comes from Koin with its navigation arguments in a SavedStateHandle. Every test
 * signs in, renders one screen whose navigation callbacks append a short label to a local list,
 * and waits for text loaded from the server. It then clicks rows and compares the recorded list
 * with the expected navigations in order. One test also submits a test through TestViewModel while
 * the screen is shown, which checks that the shown list reloads after a submission.
 */
package com.selvario.home.ui.categories

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.v2.runComposeUiTest
import androidx.lifecycle.SavedStateHandle
import com.midalio.home.categories.first.CategoryFirstScreen
import com.midalio.home.categories.newsecond.NewCategorySecondScreen
import com.midalio.home.categories.third.CategoryThirdScreen
import com.midalio.home.topic.TopicScreen
import com.selvario.home.ui.categories.first.viewmodel.CategoriesFirstViewModel
import com.selvario.home.ui.categories.third.viewmodel.CategoriesThirdViewModel
import com.selvario.home.ui.test.TestViewModel
import com.selvario.home.ui.topic.viewmodel.TopicViewModel
import com.selvario.models.content.TestInformationData
import com.selvario.video.data.VideoStateManager
import kotlinx.serialization.json.Json
import org.koin.core.parameter.parametersOf
import testsupport.BackendTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class CategoryScreensUiTest : BackendTest() {
    /**
     * Wraps the given key and value pairs in a SavedStateHandle and hands it to Koin as the view
     * model's injection parameter; values may be null.
     */
    private fun handle(vararg args: Pair<String, Any?>) = parametersOf(SavedStateHandle(mapOf(*args)))

    @Test
    fun `category first opens a free video and sends a locked one's Buy to the package description`() {
        signIn()
        val vm = koin.get<CategoriesFirstViewModel> { handle("courseId" to "pk-civil", "courseName" to "Civil Law", "isPurchased" to true) }
        val opened = mutableListOf<String>()
        runComposeUiTest {
            setContent {
                CategoryFirstScreen(
                    viewModel = vm,
                    onNavigateToVideoPlayer = { id, _ -> opened += "video $id" },
                    onNavigateToDescription = { opened += "description $it" },
                    onNavigateToSecondScreen = { a, b, _ -> opened += "second $a,$b" },
                )
            }
            // Content arrives from the server asynchronously, so the screen is first polled for up
            // to five seconds until a known title is in the semantics tree; clicking before that
            // would find no node.
            waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Welcome to Civil Law")).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Welcome to Civil Law").performClick()
            onNodeWithText("Torts").performClick()
            // A locked item does not navigate: its click is expected to show the Purchase Package
            // prompt, and only that prompt's Buy button, once enabled, sends the package id on to
            // the description.
            onNodeWithText("Constitution Preview").performClick()
            onNodeWithText("Purchase Package").assertExists()
            waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Buy") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Buy").performClick()
        }
        // The free video, the sub-course row and the Buy button are expected to give exactly these
        // three navigations in this order; the locked preview adds nothing to the list.
        assertEquals(listOf("video v-intro", "second pk-civil,s-tort", "description pk-const"), opened)
    }

    @Test
    fun `a test submitted while category first shows opens at its score on the first click after the reload`() {
        signIn()
        val vm = koin.get<CategoriesFirstViewModel> { handle("courseId" to "pk-civil", "courseName" to "Civil Law", "isPurchased" to true) }
        val opened = mutableListOf<TestInformationData>()
        runComposeUiTest {
            // The screen passes the test on as a JSON string, which is decoded here so the
            // isSubmitted flag of each opening can be compared afterwards.
            setContent { CategoryFirstScreen(viewModel = vm, onNavigateToStartTest = { opened += Json.decodeFromString(TestInformationData.serializer(), it) }) }
            waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Civil Law Mock")).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Civil Law Mock").performClick()
            // The test is submitted (which raises Trigger.shouldRefreshTests); the shown list reloads.
            koin.get<TestViewModel> { handle("testInformationData" to Json.encodeToString(TestInformationData.serializer(), opened.single())) }
                .apply { submit() }.result.await { it != null }
            // Waiting for the Submitted label makes sure the reloaded list is on screen before the
            // second click, so that click is the first one after the reload.
            waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Submitted")).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Civil Law Mock").performClick()
        }
        // The opening before submission is expected to carry isSubmitted false and the one after
        // the reload true; a list that did not reload would give false twice.
        assertEquals(listOf(false, true), opened.map { it.isSubmitted })
    }

    @Test
    fun `new category second opens a chapter's video, notes and test from their tabs`() {
        signIn()
        // One handle is shared by the videos, notes and tests view models, so all three tabs load
        // the same course and sub-course.
        val args = handle("courseId" to "pk-civil", "subCourseId" to "s-contract", "pageTitle" to "Contract")
        val opened = mutableListOf<String>()
        runComposeUiTest {
            setContent {
                NewCategorySecondScreen(
                    videosViewModel = koin.get { args }, notesViewModel = koin.get { args }, testsViewModel = koin.get { args },
                    onVideoClick = { id, _ -> opened += id },
                    onPdfClick = { name, url -> opened += "$name $url" },
                    onTestClick = { opened += Json.decodeFromString(TestInformationData.serializer(), it).id!! },
                )
            }
            waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("What is an Offer")).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("What is an Offer").performClick()
            // The Notes and Tests lists are awaited after each tab click because their rows appear
            // only after the tab is shown and loaded.
            onNodeWithText("Notes").performClick()
            waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Offer Notes")).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Offer Notes").performClick()
            onNodeWithText("Tests").performClick()
            waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Offer Quiz")).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Offer Quiz").performClick()
        }
        // The video callback records the id, the PDF callback the name and URL joined by a space,
        // and the test callback the decoded test id.
        assertEquals(listOf("v-offer", "Offer Notes files/offer.pdf", "t-offer"), opened)
        // Opening a video is expected to leave a state for that video id in the VideoStateManager
        // from Koin; the wait lasts until its state map is non-empty.
        assertTrue("v-offer" in koin.get<VideoStateManager>().getVideoStates().await { it.isNotEmpty() })
    }

    @Test
    fun `category third opens a bought test's instructions and offers the package of a locked one`() {
        signIn()
        val vm = koin.get<CategoriesThirdViewModel> {
            handle("courseId" to "pk-civil", "subCourseId" to "", "subjectId" to "s-contract", "subCourseName" to "Contract")
        }
        val opened = mutableListOf<String>()
        runComposeUiTest {
            setContent {
                CategoryThirdScreen(
                    viewModel = vm,
                    onMockTest = { opened += Json.decodeFromString(TestInformationData.serializer(), it).id!! },
                    navigateToDescription = { opened += "description $it" },
                    navigateToChapters = { _, _, subjectId, chapterId, _ -> opened += "chapter $subjectId,$chapterId" },
                )
            }
            // Contract Test is a bought test and is passed to onMockTest, Consideration opens a
            // chapter with its subject and chapter ids, and Rights and Contracts is locked,
            // leading through Buy to the package description.
            waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Contract Test")).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Contract Test").performClick()
            onNodeWithText("Consideration").performClick()
            onNodeWithText("Rights and Contracts").performClick()
            waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Buy") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Buy").performClick()
        }
        assertEquals(listOf("t-contract", "chapter s-contract,ch-consid", "description pk-const"), opened)
    }

    @Test
    fun `topic loads more chapters at the end and opens a case law's PDF with a title cut to 40 characters`() {
        signIn()
        val vm = koin.get<TopicViewModel> { handle("courseId" to "c-law", "courseName" to "LLB") }
        val opened = mutableListOf<Pair<String, String>>()
        runComposeUiTest {
            // Only the PDF callback is wired, so each entry is the name and URL the screen passes
            // when a case law is tapped.
            setContent { TopicScreen(viewModel = vm, goPDFScreen = { name, url -> opened += name to url }) }
            waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Law of Contract")).fetchSemanticsNodes().isNotEmpty() }
            // Scrolling to the end loads the next page of chapters.
            onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Open Library"))
            // International Law is expected only on the second page of chapters, so waiting for it
            // confirms that the scroll appended the next page.
            waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("International Law")).fetchSemanticsNodes().isNotEmpty() }
            // Matching by substring finds the case law row without spelling out its whole title.
            onNodeWithText("Carlill", substring = true).performClick()
        }
        // The name passed on is the title cut to 40 characters: "Carlill v Carbolic Smoke Ball
        // Company, a" counts exactly 40 and ends mid-word.
        assertEquals("Carlill v Carbolic Smoke Ball Company, a" to "files/carlill.pdf", opened.single())
    }
}
