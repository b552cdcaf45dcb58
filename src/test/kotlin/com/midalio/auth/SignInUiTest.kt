package com.midalio.auth

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runComposeUiTest
import com.midalio.App
import com.selvario.home.repository.HomeRepository
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.network.apiresult.ResponseStatus
import testsupport.BackendTest
import kotlin.test.Test
import kotlin.test.assertEquals

@OptIn(ExperimentalTestApi::class)
class SignInUiTest : BackendTest() {
    private fun ComposeUiTest.passwordLogin() {
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Already have an Account").fetchSemanticsNodes().isNotEmpty() }
        // Clicks that navigate run on the UI thread: the back stack's lifecycles may change only there.
        runOnUiThread { onNodeWithText("Already have an Account").performClick() }
        val fields = onAllNodes(hasSetTextAction())
        fields[0].performTextInput("9812345678")
        fields[1].performTextInput("secret123")
        runOnUiThread { onNodeWithText("Login").performClick() }
    }

    @Test
    fun `landing to password login opens home`() = runComposeUiTest {
        setContent { App() }
        passwordLogin()
        val storage = koin.get<SLocalStoreRepository>()
        // Signed in, and the sign-in screens have left for the home graph.
        waitUntil(timeoutMillis = 10_000) {
            storage.getDataSync("token") != null && onAllNodesWithText("Forgot Password?").fetchSemanticsNodes().isEmpty()
        }
        waitForIdle()
        assertEquals("u1", server.store.tokens[storage.getDataSync("token")])

        // The server no longer knows the token (restarted): the next call is refused and the app shows the sign-in side.
        server.store.tokens.clear()
        koin.get<HomeRepository>().getTransactions().await { it is ResponseStatus.Error }
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Already have an Account").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun `a start with a token the server refuses shows the landing page, and signing in there reaches home`() = runComposeUiTest {
        koin.get<SLocalStoreRepository>().saveData("token", "unknown-token")
        setContent { App() }
        passwordLogin()
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Asha Karki").fetchSemanticsNodes().isNotEmpty() }
    }
}
