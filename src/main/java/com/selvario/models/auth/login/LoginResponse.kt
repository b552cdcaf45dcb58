package com.selvario.models.auth.login

import kotlinx.serialization.Serializable

/** The signed-in user with the token; a verified number that is not registered yet has no token. */
@Serializable
data class LoginResponse(
    val token: String? = null,
    val isRegistered: Boolean? = null,
    val _id: String? = null,
    val name: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val image: String? = null,
    val studentId: String? = null,
)
