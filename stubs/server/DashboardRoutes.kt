// Part of the backend stand-in (see StubServer.kt): the dashboard endpoints. Home data is computed
// per signed-in user from the store: the catalogue's courses, videos and case laws, the success stories,
// each bought package's performance (as Performance computes it), and the dashboard's own records
// (stubs/server/dashboard.json); meetings and live tests are live while the clock is between their
// start and end; the details a user submits are kept on the user.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

private const val NOT_COMPLETED = "Not completed yet"
private val zoomSecret = java.util.UUID.randomUUID().toString()

fun StubServer.dashboardRoutes() {
    store.seed("dashboard.json")
    // Seed times are given relative to the server's start ("startInMinutes"/"endInMinutes"); the
    // app reads a meeting's times as epoch milliseconds and a test's as ISO-8601 text.
    val started = Instant.now().truncatedTo(ChronoUnit.MINUTES)
    for (name in listOf("zoomMeetings", "liveTests")) store.collection(name).replaceAll { r ->
        val start = (r["startInMinutes"] as? JsonPrimitive)?.intOrNull ?: return@replaceAll r
        val end = (r["endInMinutes"] as? JsonPrimitive)?.intOrNull ?: (start + 60)
        fun at(minutes: Int) = started.plus(minutes.toLong(), ChronoUnit.MINUTES)
            .let { if (name == "zoomMeetings") JsonPrimitive(it.toEpochMilli()) else JsonPrimitive(it.toString()) }
        JsonObject(r - "startInMinutes" - "endInMinutes" + mapOf("startDate" to at(start), "endDate" to at(end)))
    }

    route("GET", "home") { call ->
        val user = store.find("users", call.userId()) ?: throw ApiException(404, "User not found")
        Reply(buildJsonObject {
            put("bannerResponseWrapper", array(store.collection("banners")))
            put("suggestedVideos", array(store.collection("videos")))
            put("suggestedLaws", array(store.collection("caseLaws")))
            put("analytics", JsonArray(bought(call.userId()).map { performance(call.userId(), it) }))
            put("courses", array(store.collection("courses")))
            put("meetings", JsonArray(meetings()))
            put("liveTests", JsonArray(liveTests(call.userId())))
            put("liveNotices", array(store.collection("noticeBoard").filter { it.bool("isLive") }))
            put("reviews", array(store.collection("successStories").sortedBy { it.string("rank")?.toIntOrNull() ?: Int.MAX_VALUE }))
            put("shouldShowDialog", user.string("university").isNullOrBlank())
        })
    }

    route("GET", "notice") { call ->
        val all = store.collection("noticeBoard").sortedByDescending { it.string("createdAt") }
        val limit = call.int("limit", 10).coerceAtLeast(1)
        val page = call.int("page", 1)
        Reply(buildJsonObject {
            put("noticeList", array(all.page(page, limit)))
            put("currentPage", page)
            put("totalPages", (all.size + limit - 1) / limit)
        })
    }

    route("GET", "zoom/meetings") { call -> call.userId(); Reply(JsonArray(meetings())) }

    route("POST", "zoom/signature") { call ->
        val userId = call.userId()
        val meetingId = call.body.string("meetingId").orEmpty()
        val meeting = meetings().firstOrNull { it.string("meetingId") == meetingId } ?: throw ApiException(404, "Meeting not found")
        if (meeting.string("meetingPassword") != call.body.string("password")) throw ApiException(400, "Wrong meeting password")
        if (!meeting.bool("isLive")) throw ApiException(400, "This class has not started yet")
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(zoomSecret.toByteArray(), "HmacSHA256")) }
        val payload = "$meetingId.$userId.${Instant.now().epochSecond}"
        val signature = payload + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(payload.toByteArray()))
        Reply(buildJsonObject {
            put("signature", signature)
            put("meetingId", meetingId)
            put("meetingPassword", meeting.string("meetingPassword"))
            put("redirectUrl", meeting.string("joinUrl"))
            put("isMeetingLive", true)
        })
    }

    route("PUT", "user/update-profile") { call ->
        val userId = call.userId()
        val b = call.body
        val passedYear = b.string("passedYear").orEmpty()
        if (listOf("university", "college").any { b.string(it).isNullOrBlank() } || passedYear.isBlank())
            throw ApiException(400, "Please choose your university, college and pass year")
        val roll = b.string("rollNumber")
        if (passedYear != NOT_COMPLETED && (roll == null || !Regex("""\d{2}-\d{4}-\d{4}""").matches(roll)))
            throw ApiException(400, "Please enter your 4 digit roll no.")
        val keys = listOf("university", "college", "passedYear", "rollNumber", "isOption1", "isOption2", "isOption3")
        val user = store.update("users", userId, keys.associateWith { b[it] ?: JsonPrimitive(null as String?) })
        Reply(JsonObject(user.filterKeys { it in keys + "_id" }), "Profile updated")
    }
}

private fun array(records: List<JsonObject>) = JsonArray(list(records))

private fun JsonObject.bool(key: String) = (this[key] as? JsonPrimitive)?.booleanOrNull == true

/** Records as the app reads them: "id" beside "_id". */
private fun list(records: List<JsonObject>) = records.map { r -> JsonObject(r + ("id" to (r["_id"] ?: JsonPrimitive(null as String?)))) }

private fun JsonObject.time(key: String): Instant =
    string(key)!!.let { it.toLongOrNull()?.let(Instant::ofEpochMilli) ?: Instant.parse(it) }

private fun live(r: JsonObject, now: Instant): Boolean = r.time("startDate") <= now && now < r.time("endDate")

/** Meetings not yet ended, soonest first, with isLive from the clock. */
private fun StubServer.meetings(): List<JsonObject> {
    val now = Instant.now()
    return list(store.collection("zoomMeetings").filter { it.time("endDate") > now }
        .sortedBy { it.time("startDate") }
        .map { JsonObject(it + ("isLive" to JsonPrimitive(live(it, now)))) })
}

/** Tests not yet ended; students may start one once it has begun, and see whether they submitted it. */
private fun StubServer.liveTests(userId: String): List<JsonObject> {
    val now = Instant.now()
    val done = store.collection("submissions").filter { it.string("userId") == userId }.map { it.string("testId") }
    return list(store.collection("liveTests").filter { it.time("endDate") > now }
        .sortedBy { it.time("startDate") }
        .map { JsonObject(it + ("shouldAllowStudents" to JsonPrimitive(live(it, now))) + ("submitted" to JsonPrimitive(it.string("_id") in done))) })
}
