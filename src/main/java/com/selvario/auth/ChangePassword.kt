/*
 * Serializable holder of dial code, phone number and OTP, all required.
 */
package com.selvario.auth

import kotlinx.serialization.Serializable

@Serializable
data class ChangePassword(val dialCode: String, val phoneNumber: String, val otpCode: String)
