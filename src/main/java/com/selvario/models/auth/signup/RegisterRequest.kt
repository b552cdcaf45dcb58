/*
 * The registration request body, serialized under the listed names; every field is required except
 * email, which defaults to null.
 */
package com.selvario.models.auth.signup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterRequest(
    @SerialName("dialcode")
    val dialcode: String,
    @SerialName("mobile")
    val mobile: String,
    @SerialName("otp")
    val otp: String,
    @SerialName("name")
    val name: String,
    @SerialName("email")
    val email: String? = null,
    @SerialName("password")
    val password: String,
)
