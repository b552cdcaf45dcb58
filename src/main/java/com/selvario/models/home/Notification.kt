/*
 * A notification's title, body and optional image; id reads "_id", and every field decodes as null
 * when its key is missing.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Notification(
    @SerialName("_id")
    val id: String? = null,
    val notificationTitle: String? = null,
    val notificationBody: String? = null,
    val image: String? = null
)
