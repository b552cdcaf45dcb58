package com.selvario.home

import kotlinx.serialization.Serializable

/**
 * The package whose description is shown; packageId is required when decoded.
 */
@Serializable
data class Description(
    val packageId: String
)
