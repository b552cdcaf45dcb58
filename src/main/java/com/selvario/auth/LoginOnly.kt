/*
 * A field-less serializable singleton; it serializes with no arguments.
 */
package com.selvario.auth

import kotlinx.serialization.Serializable

@Serializable
data object LoginOnly
