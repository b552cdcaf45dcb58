package com.selvario.models.profile

import kotlinx.serialization.Serializable

/** A student's place, by the total score of their kept test submissions. */
@Serializable
data class LeaderboardEntry(
    val rank: Int = 0,
    val _id: String? = null,
    val name: String? = null,
    val image: String? = null,
    val score: Double = 0.0,
    val testsTaken: Int = 0,
    val isMe: Boolean = false,
)
