/*
 * Serializable record of a phone number and OTP, both required.
 */
package com.selvario.auth

import kotlinx.serialization.Serializable

@Serializable
data class Register(val phone: String, val otp: String)
