package com.midalio.home.noticelist

import com.selvario.models.home.Notification

/**
 * Sends title, image and body in that order, the order the Notice route holds them (title, image,
 * description); each missing field becomes an empty string.
 */
internal class NotificationClickAction(
    private val goNoticeScreen: (String, String, String) -> Unit,
    private val item: Notification
) : () -> Unit {
    override fun invoke() {
        goNoticeScreen(
            item.notificationTitle.orEmpty(),
            item.image.orEmpty(),
            item.notificationBody.orEmpty()
        )
    }
}
