package com.midalio.home.video

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asComposeImageBitmap
import com.selvario.common.desktop.VlcDiscoverer
import org.jetbrains.skia.Bitmap
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.ImageInfo
import uk.co.caprica.vlcj.factory.MediaPlayerFactory
import uk.co.caprica.vlcj.factory.discovery.NativeDiscovery
import uk.co.caprica.vlcj.player.base.MediaPlayer
import uk.co.caprica.vlcj.player.base.MediaPlayerEventAdapter
import uk.co.caprica.vlcj.player.embedded.videosurface.CallbackVideoSurface
import uk.co.caprica.vlcj.player.embedded.videosurface.VideoSurfaceAdapters
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.BufferFormat
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.BufferFormatCallbackAdapter
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.RenderCallback
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.format.RV32BufferFormat
import java.nio.ByteBuffer

/** libvlc is there: found by VlcDiscoverer (the macOS bundle) or else by vlcj's own search (Linux, Windows). */
val isVlcAvailable: Boolean by lazy { VlcDiscoverer.isDiscovered() || runCatching { NativeDiscovery().discover() }.getOrDefault(false) }

/**
 * Plays a file with libvlc (vlcj) and hands each decoded frame to Compose as an ImageBitmap,
 * with the playing state, the time and the length as Compose state.
 */
class VlcVideoPlayer {
    var frame by mutableStateOf<ImageBitmap?>(null)
        private set
    var isPlaying by mutableStateOf(false)
        private set
    var timeMillis by mutableLongStateOf(0L)
        private set
    var lengthMillis by mutableLongStateOf(0L)
        private set
    var onFinished: () -> Unit = {}

    private val factory = MediaPlayerFactory("--quiet")
    private val player = factory.mediaPlayers().newEmbeddedMediaPlayer()
    // Two bitmaps in turn: one is drawn while the next frame is written into the other.
    private val bitmaps = arrayOf(Bitmap(), Bitmap())
    private var next = 0

    init {
        player.videoSurface().set(CallbackVideoSurface(object : BufferFormatCallbackAdapter() {
            override fun getBufferFormat(sourceWidth: Int, sourceHeight: Int) = RV32BufferFormat(sourceWidth, sourceHeight)
        }, object : RenderCallback {
            override fun lock(mediaPlayer: MediaPlayer) {}
            override fun unlock(mediaPlayer: MediaPlayer) {}
            override fun display(mediaPlayer: MediaPlayer, nativeBuffers: Array<ByteBuffer>, bufferFormat: BufferFormat, displayWidth: Int, displayHeight: Int) {
                // The buffer can be taller than the picture (aligned lines): only the shown part is copied.
                val info = ImageInfo(displayWidth, displayHeight, ColorType.BGRA_8888, ColorAlphaType.OPAQUE)
                val pitch = bufferFormat.pitches[0]
                val buffer = nativeBuffers[0].duplicate().apply { rewind() }
                val pixels = ByteArray(displayWidth * 4 * displayHeight)
                for (row in 0 until displayHeight) buffer.position(row * pitch).get(pixels, row * displayWidth * 4, displayWidth * 4)
                val bitmap = bitmaps[next].apply {
                    if (imageInfo != info) allocPixels(info)
                    installPixels(pixels)
                }
                next = 1 - next
                frame = bitmap.asComposeImageBitmap()
            }
        }, true, VideoSurfaceAdapters.getVideoSurfaceAdapter()))
        player.events().addMediaPlayerEventListener(object : MediaPlayerEventAdapter() {
            override fun playing(mediaPlayer: MediaPlayer) { isPlaying = true }
            override fun paused(mediaPlayer: MediaPlayer) { isPlaying = false }
            override fun stopped(mediaPlayer: MediaPlayer) { isPlaying = false }
            override fun finished(mediaPlayer: MediaPlayer) { isPlaying = false; onFinished() }
            override fun timeChanged(mediaPlayer: MediaPlayer, newTime: Long) { timeMillis = newTime }
            override fun lengthChanged(mediaPlayer: MediaPlayer, newLength: Long) { lengthMillis = newLength }
        })
    }

    fun play(file: String, startSeconds: Int) = player.media().play(file, ":start-time=$startSeconds")

    /** Pauses a playing video; plays a paused or finished one (a finished one from the start). */
    fun togglePause() = if (isPlaying) player.controls().setPause(true) else player.controls().play()

    fun seek(millis: Long) = player.controls().setTime(millis)

    fun release() {
        player.controls().stop()
        player.release()
        factory.release()
    }
}
