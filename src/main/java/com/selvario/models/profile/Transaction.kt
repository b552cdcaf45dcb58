package com.selvario.models.profile

import kotlinx.serialization.Serializable

/** A purchase or payment attempt; status is "paid", "free" or "unpaid" (a refused payment). */
@Serializable
data class Transaction(
    val _id: String? = null,
    val packageId: String? = null,
    val packageName: String? = null,
    val amount: Double? = null,
    val status: String? = null,
    val createdAt: String? = null,
)
