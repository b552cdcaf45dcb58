/*
 * Runs the Exam tab and the test flow through view models from Koin against the stub backend. It
 * covers the course list with its sub-courses, a sub-course's test list, instructions, taking and
 * submitting a test, the score, the solutions and performance. Tests pass from one view model to
 * the next as the screens do, handing a test on as the JSON string
 * TestListViewModel.testInformationData builds. Submissions are scored and stored by the server,
 * so the score, solution and performance view models read results back from it.
 */
package com.selvario.home.ui.test

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.ui.courses.CoursesViewModel
import com.selvario.home.ui.performance.PerformanceViewModel
import com.selvario.home.ui.score.TestScoreViewModel
import com.selvario.home.ui.solution.SolutionViewModel
import com.selvario.home.ui.solutionlist.SolutionListViewModel
import com.selvario.home.ui.testlist.TestListViewModel
import com.selvario.models.content.TestInformationData
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.koin.core.parameter.parametersOf
import testsupport.BackendTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** The Exam tab and the test flow, through the view models from Koin against the stub server (tests.json). */
class ExamJobsTest : BackendTest() {
    /**
     * Values may be null, as topicId is for the score view model.
     */
    private inline fun <reified T : Any> vm(vararg args: Pair<String, Any?>): T =
        koin.get { parametersOf(SavedStateHandle(mapOf(*args))) }

    private fun testList() = vm<TestListViewModel>("courseId" to "crs-loksewa", "courseName" to "General Knowledge", "subCourseId" to "sc-gk")

    /** From the General Knowledge test list to a test's instructions. */
    private fun instructionsOf(testId: String): TestInstructionViewModel {
        val list = testList()
        val test = list.tests.await { it != null }!!.first { it.id == testId }
        // The instructions view model receives the test as the JSON string the list builds for it,
        // as the screen would pass it.
        return vm("testInformationData" to list.testInformationData(test))
    }

    private fun take(testInformationData: String) =
        vm<TestViewModel>("testInformationData" to testInformationData).also { vm -> vm.questions.await { it.isNotEmpty() } }

    /**
     * Submits, then waits until result is set and returns it.
     */
    private fun TestViewModel.submitted() = also { submit() }.result.await { it != null }!!

    @Test
    fun `exam tab lists the courses in tests and opens a course's sub-courses`() {
        signIn()
        val vm = koin.get<CoursesViewModel>()
        val names = vm.courses.await { it != null }!!.map { it.courseName }
        // The exam courses are expected to include Loksewa Preparation but not Video Lectures.
        assertTrue("Loksewa Preparation" in names && "Video Lectures" !in names, "$names")
        // The first toggle expands the course and loads its sub-courses, with its loading flag
        // back to false; the second toggle collapses it again.
        vm.toggleCourse("crs-loksewa")
        val subCourses = vm.subCoursesMap.await { "crs-loksewa" in it }.getValue("crs-loksewa")
        assertEquals(listOf("General Knowledge", "IQ and Reasoning"), subCourses.map { it.subCourseName })
        assertEquals(false, vm.subCoursesLoadingMap.value["crs-loksewa"])
        vm.toggleCourse("crs-loksewa")
        assertTrue(vm.expandedCourseIds.value.isEmpty())
        // A failed load reports the error and keeps nothing, so opening again asks again.
        server.stop()
        vm.toggleCourse("crs-bank")
        assertTrue(vm.commonUiState.await { it.error != null }.error!!.startsWith("Unable to reach the server"))
        assertTrue("crs-bank" !in vm.subCoursesMap.value && vm.subCoursesLoadingMap.value["crs-bank"] == false)
    }

    @Test
    fun `test list shows the sub-course's tests with the paid one locked until its package is bought`() {
        signIn()
        val list = testList()
        val tests = list.tests.await { it != null }!!
        assertEquals(listOf("t-gk1", "t-gk-live", "t-gk-paid", "t-gk-subj"), tests.map { it.id })
        // Only t-gk-paid is locked, and it names pkg-loksewa as its package.
        assertEquals(listOf("t-gk-paid"), tests.filter(list::isLocked).map { it.id })
        assertEquals("pkg-loksewa", tests.first(list::isLocked).packageId)
        server.store.insert("purchases", buildJsonObject {
            put("userId", JsonPrimitive("u1")); put("packageId", JsonPrimitive("pkg-loksewa")); put("status", JsonPrimitive("paid"))
        })
        list.hitOnRefresh()
        // After a paid purchase of that package and a refresh, no test in the list is expected to
        // be locked.
        assertTrue(list.tests.await { it!!.none(list::isLocked) }!!.isNotEmpty())
    }

    @Test
    fun `instructions start each test as its type says and a submitted one at its score`() {
        signIn()
        val chapter = instructionsOf("t-gk1")
        // start() follows the test's type: the chapter test starts as practice, the live one as
        // live, and the subjective one as subjective with its answer key PDF URL.
        assertEquals(TestStart.PRACTICE, chapter.start())
        assertEquals(4, chapter.testInformation.noOfQuestions)
        assertEquals(TestStart.LIVE, instructionsOf("t-gk-live").start())
        val subjective = instructionsOf("t-gk-subj")
        assertEquals(TestStart.SUBJECTIVE, subjective.start())
        assertEquals("${server.baseUrl}files/gk-written-answers.pdf", subjective.testInformation.answerKeyPdf)
        val list = testList().also { it.tests.await { tests -> tests != null } }
        take(chapter.testInformationData).submitted()
        // The list sees the submission only after autoTrigger reloads it; then t-gk1 is marked
        // submitted and its instructions start at the score.
        list.autoTrigger() // the list's screen, shown again after the score
        val shown = list.tests.await { it!!.first { t -> t.id == "t-gk1" }.submitted == true }!!.first { it.id == "t-gk1" }
        assertEquals(TestStart.SCORE, vm<TestInstructionViewModel>("testInformationData" to list.testInformationData(shown)).start())
    }

    @Test
    fun `a taken test is scored by the server, kept, and its solutions show each answer`() {
        signIn()
        val test = take(instructionsOf("t-gk1").testInformationData)
        test.selectAnswer(1) // right
        test.next(); test.selectAnswer(3); test.selectAnswer(0) // changed, still wrong
        test.next(); test.selectAnswer(2) // right; the fourth is left
        val result = test.submitted()
        // Answers given: 1 on the first (right), 0 after 3 on the second (wrong), 2 on the third
        // (right), none on the fourth, so 2 right, 1 wrong and 1 unanswered.
        assertEquals(listOf(2, 1, 1), listOf(result.correct, result.wrong, result.unanswered))
        // 2 × 1 − 1 × 0.25 = 1.75.
        assertEquals(1.75, result.score) // 1 mark a right answer, 0.25 off a wrong one
        // The score view model is expected to read the same result back from the server by test
        // id.
        assertEquals(result, vm<TestScoreViewModel>("testId" to "t-gk1", "topicId" to null).result.await { it != null })
        val solutions = vm<SolutionListViewModel>("testId" to "t-gk1")
        val list = solutions.solutions.await { it != null }!!
        // Each solution holds the user's answer beside the correct one, null for the question left
        // out.
        assertEquals(listOf(1, 0, 2, null), list.map { it.userAnswer })
        assertEquals(listOf(1, 2, 2, 0), list.map { it.answer })
        // The second solution is passed on as JSON, as the solution list would pass it, and gives
        // its text and image URL.
        val solution = vm<SolutionViewModel>("studyQuestionResponse" to solutions.solutionJson(list[1])).question
        assertEquals("Mount Everest, 8,849 m." to "${server.baseUrl}files/everest.png", solution.solution to solution.media)
    }

    @Test
    fun `when the time runs out the answers given are submitted`() {
        signIn()
        val info = Json.decodeFromString<TestInformationData>(instructionsOf("t-gk-live").testInformationData)
        // With a duration of 0.05 the timer is expected at 3 seconds, that is 0.05 of a minute.
        val test = take(Json.encodeToString(info.copy(duration = "0.05"))) // three seconds
        assertEquals(3, test.remainingSeconds.value)
        test.selectAnswer(0) // wrong
        // No submit is called: the result is expected once the timer runs out, with one wrong, one
        // unanswered and 3 seconds taken.
        val result = test.result.await { it != null }!!
        assertEquals(listOf(0, 1, 1, 3), listOf(result.correct, result.wrong, result.unanswered, result.totalTime))
        assertEquals(0, test.remainingSeconds.value)
    }

    @Test
    fun `answers - choosing again clears, moves stay in the paper, a submitted test neither changes nor is sent twice`() {
        signIn()
        val test = take(instructionsOf("t-gk-live").testInformationData)
        // t-gk-live has two questions (0 + 1 + 1 in the timer test), so previous at index 0 stays
        // at 0.
        test.previous()
        assertEquals(0, test.currentIndex.value)
        // Choosing the same option twice clears the answer.
        test.selectAnswer(0); test.selectAnswer(0)
        assertTrue(test.answers.value.isEmpty())
        // goToQuestion(1) reaches the last question, next() stays there and goToQuestion(5) is out
        // of range, so the index remains 1.
        test.goToQuestion(1); test.next(); test.goToQuestion(5)
        assertEquals(1, test.currentIndex.value)
        test.selectAnswer(0)
        // submit is called twice, yet only one submission is expected in the store, and
        // selectAnswer after submission leaves answers unchanged.
        test.submit()
        test.submitted()
        test.selectAnswer(1)
        assertEquals(mapOf("lq2" to 0), test.answers.value)
        assertEquals(1, server.store.collection("submissions").size)
    }

    @Test
    fun `a locked test does not open - the server's refusal is shown`() {
        signIn()
        val test = vm<TestViewModel>("testInformationData" to instructionsOf("t-gk-paid").testInformationData)
        // The server refuses the locked test and its message becomes the error, with no questions
        // loaded.
        assertEquals("Buy the package to take this test", test.commonUiState.await { it.error != null }.error)
        assertTrue(test.questions.value.isEmpty())
    }

    @Test
    fun `performance counts the package's tests the user has given`() {
        signIn()
        take(instructionsOf("t-gk1").testInformationData).submitted()
        val a = vm<PerformanceViewModel>("packageId" to "pkg-loksewa").analytics.await { it != null }!!
        // After one chapter test, 1 of 3 chapter tests and 0 of 1 complete test are expected as
        // given.
        assertEquals(listOf(1, 3, 0, 1), listOf(a.chapterWiseTestGiven, a.totalChapterWiseTests, a.completeTestGiven, a.totalCompleteTests))
        assertEquals("0%", a.strength) // 0 of 4 marks: nothing answered
    }
}
