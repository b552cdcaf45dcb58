package com.selvario.common.triggerer

import androidx.compose.runtime.mutableStateOf

/** Flags one screen raises so that another reloads when it is shown again. */
object Trigger {
    val shouldRefreshStudy = mutableStateOf(false)
    val shouldRefreshTopic = mutableStateOf(false)
    val shouldRefreshStore = mutableStateOf(false)
}
