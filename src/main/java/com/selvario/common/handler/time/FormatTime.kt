package com.selvario.common.handler.time

/** A duration in seconds as "m:ss", or "h:mm:ss" from an hour on; no duration gives "". */
fun formatTime(duration: Number?): String {
    val total = duration?.toLong()?.coerceAtLeast(0) ?: return ""
    val hours = total / 3600
    val minutes = (total % 3600) / 60
    val seconds = total % 60
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%d:%02d".format(minutes, seconds)
}
