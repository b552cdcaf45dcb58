/*
 * The class list's envelope: status code, message and a nullable list of ZoomListResponse.
 */
package com.selvario.models.zoom

import kotlinx.serialization.Serializable

@Serializable
data class ZoomListResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: List<ZoomListResponse>? = null
)
