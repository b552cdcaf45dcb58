/*
 * Holds a login payload as a kotlinx-serializable data class: a dial code plus optional mobile,
 * OTP, password, device token, login device and device details fields.
 */
package com.selvario.models.auth.login

import com.selvario.models.auth.signup.LoginDeviceDetails
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only dialcode is required and every other field defaults to null; each SerialName equals its
 * property name, so JSON keys match the Kotlin names.
 */
@Serializable
data class LoginRequest(
    @SerialName("dialcode")
    val dialcode:String,
    @SerialName("mobile")
    val mobile:String? = null,
    @SerialName("otp")
    val otp : String? = null,
    @SerialName("deviceToken")
    val deviceToken: String? = null,
    @SerialName("loginDevice")
    val loginDevice:String? = null,
    @SerialName("password")
    val password: String? = null,
    @SerialName("deviceDetails")
    val deviceDetails: LoginDeviceDetails? = null
)
