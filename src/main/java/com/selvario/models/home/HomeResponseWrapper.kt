/*
 * The home call's envelope: status code, message and nullable HomeResponse payload.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

@Serializable
data class HomeResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: HomeResponse? = null
)
