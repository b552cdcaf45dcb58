/*
 * Serializable envelope pairing an optional status code and message with a typed payload, all
 * defaulting to null.
 */
package com.selvario.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseWrapper<T>(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: T? = null
)
