package com.selvario.home

import kotlinx.serialization.Serializable

/** The home graph's start: the tab shell. */
@Serializable
data object Home

// The tabs of the home shell's own NavHost.
@Serializable
data object Dashboard

@Serializable
data object Study

@Serializable
data object Test

@Serializable
data object Store

@Serializable
data object Books

@Serializable
data object LiveTest
