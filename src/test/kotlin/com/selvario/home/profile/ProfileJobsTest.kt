/*
 * Covers the jobs behind the profile area: sign-out, the transaction list, the leaderboard,
 * desktop QR login and the live-class view model's route argument. Each test seeds what it needs
 * into the stub server's store. It then drives the view model and checks local storage, the
 * server's token table, or the list the view model shows.
 */
package com.selvario.home.profile

import androidx.lifecycle.SavedStateHandle
import com.selvario.common.handler.event.CommonNavigationEvent.NavigateUp
import com.selvario.home.repository.HomeRepository
import com.selvario.home.ui.desktoplogin.DesktopLoginViewModel
import com.selvario.home.ui.leaderboard.viewmodel.LeaderboardViewModel
import com.selvario.home.ui.profile.viewmodel.ProfileViewModel
import com.selvario.home.ui.transaction.viewmodel.TransactionListViewModel
import com.selvario.home.ui.zoom.viewmodel.ZoomLiveViewModel
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.ResponseWrapper
import com.selvario.network.ApiClient
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.video.data.VideoStateManager
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.koin.core.parameter.parametersOf
import stubserver.string
import testsupport.BackendTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class ProfileJobsTest : BackendTest() {
    /**
     * A getter, so every use asks Koin again.
     */
    private val storage get() = koin.get<SLocalStoreRepository>()

    @Test
    fun `sign out ends the server session and forgets the stored sign-in`() {
        signIn()
        storage.saveData("name", "Asha Karki")
        val vm = koin.get<ProfileViewModel>()
        assertEquals("Asha Karki", vm.fullName.value)
        val oldToken = storage.getDataSync("token")!!
        val videoStates = koin.get<VideoStateManager>()
        // A video is marked completed so that the test can see sign-out clear the stored video
        // states.
        videoStates.updateVideoState("v-intro") { it.copy(isCompleted = true) }

        // Sign-out ends the server session, clears the token and the cached name, and navigates
        // up.
        vm.signOut()
        vm.responseEvent.await { it == NavigateUp }
        assertNull(storage.getDataSync("token"))
        assertNull(vm.fullName.await { it == null })
        assertEquals(emptyMap(), videoStates.getVideoStates().await { true }) // the next user's lists start unmarked

        // The old token is put back by hand to show the server no longer accepts it: the call
        // fails with 401.
        storage.saveData("token", oldToken)
        val refused = koin.get<HomeRepository>().getTransactions().await { it is ResponseStatus.Error } as ResponseStatus.Error
        assertEquals(401, refused.statusCode)

        vm.signOut() // no session left on the server: still leaves for the sign-in screens, without an error
        vm.responseEvent.await { it == NavigateUp }
        // The second sign-out must leave no error in the UI state.
        assertNull(vm.commonUiState.value.error)
    }

    @Test
    fun `transactions list the user's purchases newest first, a refused payment as unpaid`() {
        signIn()
        server.store.insert("packages", buildJsonObject { put("_id", "p1"); put("packageName", "Law Complete") })
        // Every purchase costs 1500.0 for package p1; only the user, status and time differ.
        fun purchase(user: String, status: String, at: String) = server.store.insert("purchases", buildJsonObject {
            put("userId", user); put("packageId", "p1"); put("status", status); put("amount", 1500.0); put("createdAt", at)
        })
        purchase("u1", "paid", "2026-12-01T10:00:00Z")
        // A timestamp with fractional seconds must still parse and sort.
        purchase("u1", "unpaid", "2026-12-02T09:30:00.5Z")
        // A purchase of u2 must not appear in u1's list.
        purchase("u2", "paid", "2026-12-03T10:00:00Z")

        // Only this test's purchases: the seed data holds others of u1 (the study room's packages).
        val list = koin.get<TransactionListViewModel>().transactions.await { it != null }!!.filter { it.packageName == "Law Complete" }
        // Newest first: the unpaid purchase of Dec 2 comes before the paid one of Dec 1, and its
        // status stays unpaid.
        assertEquals(listOf("unpaid", "paid"), list.map { it.status })
        assertEquals("Law Complete", list.first().packageName)
        // Package name and amount come from the package record joined to the purchase.
        assertEquals(1500.0, list.first().amount)
    }

    @Test
    fun `leaderboard ranks students by the last submission of each test`() {
        signIn()
        // u2 is added so that two students can be ranked.
        server.store.insert("users", buildJsonObject { put("_id", "u2"); put("name", "Bina Rai") })
        fun submit(user: String, test: String, score: Double) =
            server.store.insert("submissions", buildJsonObject { put("userId", user); put("testId", test); put("score", score) })
        submit("u1", "t1", 9.0)
        submit("u2", "t1", 6.0)
        submit("u1", "t1", 2.0) // a retake replaces the first score
        // u1 scores 2.0 on t1 (its last try) plus 3.0 on t2, 5.0 in all, while u2 has 6.0. Were
        // the first try kept, u1 would have 12.0 and lead.
        submit("u1", "t2", 3.0)

        val board = koin.get<LeaderboardViewModel>().leaderboard.await { it != null }!!
        assertEquals(listOf("Bina Rai" to 1, "Asha Karki" to 2), board.map { it.name to it.rank })
        // Only the signed-in user's row, Asha Karki, is marked as me.
        assertEquals(listOf(false, true), board.map { it.isMe })
        assertEquals(5.0, board[1].score)
    }

    @Test
    fun `desktop login hands the user's sign-in to the desktop whose QR code it is given`() {
        val api = koin.get<ApiClient>()
        // The QR session is opened through the API client, before signing in, as a desktop would
        // do it.
        val opened = api.call<ResponseWrapper<JsonObject>> { method = HttpMethod.Post; url("auth/qr-session") }
            .await { it is ResponseStatus.Success } as ResponseStatus.Success
        val qrData = opened.data!!.data!!.string("qrData")!!
        signIn()

        val vm = koin.get<DesktopLoginViewModel>()
        // A code the server never issued is refused first.
        vm.updateQrData("not-a-code")
        vm.login()
        assertEquals("Invalid or expired code", vm.commonUiState.await { it.error != null }.error)
        // The error is cleared so that the next wait is not met by the old message.
        vm.clearError()
        vm.updateQrData(qrData)
        vm.login()
        vm.isLoggedIn.await { it }

        // Reading the session as the desktop returns the token the phone handed over, and it maps
        // to u1.
        val handed = api.call<ResponseWrapper<JsonObject>> { method = HttpMethod.Get; url("auth/qr-session/$qrData") }
            .await { it is ResponseStatus.Success } as ResponseStatus.Success
        val token = (handed.data!!.data!!["token"] as JsonPrimitive).content
        assertEquals("u1", server.store.tokens[token])
    }

    @Test
    fun `the live class screen's view model reads the meeting URL from its route`() {
        // The URL comes only from saved state; no server call is needed.
        val vm = koin.get<ZoomLiveViewModel> { parametersOf(SavedStateHandle(mapOf("url" to "https://zoom.example/j/42"))) }
        assertEquals("https://zoom.example/j/42", vm.url)
    }
}
