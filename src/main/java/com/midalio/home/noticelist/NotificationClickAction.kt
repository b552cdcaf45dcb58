package com.midalio.home.noticelist

import com.selvario.models.home.Notification

/**
 * Sends title, body and image in that order; each missing field becomes an empty string.
 */
internal class NotificationClickAction(
    private val goNoticeScreen: (String, String, String) -> Unit,
    private val item: Notification
) : () -> Unit {
    override fun invoke() {
        goNoticeScreen(
            item.notificationTitle.orEmpty(),
            item.notificationBody.orEmpty(),
            item.image.orEmpty()
        )
    }
}
