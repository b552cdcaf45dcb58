/*
 * Serializable record of a chosen purchase; prices, validity and period are kept as plain strings.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

/**
 * singleBack defaults to false, so decoded input may omit it.
 */
@Serializable
data class SelectPayment(
    val idBuy: String,
    val product: String,
    val tempPrice: String,
    val validity: String,
    val period: String,
    val description: String,
    val shouldReturnToActivityResult:Boolean,
    val singleBack:Boolean = false
)
