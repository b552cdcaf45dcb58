/*
 * Tests the dashboard view model against the stub server: the home data it loads for a signed-in
 * user, its error when signed out, its refresh, the student-details form and the live-class join
 * action. The last test covers the timestamp helpers. Every view model is built through a helper
 * that records it, so the poll it runs for live classes can be cancelled after each test. poll
 * turns a plain value into a flow, so the shared await helper can wait on state that is not
 * observable.
 */
package com.selvario.home.dashboard

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.midalio.home.dashboard.JoinZoomMeetingAction
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import com.selvario.home.dashboard.viewmodel.isEpochTsReached
import com.selvario.home.dashboard.viewmodel.isMeetingStarted
import com.selvario.home.repository.HomeRepository
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.jupiter.api.AfterEach
import stubserver.string
import testsupport.BackendTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class DashboardViewModelTest : BackendTest() {
    /**
     * Every view model made in a test is kept here until the AfterEach hook cancels its scope.
     */
    private val created = mutableListOf<DashboardViewModel>()

    // The view models poll the server for live classes: they stop with their test's server.
    @AfterEach
    fun stopViewModels() = created.forEach { it.viewModelScope.cancel() }

    private fun viewModel() = koin.get<DashboardViewModel>().also { created += it }

    /**
     * A dashboard counts as loaded once neither loading nor refreshing is set and the notice board
     * has arrived.
     */
    private fun loaded(): DashboardViewModel = viewModel().also { vm ->
        vm.commonUiState.await { !it.isLoading && !it.isRefreshing }
        vm.noticeBoardResponse.await { it != null }
    }

    /**
     * Emits the value every 50 ms without end. It stops only when the waiting collector stops
     * collecting.
     */
    private fun <T> poll(read: () -> T) = flow { while (true) { emit(read()); delay(50) } }

    @Test
    fun `home data of the signed-in user fills every section`() {
        signIn()
        val vm = loaded()
        // The courses keep the server's order, since the id lists are compared element by element.
        assertEquals(server.store.collection("courses").map { it.string("_id") }, vm.courses.value?.map { it.id })
        assertEquals(listOf("pk-civil", "pk-crim"), vm.analytics.value?.map { it.packageId })
        // The seed holds one live meeting and one that has not started, in that order; the join
        // test relies on this order.
        assertEquals(listOf(true, false), vm.zoomMeetingsResult.value.map { it.isLive })
        assertEquals(listOf(true), vm.liveTestsResult.value.map { it.shouldAllowStudents })
        assertEquals(listOf("Class schedule changed"), vm.liveNotices.value.map { it.title })
        // Five notices are seeded for the board.
        assertEquals(5, vm.noticeBoardResponse.value?.size)
        assertEquals(server.store.collection("videos").size, vm.suggestedVideos.value?.size)
        assertEquals(server.store.collection("caseLaws").size, vm.suggestedCaseLawResponse.value?.size)
        assertEquals(server.store.collection("successStories").size, vm.topReviews.value?.size)
        assertEquals(3, vm.bannerResponse.value?.size)
        // For this user the details dialog starts shown; the form tests below make it go away.
        assertTrue(vm.shouldShowDialog.value)
    }

    @Test
    fun `signed out the home call fails with the server's message`() {
        val vm = viewModel()
        // With no signIn, the home call fails and the server's own message reaches the UI state.
        assertEquals("Unauthorized: please log in again", vm.commonUiState.await { it.error != null }.error)
    }

    @Test
    fun `refresh reloads the notice board`() {
        signIn()
        val vm = loaded()
        // The new notice is added after the first load, so only a refresh can bring it in.
        server.store.insert("noticeBoard", JsonObject(mapOf("title" to JsonPrimitive("Exam postponed"), "createdAt" to JsonPrimitive("2026-12-15"))))
        vm.hitOnRefresh()
        // The new notice must come first in the reloaded list.
        vm.noticeBoardResponse.await { it?.firstOrNull()?.title == "Exam postponed" }
        // The refreshing flag must also drop once the reload is done.
        vm.commonUiState.await { !it.isRefreshing }
    }

    @Test
    fun `details are refused without a roll number, then kept and the dialog goes`() {
        signIn()
        val vm = loaded()
        // The first university and college options are enough to get past those fields; the roll
        // number is left out on purpose.
        vm.onUniversityChanged(vm.universityOptions[0])
        vm.onCollegeChanged(vm.collegeOptions[0])
        vm.onPassedYearChanged("2080")
        vm.submitData()
        assertEquals("Please enter your 4 digit roll no.", vm.commonUiState.await { it.error != null }.error)
        // The error is cleared so the next submit is not judged by the old message.
        vm.clearError()
        vm.onRollNumberChanged("1234")
        vm.submitData()
        // shouldShowDialog is read through .value, so it is polled until it turns false after the
        // save.
        poll { vm.shouldShowDialog.value }.await { !it }
        val user = server.store.find("users", "u1")!!
        // The saved roll number holds more than the four digits typed: the view model adds a
        // prefix before sending.
        assertEquals("33-2082-1234", (user["rollNumber"] as JsonPrimitive).content)
        assertEquals("2080", (user["passedYear"] as JsonPrimitive).content)
    }

    @Test
    fun `not completed yet clears the roll number and is accepted without one`() {
        signIn()
        val vm = loaded()
        vm.onUniversityChanged("Other")
        vm.onCollegeChanged("other")
        vm.onRollNumberChanged("1234")
        // Choosing "Not completed yet" empties a roll number typed before it.
        vm.onPassedYearChanged("Not completed yet")
        assertEquals("", vm.rollNumber.value)
        // The submit is accepted without a roll number, and the passed year is stored as the
        // literal text.
        vm.submitData()
        poll { vm.shouldShowDialog.value }.await { !it }
        assertEquals("Not completed yet", (server.store.find("users", "u1")!!["passedYear"] as JsonPrimitive).content)
    }

    @Test
    fun `joining a live class gives its URL, one not started is not joined`() {
        signIn()
        val vm = loaded()
        // The two meetings are the live one first and the upcoming one second.
        val (live, upcoming) = vm.zoomMeetingsResult.value
        val idle = mutableStateOf(CommonUiState())
        // Joining the upcoming meeting must not set currentLiveGoData.
        JoinZoomMeetingAction(idle, upcoming, vm).invoke()
        // The repository is called directly to see the server's refusal, which the action does not
        // expose; last() takes the final status of the flow.
        val refused = runBlocking { koin.get<HomeRepository>().generateZoomSignature(upcoming.meetingId!!, upcoming.meetingPassword!!).last() }
        assertEquals("This class has not started yet", (refused as ResponseStatus.Error).errorMessage)
        assertNull(vm.currentLiveGoData.value)
        JoinZoomMeetingAction(idle, live, vm).invoke()
        // Joining the live meeting gives the meeting's URL with its password and a signature.
        val joined = vm.currentLiveGoData.await { it != null }!!
        assertEquals("https://zoom.us/j/81234567890?pwd=law123", joined.redirectUrl)
        // The signature starts with the meeting id and then the user id.
        assertTrue(joined.signature!!.startsWith("81234567890.u1."))
    }

    @Test
    fun `a meeting counts as started from its start time until a day later`() {
        val now = System.currentTimeMillis()
        // The helpers take epoch milliseconds as text. A time one second in the past has been
        // reached, one a minute ahead has not, and text that does not parse counts as not reached.
        assertTrue(isEpochTsReached("${now - 1000}"))
        assertFalse(isEpochTsReached("${now + 60_000}"))
        assertFalse(isEpochTsReached("not a time"))
        // A meeting counts as started only from its start time until a day after it. A start 25
        // hours ago is past that window, so it is false.
        assertTrue(isMeetingStarted("${now - 60_000}"))
        assertFalse(isMeetingStarted("${now + 60_000}"))
        assertFalse(isMeetingStarted("${now - 25 * 3_600_000L}"))
    }
}
