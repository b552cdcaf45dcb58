package com.selvario.auth.repository

import com.selvario.auth.DIAL_CODE
import com.selvario.models.ResponseWrapper
import com.selvario.models.auth.login.LoginRequest
import com.selvario.models.auth.login.LoginResponse
import com.selvario.models.auth.signup.RegisterRequest
import com.selvario.network.ApiClient
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class AuthRepository(private val api: ApiClient) {
    private inline fun <reified B> post(path: String, body: B): Flow<ResponseStatus<ResponseWrapper<LoginResponse>>> =
        api.call { method = HttpMethod.Post; url(path); contentType(ContentType.Application.Json); setBody(body) }

    /** Sends an OTP for sign-up or OTP login; data.isRegistered tells which. */
    fun sendOtp(phoneNumber: String) = post("auth/send-otp", LoginRequest(DIAL_CODE, mobile = phoneNumber))

    /** A registered number gets its token; a new one is only verified. */
    fun verifyOtp(phoneNumber: String, otp: String) = post("auth/verify-otp", LoginRequest(DIAL_CODE, mobile = phoneNumber, otp = otp))

    fun register(request: RegisterRequest) = post("auth/register", request)

    fun login(phoneNumber: String, password: String) =
        post("auth/login", LoginRequest(DIAL_CODE, mobile = phoneNumber, password = password))

    fun forgotPassword(phoneNumber: String) = post("auth/forgot-password", LoginRequest(DIAL_CODE, mobile = phoneNumber))

    fun changePassword(dialCode: String, phoneNumber: String, otp: String, password: String) =
        post("auth/change-password", LoginRequest(dialCode, mobile = phoneNumber, otp = otp, password = password))

    /** Ends the session on the server: its token is no longer accepted. */
    fun signOut() = api.call<ResponseWrapper<JsonElement>> { method = HttpMethod.Post; url("auth/logout") }

    fun deleteAccount() = api.call<ResponseWrapper<JsonElement>> { method = HttpMethod.Delete; url("auth/account") }

    /** Signs in the desktop whose login QR holds [qrData], as the signed-in user. */
    fun desktopLogin(qrData: String) = api.call<ResponseWrapper<JsonElement>> {
        method = HttpMethod.Post; url("auth/desktop-login"); contentType(ContentType.Application.Json); setBody(mapOf("qrData" to qrData))
    }

    /** A fresh login code for this signed-out desktop (data.qrData): what its login QR holds. */
    fun qrSession() = api.call<ResponseWrapper<JsonObject>> { method = HttpMethod.Post; url("auth/qr-session") }

    /** The sign-in for [qrData] once a signed-in user has confirmed it; no data while it waits. */
    fun qrSessionLogin(qrData: String) = api.call<ResponseWrapper<LoginResponse>> { method = HttpMethod.Get; url("auth/qr-session/$qrData") }
}
