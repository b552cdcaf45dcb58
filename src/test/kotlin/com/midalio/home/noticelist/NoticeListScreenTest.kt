/*
 * Checks that the notice list screen shows every record of both the notifications and the notice
 * board collections, even when the server sends them with no _id. For each collection it signs in,
 * stores two records under that collection's own title field, builds a NoticeListViewModel whose
 * saved state carries the matching screen title, and then waits up to ten seconds for both texts
 * to appear.
 */
package com.midalio.home.noticelist

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.v2.runComposeUiTest
import androidx.lifecycle.SavedStateHandle
import com.selvario.home.ui.noticelist.NoticeListViewModel
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.koin.core.parameter.parametersOf
import testsupport.BackendTest
import kotlin.test.Test

@OptIn(ExperimentalTestApi::class)
class NoticeListScreenTest : BackendTest() {
    @Test
    fun `notifications and notices without ids all show`() {
        signIn()
        // Each pair names a collection and the field that holds its text. Notifications use
        // notificationTitle and notice board records use title.
        for ((collection, field) in listOf("notifications" to "notificationTitle", "noticeBoard" to "title")) {
            // Records as a server may send them: no _id.
            listOf("First without id", "Second without id").forEach {
                server.store.collection(collection) += JsonObject(mapOf(field to JsonPrimitive("$collection: $it"), "createdAt" to JsonPrimitive("2026-12-16")))
            }
            // The saved-state title is chosen to match the collection seeded in this pass of the
            // loop.
            val title = if (collection == "notifications") "Notification" else "Notice Board"
            val vm = koin.get<NoticeListViewModel> { parametersOf(SavedStateHandle(mapOf("title" to title))) }
            runComposeUiTest {
                setContent { NoticeListScreen(viewModel = vm, goSystemBack = {}) }
                waitUntil(timeoutMillis = 10_000) {
                    // onAllNodes with isNotEmpty passes when a text is shown more than once, where
                    // a single-node lookup would fail. Both records must be on screen before the
                    // wait ends.
                    listOf("First", "Second").all { onAllNodes(hasText("$collection: $it without id")).fetchSemanticsNodes().isNotEmpty() }
                }
            }
        }
    }
}
