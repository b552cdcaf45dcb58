/*
 * Serializable wrapper holding only a title string, with value-based equality and copying.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class NoticeList(
    val title: String
)
