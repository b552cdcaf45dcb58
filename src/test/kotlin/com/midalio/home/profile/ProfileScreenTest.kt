/*
 * Renders the profile screen against the stub backend and checks three things: that it shows the
 * stored user, that its rows call the right navigation lambdas, and that logging out clears the
 * stored token. The lambdas only append labels to a list, so the test can assert the exact order
 * of what was opened, ending with the auth graph.
 */
package com.midalio.home.profile

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.v2.runComposeUiTest
import com.selvario.localstorage.SLocalStoreRepository
import testsupport.BackendTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

@OptIn(ExperimentalTestApi::class)
class ProfileScreenTest : BackendTest() {
    @Test
    fun `profile shows the stored user, opens transactions and policies, and logs out to the auth graph`() = runComposeUiTest {
        signIn()
        val storage = koin.get<SLocalStoreRepository>()
        // Name and email are written to local storage before setContent, so the screen reads them
        // on its first composition.
        storage.saveData("name", "Asha Karki")
        storage.saveData("email", "asha@example.com")
        val opened = mutableListOf<String>()
        setContent {
            ProfileScreen(
                goAuthGraph = { opened += "auth" },
                goPoliciesScreen = { opened += "policy $it" },
                goTransactionListScreen = { opened += "transactions" },
                viewModel = koin.get(),
            )
        }
        onNodeWithText("Asha Karki").assertExists()
        onNodeWithText("asha@example.com").assertExists()
        // The phone number is not saved in this test. It is the number of the seeded user that the
        // auth tests sign in with.
        onNodeWithText("9812345678").assertExists()
        onNodeWithText("Transactions").performClick()
        // Terms and Conditions reaches goPoliciesScreen with id 2, which shows up as "policy 2" in
        // the order check below.
        onNodeWithText("Terms and Conditions").performClick()
        // The screen must not offer account deletion; an empty node list proves the text is
        // absent.
        assertEquals(0, onAllNodesWithText("Delete account").fetchSemanticsNodes().size)

        // Log Out may sit below the visible area, so the test scrolls to it before clicking.
        onNodeWithText("Log Out").performScrollTo().performClick()
        // Logging out ends asynchronously, so the test waits for the auth lambda before comparing
        // the list.
        waitUntil(timeoutMillis = 10_000) { "auth" in opened }
        assertEquals(listOf("transactions", "policy 2", "auth"), opened)
        // The stored token is gone after logout, so a later start has no sign-in to reuse.
        assertNull(storage.getDataSync("token"))
    }
}
