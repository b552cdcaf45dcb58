package com.selvario.home

import kotlinx.serialization.Serializable

/** A live class, opened at its meeting URL. */
@Serializable
data class ZOOMLive(val url: String)
