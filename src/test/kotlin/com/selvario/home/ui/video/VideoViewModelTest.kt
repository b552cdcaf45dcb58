/*
 * Checks the video view models against the stub server. It covers the served media file reaching
 * the player, progress and completion being saved and read back through the repository, and access
 * errors for missing files and unbought packages. It also covers the "more videos" list routing
 * each item, and the watched threshold. The server.mediaDir system property points the server at a
 * media folder per test. The polling helpers re-query the repository until a predicate holds,
 * because saves reach the server asynchronously.
 */
package com.selvario.home.ui.video

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.repository.ContentRepository
import com.selvario.models.home.VideosResponse
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.jupiter.api.AfterEach
import org.koin.core.parameter.parametersOf
import stubserver.PaymentGateway
import stubserver.string
import testsupport.BackendTest
import java.io.File
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class VideoViewModelTest : BackendTest() {
    @AfterEach
    fun clearMediaDir() {
        // System properties are JVM-wide, so without this a later test would see a media folder
        // from a finished test's temporary directory.
        System.clearProperty("server.mediaDir")
    }

    /**
     * Builds the view model as navigation would, with the id plus the video as JSON under "video";
     * only id and videoName are set, and the other fields keep their model defaults.
     */
    private fun player(id: String): VideoViewModel {
        val json = Json.encodeToString(VideosResponse.serializer(), VideosResponse(id = id, videoName = "V"))
        return koin.get { parametersOf(SavedStateHandle(mapOf("id" to id, "video" to json))) }
    }

    /** The newest list as the server gives it, asked again until [predicate] holds. */
    private fun listedVideo(id: String, predicate: (VideosResponse?) -> Boolean) = flow {
        // Loops until await's predicate matches or its 10 s timeout cancels the flow; each pass
        // makes a new getNewVideos call.
        while (true) {
            val status = koin.get<ContentRepository>().getNewVideos().await { it !is ResponseStatus.Loading }
            // Emits null when the request failed or no content item holds a video with this id, so
            // the predicate also sees those cases.
            emit((status as? ResponseStatus.Success)?.data?.data?.firstNotNullOfOrNull { c -> c.video?.takeIf { it.id == id } })
            delay(50)
        }
    }.await(predicate = predicate)

    @Test
    fun `the player gets the served file, and its progress and completion are kept for the lists`() {
        val media = File(dataDir.toFile(), "media").apply { mkdirs() }
        // The test compares the downloaded file with this one byte for byte, so a few bytes
        // suffice and the content need not be playable.
        File(media, "sample.mp4").writeBytes(byteArrayOf(0, 0, 0, 24, 102, 116, 121, 112))
        System.setProperty("server.mediaDir", media.path)
        signIn()
        val vm = player("vid1")
        // videoFile holds a local file path and stays null until the file has been fetched.
        val file = vm.videoFile.await { it != null }!!
        assertContentEquals(File(media, "sample.mp4").readBytes(), File(file).readBytes())

        // onProgress takes position and duration in seconds; 4 of 10 is 40 percent, below the
        // watched threshold, so only the saved position is asserted.
        vm.onProgress(4, 10)
        assertEquals(4, vm.videoState.await { it.savedProgressInSeconds == 4 }.savedProgressInSeconds)
        // 10 of 10 reaches the 95 percent threshold, which sets isCompleted.
        vm.onProgress(10, 10)
        assertTrue(vm.videoState.await { it.isCompleted }.isCompleted)
        listedVideo("vid1") { it?.isCompleted == true }

        // Paused at 6 s: reopening the video gets that position from the server.
        vm.onProgress(6, 10)
        // saveProgress sends the last reported position (6 s) to the server; the check below
        // requires the earlier completion to survive it.
        vm.saveProgress()
        val repository = koin.get<ContentRepository>()
        flow { while (true) { emit(repository.getVideo("vid1").await { it is ResponseStatus.Success }); delay(50) } }
            .await { (it as ResponseStatus.Success).data?.data?.let { v -> v.savedProgressInSeconds == 6 && v.isCompleted == true } == true }
    }

    @Test
    fun `a missing video file or an unbought video is an error, not a crash`() {
        // This folder is never created, so vid1's file cannot be found.
        System.setProperty("server.mediaDir", dataDir.resolve("empty").toString())
        signIn()
        assertTrue(player("vid1").commonUiState.await { it.error != null }.error!!.contains("missing"))
        // vid3 belongs to a paid package the seeded user has not bought, and this error comes
        // before any file lookup, as the later "missing" error shows.
        assertEquals("Buy the package to watch this video", player("vid3").commonUiState.await { it.error != null }.error)
        // An unpaid attempt opens nothing; only the settled purchase does.
        val attempt = server.store.insert("purchases", buildJsonObject { put("userId", "u1"); put("packageId", "pkg-ballb-complete"); put("status", "unpaid") })
        assertEquals("Buy the package to watch this video", player("vid3").commonUiState.await { it.error != null }.error)
        // Once the purchase is paid, vid3 passes the access check and then fails like vid1 on the
        // missing file.
        PaymentGateway(server.store).markPaid(attempt.string("_id")!!)
        assertTrue(player("vid3").commonUiState.await { it.error != null }.error!!.contains("missing"))
    }

    @Test
    fun `more videos, a free video plays, a locked one opens its package, a note opens its PDF`() {
        signIn()
        val vm = koin.get<NewVideoViewModel>()
        val contents = vm.contents.await { it != null }!!
        // A thread-safe list, since the open callbacks may run on threads other than the test's.
        val opened = java.util.concurrent.CopyOnWriteArrayList<String>()
        for (id in listOf("vid1", "vid3", "note1")) {
            val content = contents.first { it.video?.id == id || it.note?.id == id }
            // open takes three callbacks, for a playable video, a note's PDF and a locked video's
            // package; each one records which of them fired.
            vm.open(content, { videoId, json -> opened += "video $videoId ${Json.decodeFromString(VideosResponse.serializer(), json).videoName}" },
                { name, url -> opened += "pdf $name ${url.substringAfterLast('/')}" }, { opened += "package $it" })
        }
        // open may finish asynchronously, so this polls every 20 ms until all three items have
        // reported.
        flow { while (true) { emit(opened.size); delay(20) } }.await { it == 3 }
        // Compared as a set because the order in which the callbacks fire is not fixed.
        assertEquals(setOf("video vid1 Constitution: an overview", "package pkg-ballb-complete", "pdf Constitution summary notes constitution-notes.pdf"), opened.toSet())
    }

    @Test
    fun `a video counts as watched in its last 5 percent`() {
        // The threshold is 95 percent of the duration: 94 of 100 falls short, 95 counts, and a
        // zero duration never counts.
        assertFalse(VideoViewModel.isWatched(94, 100))
        assertTrue(VideoViewModel.isWatched(95, 100))
        assertFalse(VideoViewModel.isWatched(0, 0))
    }
}
