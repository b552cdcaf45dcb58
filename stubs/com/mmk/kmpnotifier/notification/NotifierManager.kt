// Stand-in for KMPNotifier (not served here). Push messaging is a host service that desktop does
// not have: no token, and topic subscriptions do nothing.
package com.mmk.kmpnotifier.notification

object NotifierManager {
    interface PushNotifier {
        suspend fun getToken(): String?
        suspend fun subscribeToTopic(topic: String)
    }

    private val desktopNotifier = object : PushNotifier {
        override suspend fun getToken(): String? = null
        override suspend fun subscribeToTopic(topic: String) {}
    }

    fun getPushNotifier(): PushNotifier = desktopNotifier
}
