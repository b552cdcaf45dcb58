/*
 * Serializable status reply carrying an optional user; a missing shouldResetToken decodes as false
 * rather than null.
 */
package com.selvario.models

import kotlinx.serialization.Serializable

@Serializable
data class StatusResponseModel(
    val status : String? = null,
    val shouldResetToken : Boolean? = false,
    val user: UserResponseModel? = null
)
