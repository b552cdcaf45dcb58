package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * The student's education details sent from the dashboard's details dialog.
 */
@Serializable
data class UserProfileUpdateRequest(
    val university: String? = null,
    val college: String? = null,
    val passedYear: String? = null,
    val rollNumber: String? = null,
    val isOption1: Boolean? = null,
    val isOption2: Boolean? = null,
    val isOption3: Boolean? = null
)
