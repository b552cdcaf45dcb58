/*
 * Wraps one Ktor client and turns each request into a Flow of ResponseStatus. The client resolves
 * paths against apiBaseUrl and adds the stored token as a Bearer header. call emits Loading, then
 * exactly one Success or Error. For a non-success reply it uses errorMessage to read the server's
 * message, and a 401 while a token is stored also clears the sign-in preferences through
 * PrefAction.
 */
package com.selvario.network

import com.selvario.constant.PrefAction
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.ResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** The server's base URL: the system property api.baseUrl, by default a server on this machine. */
fun apiBaseUrl(): String = (System.getProperty("api.baseUrl") ?: "http://localhost:8080/").let { if (it.endsWith("/")) it else "$it/" }

/** The one HTTP client. The signed-in token, when there is one, travels in the Authorization header. */
class ApiClient(val localStorage: SLocalStoreRepository, val prefAction: PrefAction = PrefAction(localStorage)) {
    /**
     * ignoreUnknownKeys lets models declare only the keys they read. coerceInputValues turns a
     * null for a non-null field that has a default into that default: a null
     * savedProgressInSeconds becomes 0. errorMessage decodes error bodies with this same instance.
     */
    val json = Json { ignoreUnknownKeys = true; explicitNulls = false; encodeDefaults = true; coerceInputValues = true }

    val client = HttpClient(CIO) {
        // Non-2xx replies return normally instead of throwing, so call can read their status and
        // body.
        expectSuccess = false
        install(ContentNegotiation) { json(json) }
        defaultRequest {
            url(apiBaseUrl())
            // Runs on every request, so a token saved or removed later takes effect at once; a
            // blank token sends no header.
            localStorage.getDataSync("token")?.takeIf { it.isNotBlank() }?.let { header(HttpHeaders.Authorization, "Bearer $it") }
        }
    }

    /** Loading, then Success with the decoded body, or Error with the server's message and status code. */
    inline fun <reified T> call(crossinline setup: HttpRequestBuilder.() -> Unit): Flow<ResponseStatus<T>> = flow {
        emit(ResponseStatus.Loading)
        val response: HttpResponse = try {
            client.request { setup(this) }
        } catch (e: CancellationException) {
            // Rethrown so a cancelled collector stops rather than being reported as a connection
            // error.
            throw e
        } catch (e: Exception) {
                        // No reply means no status code, so statusCode stays null.
                        emit(ResponseStatus.Error("Unable to reach the server. Check your internet connection.", null))
            return@flow
        }
        if (response.status.isSuccess()) {
            val decoded = try {
                response.body<T>()
            } catch (e: Exception) {
                // A 2xx body that does not fit T keeps its status code in the Error.
                emit(ResponseStatus.Error("Unexpected response from the server.", response.status.value))
                return@flow
            }
            emit(ResponseStatus.Success(decoded))
        } else {
            // A token the server no longer accepts is forgotten, so the app opens the sign-in screens.
            if (response.status == HttpStatusCode.Unauthorized && localStorage.getDataSync("token") != null) prefAction.signOutPreferences()
            emit(ResponseStatus.Error(errorMessage(response), response.status.value))
        }
    }

    /**
     * Never throws. An unreadable body becomes "", and a body that is not a ResponseWrapper gives
     * no message. The fallback then names the status, e.g. "Request failed (404 Not Found)".
     */
    suspend fun errorMessage(response: HttpResponse): String {
        val text = runCatching { response.bodyAsText() }.getOrDefault("")
        val message = runCatching { json.decodeFromString<ResponseWrapper<JsonElement>>(text).message }.getOrNull()
        return message?.takeIf { it.isNotBlank() } ?: "Request failed (${response.status.value} ${response.status.description})"
    }
}
