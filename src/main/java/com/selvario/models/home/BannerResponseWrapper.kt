package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * One dashboard banner, as the home response lists them.
 */
@Serializable
data class BannerResponseWrapper(
    val dashboardBanner: DashboardBanner = DashboardBanner()
)

@Serializable
data class DashboardBanner(
    val bannerId: String? = null,
    val image: String? = null
)
