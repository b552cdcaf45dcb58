/*
 * Serializable model holding one title string; kotlinx.serialization generates its serializer.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class SuccessStoriesList(
    val title: String
)
