/*
 * Subscribes this device to push topics, and each call swallows any failure so that it never
 * reaches the caller.
 */
package com.selvario.common.service

import com.mmk.kmpnotifier.notification.NotifierManager

/** Push topics: one every device hears, one per device. */
object FirebaseSubscribeTopic {
    suspend fun subscribeAllDevicesLoggedInORLoggedOut() {
        runCatching { NotifierManager.getPushNotifier().subscribeToTopic("all_devices") }
    }

    suspend fun subscribeToDeviceId(deviceId: String) {
        // The topic is "device_" plus the id, so an id of abc gives device_abc.
        runCatching { NotifierManager.getPushNotifier().subscribeToTopic("device_$deviceId") }
    }
}
