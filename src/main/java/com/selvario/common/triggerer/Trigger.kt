package com.selvario.common.triggerer

import androidx.compose.runtime.mutableStateOf

/** Flags one screen raises so that another reloads when it is shown again. */
object Trigger {
    val shouldRefreshStudy = mutableStateOf(false)
    val shouldRefreshTopic = mutableStateOf(false)
    val shouldRefreshStore = mutableStateOf(false)
    /** Raised when a test is submitted, so the test lists show it as submitted. */
    val shouldRefreshTests = mutableStateOf(false)
}
