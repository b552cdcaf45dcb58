/*
 * Serializable instructor record holding a name, caption and image.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * Null defaults let input with missing keys still decode.
 */
@Serializable
data class Instructor (
    val name : String? = null,
    val caption : String? = null,
    val image : String? = null
)
