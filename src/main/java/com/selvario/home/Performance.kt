package com.selvario.home

import kotlinx.serialization.Serializable

/**
 * The analytics of one package.
 */
@Serializable
data class Performance(
    val packageId: String?
)
