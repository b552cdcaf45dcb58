package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * One point of a package's "what you will learn" list.
 */
@Serializable
data class ModuleResponse(
    val title: String? = null,
    val description: String? = null
)
