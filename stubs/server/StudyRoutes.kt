// Part of the backend stand-in (see StubServer.kt): the study endpoints (bought packages, a course's
// chapters paged with its case laws, and the content of a package, sub-course, subject or chapter).
// Content records carry "ownerId" (what they sit in) and "packageId" (the package that sells them);
// isPurchased is computed from the signed-in user's paid or free purchases.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

fun StubServer.studyRoutes() {
    store.seed("study.json")

    // The tests the user has submitted.
    fun submitted(userId: String): Set<String> = store.collection("submissions")
        .filter { it.string("userId") == userId }.mapNotNull { it.string("testId") }.toSet()

    // A package with its course and instructors; its sub-courses when it has any.
    fun packageOf(id: String): JsonObject? = store.find("packages", id)?.let { p ->
        val course = p.string("courseId")?.let { store.find("courses", it) }
        JsonObject(p + listOfNotNull(course?.let { "courseId" to it }))
    }

    // A content record as the app reads it: isPurchased for the user, and a test's access and submission.
    fun item(record: JsonObject, owned: Set<String>, done: Set<String>): JsonObject {
        val purchased = record.string("packageId") in owned
        val paid = (record["isPaid"] as? JsonPrimitive)?.booleanOrNull == true
        val extra = mutableMapOf<String, JsonElement>("isPurchased" to JsonPrimitive(purchased))
        if ("noOfQuestions" in record) {
            extra["access"] = buildJsonObject { put("isPaid", paid); put("isPurchased", purchased) }
            extra["submitted"] = JsonPrimitive(record.string("_id") in done)
        }
        return JsonObject(record + extra)
    }

    fun items(collection: String, ownerId: String, owned: Set<String>, done: Set<String>) =
        JsonArray(store.collection(collection).filter { it.string("ownerId") == ownerId }.map { item(it, owned, done) })

    // The signed-in user's paid packages, newest purchase last.
    route("GET", "study/packages") { call ->
        val owned = bought(call.userId())
        Reply(JsonArray(owned.mapNotNull { id -> packageOf(id)?.let { p -> buildJsonObject { put("_id", id); put("packageId", p) } } }))
    }

    // A course's sub-courses (the topic's chapters, the Exam tab's sub-courses), paged, with the course's case laws.
    route("GET", "courses/{courseId}/subcourses") { call ->
        call.userId()
        val courseId = call.param("courseId")
        store.find("courses", courseId) ?: throw ApiException(404, "Course not found")
        val page = call.int("page", 1)
        val limit = call.int("limit", 10).coerceAtLeast(1)
        val all = store.collection("subcourses").filter { it.string("courseId") == courseId }
        val rows = all.page(page, limit).map { sc ->
            val packages = (sc["packages"] as? JsonArray).orEmpty().mapNotNull { packageOf(it.jsonPrimitive.content) }
            val ids = packages.map { it.string("_id") }
            val counts = listOf("subjects", "videos", "notes", "tests").associateWith { c ->
                JsonPrimitive(store.collection(c).count { it.string("packageId") in ids || it.string("subCourseId") == sc.string("_id") })
            }
            JsonObject(sc + counts + ("packages" to JsonArray(packages)))
        }
        val body = buildJsonObject {
            put("statusCode", 200); put("message", "Success"); put("data", JsonArray(rows))
            put("currentPage", page); put("totalPages", ((all.size + limit - 1) / limit).coerceAtLeast(1))
            put("suggestedLaws", JsonArray(store.collection("caseLaws").filter { it.string("courseId") == courseId }))
        }
        Reply(raw = StubServer.json.encodeToString(JsonElement.serializer(), body).encodeToByteArray())
    }

    // What sits in a package, sub-course, subject or chapter.
    route("GET", "study/contents/{ownerId}") { call ->
        val userId = call.userId()
        val owned = bought(userId)
        val ownerId = call.param("ownerId")
        Reply(JsonObject(listOf("subjects", "chapters", "videos", "notes", "tests").associateWith { items(it, ownerId, owned, submitted(userId)) }))
    }

    // The chapters in an owner (a package's are every chapter it sells), each with its videos, notes or tests (type = videos|notes|tests).
    route("GET", "study/chapters/{ownerId}") { call ->
        val userId = call.userId()
        val owned = bought(userId)
        val type = call.query["type"] ?: "videos"
        if (type !in setOf("videos", "notes", "tests")) throw ApiException(400, "Unknown type $type")
        val id = call.param("ownerId")
        val chapters = store.collection("chapters").filter { it.string("ownerId") == id || it.string("packageId") == id }
        Reply(JsonArray(chapters.map { ch -> JsonObject(ch + (type to items(type, ch.string("_id")!!, owned, submitted(userId)))) }))
    }

    // The package that sells a video or a test, for the purchase dialog.
    route("GET", "study/content-package/{type}/{id}") { call ->
        call.userId()
        val collection = mapOf("video" to "videos", "test" to "tests", "note" to "notes")[call.param("type")]
            ?: throw ApiException(400, "Unknown type ${call.param("type")}")
        val record = store.find(collection, call.param("id")) ?: throw ApiException(404, "Content not found")
        Reply(JsonPrimitive(record.string("packageId")))
    }
}
