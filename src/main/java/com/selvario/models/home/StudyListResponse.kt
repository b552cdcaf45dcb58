package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * One package of the study room.
 */
@Serializable
data class StudyListResponse(
    val packageId: PackageId? = null
)
