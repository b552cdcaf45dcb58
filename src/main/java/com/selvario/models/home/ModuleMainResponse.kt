package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * One module of a package, with its counts and contents.
 */
@Serializable
data class ModuleMainResponse(
    val title: String? = null,
    val description: String? = null,
    val videoCount: Int? = null,
    val noteCount: Int? = null,
    val testCount: Int? = null,
    val contents: List<Content>? = null
)
