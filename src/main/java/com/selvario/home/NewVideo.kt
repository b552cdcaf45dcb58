/*
 * Route with no arguments; being a data object, one instance exists.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data object NewVideo
