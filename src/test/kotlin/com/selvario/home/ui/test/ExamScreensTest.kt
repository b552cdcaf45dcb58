/*
 * Drives two exam flows headlessly through the real Compose screens against the stub server: the
 * courses list leading to a sub-course, and a chapter test being answered and submitted. Each test
 * signs in first so requests carry a token. Its navigation lambdas only record their arguments. It
 * waits on rendered text before each click because the data arrives asynchronously. The assertions
 * check the recorded navigation arguments and, for the submission, the record the server stored.
 */
package com.selvario.home.ui.test

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runComposeUiTest
import androidx.lifecycle.SavedStateHandle
import com.midalio.home.courses.CoursesScreen
import com.midalio.home.test.ChapterTestScreen
import com.selvario.home.ui.testlist.TestListViewModel
import org.koin.core.parameter.parametersOf
import testsupport.BackendTest
import kotlin.test.Test
import kotlin.test.assertEquals

/** The Exam tab and a test taken through their screens, headless, against the stub server. */
@OptIn(ExperimentalTestApi::class)
class ExamScreensTest : BackendTest() {

    @Test
    fun `exam tab opens a course and a sub-course opens its test list`() = runComposeUiTest {
        signIn()
        var opened: List<String>? = null
        // The callback only records its three arguments, and the assertion below compares them as
        // a list, so their order (course id, name, sub-course id) matters.
        setContent { CoursesScreen(koin.get()) { courseId, name, subCourseId -> opened = listOf(courseId, name, subCourseId) } }
        // Courses load asynchronously, so clicking before the node exists would fail; waitUntil
        // polls the semantics tree for up to 10 s.
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("Banking Exams")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Banking Exams").performClick()
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("Banking Awareness")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Banking Awareness").performClick()
        // The ids crs-bank and sc-bank come from the stub server's seeded data, not from anything
        // shown on screen.
        assertEquals(listOf("crs-bank", "Banking Awareness", "sc-bank"), opened)
    }

    @Test
    fun `a test is answered and submitted from its screen and its score opens`() = runComposeUiTest {
        signIn()
        // The view model reads courseId, courseName and subCourseId from the SavedStateHandle;
        // single() below fails unless sub-course sc-iq lists exactly one test.
        val list = koin.get<TestListViewModel> { parametersOf(SavedStateHandle(mapOf("courseId" to "crs-loksewa", "courseName" to "IQ", "subCourseId" to "sc-iq"))) }
        val info = list.testInformationData(list.tests.await { it != null }!!.single())
        var scored: Pair<String, Boolean>? = null
        setContent {
            ChapterTestScreen(
                koin.get { parametersOf(SavedStateHandle(mapOf("testInformationData" to info))) },
                navToExplanation = { _, _ -> },
                navToScoreScreen = { testId, _, isSubmitted, _, _, _, _, _, _ -> scored = testId to isSubmitted },
                navToFullImage = {},
                navBack = {},
            )
        }
        // "32" is the text of an answer option in the seeded test, so its appearance shows the
        // questions have loaded.
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("32")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("32").performClick()
        onNodeWithText("Submit").performClick()
        waitUntil(timeoutMillis = 10_000) { scored != null }
        assertEquals("t-iq1" to true, scored)
        // The server must hold exactly one submission scoring one correct answer;
        // toString().toInt() reads the stored JSON value as a number.
        assertEquals(1, server.store.collection("submissions").single()["correct"].toString().toInt())
    }
}
