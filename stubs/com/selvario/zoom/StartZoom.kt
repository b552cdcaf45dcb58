// Stand-in for the Zoom meeting SDK's mobile path (startZoom), which cannot be had here. The
// dashboard calls it only where the platform is not desktop; on this desktop the code's own branch
// opens the meeting's URL instead. Without the SDK no session starts: the caller is told at once.
package com.selvario.zoom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun startZoom(
    signature: String,
    meetingId: String,
    meetingPassword: String,
    studentId: String,
    email: String,
    studentName: String,
    onSessionStarted: (String) -> Unit,
    onRedirectPageLoaded: (String) -> Unit,
    onSessionResultDialogDismiss: (Boolean) -> Unit,
) {
    LaunchedEffect(meetingId) { onSessionResultDialogDismiss(false) }
}
