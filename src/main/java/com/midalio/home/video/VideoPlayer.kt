/*
 * Wraps VlcVideoPlayer for Compose: the player is created once per composition position and
 * released when the composable leaves. Its Compose-state fields (frame, time, length, isPlaying)
 * drive the picture, the button label and the seek bar. When libvlc is missing or the player
 * cannot be built, a black 16:9 box with a message takes the whole place. Playback starts whenever
 * file changes to a non-null value, and the position goes out through an effect keyed on whole
 * seconds.
 */
package com.midalio.home.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.selvario.common.handler.time.formatTime
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.STextView

/**
 * Plays [file] from [startSeconds] with play/pause, a seek bar and the time. Reports the position
 * each second ([onProgress]), the end ([onFinished]), and [onStop] on pause and when it leaves.
 */
@Composable
fun VideoPlayer(
    file: String?,
    startSeconds: Int,
    onProgress: (positionSeconds: Int, durationSeconds: Int) -> Unit,
    onFinished: () -> Unit,
    onStop: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // runCatching turns a failing player construction into null, which gets the same fallback as a
    // missing libvlc.
    val player = remember { if (isVlcAvailable) runCatching { VlcVideoPlayer() }.getOrNull() else null }
    if (player == null) {
        Box(modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black), contentAlignment = Alignment.Center) {
            STextView(text = "Playing videos needs VLC (libvlc) on this computer.", color = Color.White)
        }
        // Returning here skips all the effects below, so none of the callbacks fire without a
        // player.
        return
    }
    // On leaving, onStop runs first, then release stops playback and frees the native player and
    // factory.
    DisposableEffect(player) {
        onDispose {
            onStop()
            player.release()
        }
    }
    // Keyed on file only: a new startSeconds for the same file does not restart or seek.
    LaunchedEffect(file) { if (file != null) player.play(file, startSeconds) }
    // Reassigned on every recomposition, so a finished event reaches the latest callback.
    player.onFinished = onFinished
    val seconds = (player.timeMillis / 1000).toInt()
    val total = (player.lengthMillis / 1000).toInt()
    // Runs only when the whole-second values change, so onProgress fires about once a second, not
    // on each timeChanged, and never while the length is still 0; 61500 ms of 300000 ms gives
    // onProgress(61, 300).
    LaunchedEffect(seconds, total) { if (total > 0) onProgress(seconds, total) }
    // Holds the slider fraction while the user drags; null means the slider follows playback.
    var seeking by remember { mutableStateOf<Float?>(null) }

    Column(modifier) {
        Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black), contentAlignment = Alignment.Center) {
            val frame = player.frame
            // Before the first frame there is a spinner while file is null, otherwise only black.
            if (frame != null) Image(bitmap = frame, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
            else if (file == null) CircularProgress()
        }
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // isPlaying is read before toggling so that only a pause, not a resume, calls onStop.
            TextButton(onClick = {
                val pausing = player.isPlaying
                player.togglePause()
                if (pausing) onStop()
            }, enabled = file != null) {
                STextView(text = if (player.isPlaying) "Pause" else "Play")
            }
            // The value is a 0..1 fraction of the length, and releasing seeks to fraction ×
            // length: 0.25 of 200000 ms seeks to 50000 ms. The slider stays disabled until a
            // length is known, which also keeps the division off zero.
            Slider(
                value = seeking ?: if (player.lengthMillis > 0) player.timeMillis.toFloat() / player.lengthMillis else 0f,
                onValueChange = { seeking = it },
                onValueChangeFinished = {
                    seeking?.let { player.seek((it * player.lengthMillis).toLong()) }
                    seeking = null
                },
                enabled = player.lengthMillis > 0,
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
            )
            // Whole seconds of position and length, both from the same values sent to onProgress.
            STextView(text = "${formatTime(seconds)} / ${formatTime(total)}")
        }
    }
}
