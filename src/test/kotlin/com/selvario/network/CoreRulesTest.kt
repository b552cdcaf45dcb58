/*
 * Covers rules beneath the screens: local storage persisting to a properties file across
 * instances, and sign-out clearing only session keys. It also covers ApiClient's error mapping for
 * an HTTP failure versus an unreachable server, and numeric version comparison.
 */
package com.selvario.network

import com.selvario.common.validator.compareVersions
import com.selvario.constant.PrefAction
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.ResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import testsupport.BackendTest
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class CoreRulesTest : BackendTest() {
    @Test
    fun `storage survives a restart and sign-out clears the signed-in keys only`() {
        val file = File(dataDir.toFile(), "preferences.properties")
        // A new instance on the same file reads these values back, which stands for an app
        // restart.
        SLocalStoreRepository(file).apply { saveData("token", "t"); saveData("name", "Asha"); saveData("theme", "dark") }
        val reopened = SLocalStoreRepository(file)
        assertEquals("Asha", reopened.getDataSync("name"))
        // Sign-out removes the token while the theme stays, as the two checks below read from
        // fresh instances.
        PrefAction(reopened).signOutPreferences()
        assertNull(SLocalStoreRepository(file).getDataSync("token"))
        assertEquals("dark", SLocalStoreRepository(file).getDataSync("theme"))
    }

    @Test
    fun `errors carry the server's message and status code, and an unreachable server has none`() = runBlocking {
        val api = koin.get<ApiClient>()
        // call returns a flow that emits Loading first and then its result; toList collects it to
        // completion.
        val missing = api.call<ResponseWrapper<JsonElement>> { method = HttpMethod.Get; url("no/such/path") }.toList()
        assertEquals(ResponseStatus.Loading, missing.first())
        val error = missing.last() as ResponseStatus.Error
        // The stub server's 404 reaches the Error with both its status code and its message text.
        assertEquals(404, error.statusCode)
        assertTrue(error.errorMessage.contains("Not found"))
        // With the server stopped, the next request fails before any HTTP response exists, so
        // statusCode is null.
        server.stop()
        val down = api.call<ResponseWrapper<JsonElement>> { method = HttpMethod.Get; url("status") }.toList().last()
        assertNull((down as ResponseStatus.Error).statusCode)
    }

    @Test
    fun `versions compare by number, not by text`() {
        // As text, "1.10.0" would sort below "1.9.3", but by number 10 > 9; a missing part counts
        // as zero, so "1.0" equals "1.0.0".
        assertTrue(compareVersions("1.10.0", "1.9.3") > 0)
        assertEquals(0, compareVersions("1.0", "1.0.0"))
    }
}
