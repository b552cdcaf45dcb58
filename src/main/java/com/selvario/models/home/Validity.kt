package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * How long a package stays valid, e.g. valid 6, period "months".
 */
@Serializable
data class Validity(
    val valid: Int? = null,
    val period: String? = null
)
