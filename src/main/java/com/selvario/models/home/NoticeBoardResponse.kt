package com.selvario.models.home

import kotlinx.serialization.Serializable

/** A page of the notice board as the dashboard asks for it. */
@Serializable
data class NoticeBoardResponse(
    val noticeList: List<NoticeList>? = null
)
