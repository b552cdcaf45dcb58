/*
 * Checks the app's shared Json configuration, taken from ApiClient, against server-shaped records.
 * It verifies that _id maps to id, that absent fields take their defaults, that unknown keys are
 * ignored, and that a VideosResponse round-trips under the same keys. It also pins the TestAccess
 * rule for which tests may open.
 */
package com.selvario.models

import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.content.TestAccess
import com.selvario.models.home.HomeResponseWrapper
import com.selvario.models.home.VideosResponse
import com.selvario.network.ApiClient
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ModelsJsonTest {
    /**
     * ApiClient needs a local store, so it gets one in a fresh temporary folder; only its json
     * instance is used.
     */
    private val json = ApiClient(SLocalStoreRepository(Files.createTempDirectory("models").resolve("p").toFile())).json

    @Test
    fun `server records read _id as id and missing keys as their defaults`() {
        // The trailing "extra" key matches no field, so decoding succeeding shows that unknown
        // keys are ignored.
        val home = json.decodeFromString<HomeResponseWrapper>(
            """{"data":{"suggestedVideos":[{"_id":"v1","videoName":"Torts","duration":90}],
               "suggestedSubjects":[{"_id":"s1","subjectName":"Law"}],"liveNotices":[{"_id":"n1","title":"Exam"}],
               "liveTests":[{"_id":"t1","access":{"isPaid":true}}],"bannerResponseWrapper":[{"dashboardBanner":{"bannerId":"b1"}}],
               "meetings":[{"meetingId":"m1","isLive":true,"startDate":1700000000000}],"extra":1}}"""
        ).data!!
        val video = home.suggestedVideos!!.single()
        assertEquals("v1", video.id)
        // isPurchased is absent from the input, so its default of false applies.
        assertFalse(video.isPurchased)
        assertEquals("s1", home.suggestedSubjects!!.single().id)
        assertEquals("n1", home.liveNotices!!.single().id)
        assertEquals("t1", home.liveTests!!.single().id)
        assertEquals("b1", home.bannerResponseWrapper!!.single().dashboardBanner.bannerId)
        assertEquals(1700000000000, home.meetings!!.single().startDate)
        // The video screen gets the video as JSON and reads it back under the same keys.
        val sent = json.encodeToString(VideosResponse.serializer(), video)
        // Encoding writes the key back as _id, so what the video screen receives decodes under the
        // same rule.
        assertTrue(sent.contains("\"_id\":\"v1\""))
        assertEquals(video, json.decodeFromString<VideosResponse>(sent))
    }

    @Test
    fun `a test opens when it is free or bought`() {
        assertTrue(TestAccess().canOpen())
        assertTrue(TestAccess(isPaid = false).canOpen())
        assertTrue(TestAccess(isPaid = true, isPurchased = true).canOpen())
        // Paid with the purchase flag left at its default counts as not bought, the same as an
        // explicit false.
        assertFalse(TestAccess(isPaid = true).canOpen())
        assertFalse(TestAccess(isPaid = true, isPurchased = false).canOpen())
    }
}
