/*
 * Serializable model wrapping one test information string for kotlinx.serialization encoding and
 * decoding.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class TestInstruction(
    val testInformationData: String
)
