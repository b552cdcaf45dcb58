/*
 * Wraps one notice as a click callback passing its title, notice and description, each null as an
 * empty string.
 */
package com.midalio.home.noticelist

import com.selvario.models.home.NoticeList

internal class NoticeClickAction(
    private val goNoticeScreen: (String, String, String) -> Unit,
    private val item: NoticeList
) : () -> Unit {
    override fun invoke() {
        goNoticeScreen(
            item.title.orEmpty(),
            item.notice.orEmpty(),
            item.description.orEmpty()
        )
    }
}
