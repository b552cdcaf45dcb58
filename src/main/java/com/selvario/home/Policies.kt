package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class Policies(
    /** 1 privacy policy, 2 terms and conditions, 3 contact. */
    val id: Int
)
