package com.selvario.models.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A purchase as the server recorded it; status is "paid", "free" or "unpaid".
 */
@Serializable
data class PurchaseResponse(
    @SerialName("_id")
    val id: String? = null,
    val packageId: String? = null,
    val status: String? = null,
    val amount: Double? = null,
)
