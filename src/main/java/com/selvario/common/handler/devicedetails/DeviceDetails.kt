/*
 * Describes this device with an id kept per install in a device-id file, plus the OS name, OS
 * version, architecture and app version read when the object is built.
 */
package com.selvario.common.handler.devicedetails

import com.midalio.getUserDataPath
import com.selvario.common.validator.APP_VERSION
import kotlinx.serialization.Serializable
import java.io.File
import java.util.UUID

@Serializable
data class DeviceDetails(
    val deviceId: String,
    val deviceOs: String = System.getProperty("os.name").orEmpty(),
    val osVersion: String = System.getProperty("os.version").orEmpty(),
    val deviceModel: String = System.getProperty("os.arch").orEmpty(),
    val appVersion: String = APP_VERSION,
)

/** The device id is made once per install and kept in the user-data folder. */
fun getDeviceDetails(): DeviceDetails {
    val file = File(getUserDataPath(), "device-id")
    /**
     * An empty or whitespace-only file counts as missing, so a new UUID is written over it.
     */
    val id = file.takeIf { it.exists() }?.readText()?.trim()?.takeIf { it.isNotEmpty() }
        ?: UUID.randomUUID().toString().also { file.parentFile?.mkdirs(); file.writeText(it) }
    return DeviceDetails(deviceId = id)
}
