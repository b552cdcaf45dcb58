package com.selvario.auth.repository

import com.selvario.models.ResponseWrapper
import com.selvario.network.ApiClient
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonElement

class AuthRepository(private val api: ApiClient) {
    // region sign-in

    // endregion

    // region profile and desktop login
    /** Ends the session on the server: its token is no longer accepted. */
    fun signOut() = api.call<ResponseWrapper<JsonElement>> { method = HttpMethod.Post; url("auth/logout") }

    fun deleteAccount() = api.call<ResponseWrapper<JsonElement>> { method = HttpMethod.Delete; url("auth/account") }

    /** Signs in the desktop whose login QR holds [qrData], as the signed-in user. */
    fun desktopLogin(qrData: String) = api.call<ResponseWrapper<JsonElement>> {
        method = HttpMethod.Post; url("auth/desktop-login"); contentType(ContentType.Application.Json); setBody(mapOf("qrData" to qrData))
    }

    // endregion
}
