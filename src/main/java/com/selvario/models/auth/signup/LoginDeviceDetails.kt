package com.selvario.models.auth.signup

import kotlinx.serialization.Serializable

/**
 * The device a sign-in comes from, as sent with LoginRequest; the fields are those of
 * com.selvario.common.handler.devicedetails.DeviceDetails.
 */
@Serializable
data class LoginDeviceDetails(
    val deviceId: String? = null,
    val deviceOs: String? = null,
    val osVersion: String? = null,
    val deviceModel: String? = null,
    val appVersion: String? = null
)
