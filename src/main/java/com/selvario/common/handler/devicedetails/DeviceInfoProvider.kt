/*
 * Serializes the device details to JSON on the first request and returns that cached string on
 * every later call.
 */
package com.selvario.common.handler.devicedetails

import kotlinx.serialization.json.Json

object DeviceInfoProvider {
    private var deviceDetails: String? = null

    fun getDeviceDetailsOnce(): String {
        if (deviceDetails == null) {
            // encodeDefaults keeps fields that hold their default values in the JSON output.
            val json = Json { encodeDefaults = true }
            deviceDetails =
                json.encodeToString(DeviceDetails.serializer(), getDeviceDetails())
        }
        return deviceDetails.toString()
    }
}
