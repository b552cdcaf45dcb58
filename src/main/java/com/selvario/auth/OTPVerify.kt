/*
 * Serializable phone number and flag; isForgotPassword is false when omitted.
 */
package com.selvario.auth

import kotlinx.serialization.Serializable

@Serializable
data class OTPVerify(val phoneNumber: String, val isForgotPassword: Boolean = false)
