package com.selvario.components.text.model

/** One piece of a sentence; underlined pieces are the ones that read as a link. */
data class TextSegment(
    val text: String,
    val isUnderlined: Boolean = false,
)
