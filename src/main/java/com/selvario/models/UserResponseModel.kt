/*
 * A user as decoded from JSON; every field is optional and defaults to null.
 */
package com.selvario.models

import kotlinx.serialization.Serializable

@Serializable
data class UserResponseModel(
    val _id: String? = null,
    val name: String? = null,
    val phoneNumber: String? = null,
)
