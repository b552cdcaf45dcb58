/*
 * Navigation route carrying a PDF's display name and its URL.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class PDF(
    val pdfName: String,
    val pdfUrl: String
)
