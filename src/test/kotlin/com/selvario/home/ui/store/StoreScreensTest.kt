/*
 * Compose UI tests for the store screen and the package description screen, run against the stub
 * backend with view models from Koin. Before rendering, the tests change packages and purchases in
 * the server's store. Afterwards they check what the screens show or what they pass to their click
 * callbacks. openVideoRow renders one package's description, opens its first module and taps a
 * row. It returns what the video or PDF callback received, so the same helper covers locked,
 * bought and file-less rows.
 */
package com.selvario.home.ui.store

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runComposeUiTest
import androidx.lifecycle.SavedStateHandle
import com.midalio.home.description.DescriptionScreen
import com.midalio.home.store.StoreScreen
import com.selvario.home.ui.store.viewmodel.StoreViewModel
import com.selvario.home.ui.description.viewmodel.DescriptionViewModel
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import org.koin.core.parameter.parametersOf
import stubserver.PaymentGateway
import stubserver.string
import testsupport.BackendTest
import kotlin.test.Test
import kotlin.test.assertEquals

@OptIn(ExperimentalTestApi::class)
class StoreScreensTest : BackendTest() {
    /** Opens the first module of the package and taps a row (the video's by default); returns the video id or PDF opened, if any. */
    private fun openVideoRow(row: String = "Fundamental rights"): String? {
        // Stays null when the tapped row is locked or has nothing to open, which the locked and
        // file-less cases assert.
        var opened: String? = null
        val vm = koin.get<DescriptionViewModel> { parametersOf(SavedStateHandle(mapOf("packageId" to "pkg-ballb-complete"))) }
        runComposeUiTest {
            setContent { DescriptionScreen(viewModel = vm, onVideoClick = { id, _ -> opened = id }, onPdfClick = { _, url -> opened = url }) }
            // Waits on the view model rather than on a node, since the module title is composed
            // only once the details have loaded.
            waitUntil(timeoutMillis = 10_000) { vm.packageDetails.value != null }
            onNodeWithText("Constitution").performClick()
            onNodeWithText(row).performClick()
            // Lets the click's callback run before the test block ends and opened is returned.
            waitForIdle()
        }
        return opened
    }

    @Test
    fun `a bought package's note without a file opens nothing`() {
        signIn()
        val pkg = server.store.find("packages", "pkg-ballb-complete")!!
        val modules = pkg["modules"]!!.jsonArray
        // Each content of the first module that has a note gets that note rebuilt without its
        // notes key; contents without a note are kept as they are.
        val contents = modules[0].jsonObject["contents"]!!.jsonArray.map { c ->
            c.jsonObject["note"]?.let { JsonObject(c.jsonObject + ("note" to JsonObject(it.jsonObject - "notes"))) } ?: c
        }
        // Writes the modules back with the changed first module followed by the rest unchanged.
        server.store.update("packages", "pkg-ballb-complete", mapOf("modules" to JsonArray(listOf(JsonObject(modules[0].jsonObject + ("contents" to JsonArray(contents)))) + modules.drop(1))))
        // An unpaid purchase marked paid through the gateway makes the package bought for u1, so
        // the row is not locked and a null result comes from the missing file alone.
        val attempt = server.store.insert("purchases", buildJsonObject {
            put("userId", "u1"); put("packageId", "pkg-ballb-complete"); put("status", "unpaid")
        })
        PaymentGateway(server.store).markPaid(attempt.string("_id")!!)
        assertEquals(null, openVideoRow("Constitution notes"))
    }

    @Test
    fun `a card without a discount shows its full price to pay, and no badge offers 0 percent off`() {
        signIn()
        // Only course-law packages remain, so the store has one course row and all its cards are
        // composed.
        server.store.collection("packages").removeAll { it.string("courseId") != "course-law" }
        // One package loses its discount price and another gets a discount of 2000.0; the screen
        // must then show a price of Rs. 3000, no dash price and no 0% off badge.
        server.store.update("packages", "pkg-llm-notes", mapOf("packageDiscountPrice" to JsonNull))
        server.store.update("packages", "pkg-ballb-complete", mapOf("packageDiscountPrice" to JsonPrimitive(2000.0)))
        runComposeUiTest {
            setContent { StoreScreen(viewModel = koin.get<StoreViewModel>()) }
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("LLM Notes Bundle").fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Rs. 3000").assertExists()
            onAllNodesWithText("Rs. —").assertCountEquals(0)
            onAllNodesWithText("0% off").assertCountEquals(0)
        }
    }

    @Test
    fun `content rows stay locked until the package is bought, then open their video`() {
        signIn()
        assertEquals(null, openVideoRow())
        val attempt = server.store.insert("purchases", buildJsonObject {
            put("userId", "u1"); put("packageId", "pkg-ballb-complete"); put("status", "unpaid")
        })
        PaymentGateway(server.store).markPaid(attempt.string("_id")!!)
        assertEquals("vid-rights", openVideoRow())
    }

    @Test
    fun `store cards pass the package on to Buy, a free one marked freee`() {
        signIn()
        // Only this course's row, so its cards are on screen.
        server.store.collection("packages").removeAll { it.string("courseId") != "course-law" }
        var bought: List<Any>? = null
        val vm = koin.get<StoreViewModel>()
        runComposeUiTest {
            // The seven Buy arguments are kept in order so they can be compared as one list after
            // the screen is gone.
            setContent { StoreScreen(viewModel = vm, onBuyClicked = { a, b, c, d, e, f, g -> bought = listOf(a, b, c, d, e, f, g) }) }
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("BA LLB Starter (Free)").fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Get it for Free").performClick()
            waitForIdle()
            // Exactly one View more node is expected with the single course row shown.
            assertEquals(1, onAllNodesWithText("View more").fetchSemanticsNodes().size)
        }
        // Buy on the free card is expected to pass its package id, its name, price 0.0, validity
        // 1, period months, the freee description value and true.
        assertEquals(listOf("pkg-ballb-starter", "BA LLB Starter (Free)", "0.0", "1", "months", "freee", true), bought)
    }
}
