package com.selvario.models.content

import kotlinx.serialization.Serializable

/**
 * A law in the library: its title and the URL of its PDF (laws).
 */
@Serializable
data class CaseLawResponse(
    val title: String = "",
    val laws: String? = null
)
