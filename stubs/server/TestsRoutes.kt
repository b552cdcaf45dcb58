// Part of the backend stand-in (see StubServer.kt): the tests endpoints. The courses (their
// sub-courses are served by the study routes), the tests of a sub-course, a test's questions (without the key), a submission
// scored from the test's answer key and kept per user, its result and solutions, and a package's
// analytics computed from the user's watched videos and kept submissions.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

fun StubServer.testsRoutes() {
    store.seed("tests.json")

    fun JsonObject.questions(): List<JsonObject> = (this["questions"] as? JsonArray).orEmpty().map { it.jsonObject }
    fun purchased(userId: String, packageId: String?) = packageId in bought(userId)
    // The dashboard's live tests are kept in "liveTests".
    fun test(call: Call) = call.param("testId").let { store.find("tests", it) ?: store.find("liveTests", it) }
        ?: throw ApiException(404, "Test not found")

    /** A test as listed: no questions and no key; whether the user may open it and has submitted it. */
    fun summary(test: JsonObject, userId: String): JsonObject {
        val paid = (test["isPaid"] as? JsonPrimitive)?.booleanOrNull == true
        val submitted = submission(userId, test.string("_id")!!) != null
        return JsonObject(links(test) - "questions" + mapOf(
            "testId" to JsonPrimitive(test.string("_id")),
            "noOfQuestions" to JsonPrimitive(test.questions().size),
            "isPurchased" to JsonPrimitive(paid && purchased(userId, test.string("packageId"))),
            "submitted" to JsonPrimitive(submitted),
            "submissionStatus" to JsonPrimitive(if (submitted) "submitted" else "pending"),
        ))
    }

    fun requireOpen(test: JsonObject, userId: String) {
        if ((test["isPaid"] as? JsonPrimitive)?.booleanOrNull == true && !purchased(userId, test.string("packageId")))
            throw ApiException(403, "Buy the package to take this test")
    }

    // Every course; the Exam tab keeps those shown in tests.
    route("GET", "courses") { call ->
        call.userId()
        Reply(JsonArray(store.collection("courses")))
    }

    route("GET", "subcourses/{subCourseId}/tests") { call ->
        val userId = call.userId()
        val subCourseId = call.param("subCourseId")
        // A sub-course's own tests, and the tests of the packages it lists.
        val packages = (store.find("subcourses", subCourseId)?.get("packages") as? JsonArray).orEmpty().map { it.jsonPrimitive.content }
        Reply(JsonArray(store.collection("tests")
            .filter { it.string("subCourseId") == subCourseId || it.string("packageId") in packages }.map { summary(it, userId) }))
    }

    route("GET", "tests/{testId}/questions") { call ->
        val userId = call.userId()
        val test = test(call)
        requireOpen(test, userId)
        Reply(buildJsonObject {
            put("testId", test.string("_id")); put("title", test.string("title")); put("duration", test["duration"] ?: JsonNull)
            put("questions", JsonArray(test.questions().map { JsonObject(links(it) - "answer" - "solution" - "media") }))
        })
    }

    route("POST", "tests/{testId}/submit") { call ->
        val userId = call.userId()
        val test = test(call)
        requireOpen(test, userId)
        val given: Map<String, Int> = (call.body["answers"] as? JsonArray).orEmpty().mapNotNull {
            val id = it.jsonObject.string("questionId") ?: return@mapNotNull null
            it.jsonObject["answer"]?.jsonPrimitive?.intOrNull?.let { answer -> id to answer }
        }.toMap()
        val marks = test.num("marksPerQuestion") ?: 1.0
        val negative = test.num("negativeMark") ?: 0.0
        val questions = test.questions()
        val correct = questions.count { q -> given[q.string("_id")]?.let { it == q["answer"]?.jsonPrimitive?.intOrNull } == true }
        val unanswered = questions.count { given[it.string("_id")] == null }
        val wrong = questions.size - correct - unanswered
        val kept = store.insert("submissions", buildJsonObject {
            put("userId", userId); put("testId", test.string("_id")); put("title", test.string("title"))
            put("answers", JsonObject(given.mapValues { JsonPrimitive(it.value) }))
            put("noOfQuestions", questions.size); put("correct", correct); put("wrong", wrong); put("unanswered", unanswered)
            put("score", correct * marks - wrong * negative); put("totalMarks", questions.size * marks)
            put("totalTime", call.body["totalTime"]?.jsonPrimitive?.intOrNull ?: 0)
            put("submittedAt", System.currentTimeMillis())
        })
        Reply(JsonObject(kept - "userId" - "answers"), "Test submitted")
    }

    route("GET", "tests/{testId}/result") { call ->
        val userId = call.userId()
        val kept = submission(userId, call.param("testId")) ?: throw ApiException(404, "This test has not been submitted yet")
        Reply(JsonObject(kept - "userId" - "answers"))
    }

    route("GET", "tests/{testId}/solutions") { call ->
        val userId = call.userId()
        val test = test(call)
        val answers = submission(userId, test.string("_id")!!)?.get("answers")?.jsonObject
            ?: throw ApiException(403, "Solutions open once the test is submitted")
        Reply(JsonArray(test.questions().map { q -> JsonObject(links(q) + ("userAnswer" to (answers[q.string("_id")] ?: JsonNull))) }))
    }

    route("GET", "packages/{packageId}/performance") { call -> Reply(performance(call.userId(), call.param("packageId"))) }
}

private fun JsonObject.num(key: String): Double? = (this[key] as? JsonPrimitive)?.doubleOrNull

private fun StubServer.submission(userId: String, testId: String) =
    store.collection("submissions").lastOrNull { it.string("userId") == userId && it.string("testId") == testId }

/** A package's analytics (the Performance screen and the home card), from the user's watched videos and kept submissions. */
fun StubServer.performance(userId: String, packageId: String): JsonObject {
    val videos = store.collection("videos").filter { it.string("packageId") == packageId }.mapNotNull { it.string("_id") }.toSet()
    val watched = store.collection("videoProgress").count {
        it.string("userId") == userId && it.string("videoId") in videos && (it["isCompleted"] as? JsonPrimitive)?.booleanOrNull == true
    }
    val tests = store.collection("tests").filter { it.string("packageId") == packageId && it.string("type") != "subjective" }
    val kept = tests.mapNotNull { t -> submission(userId, t.string("_id")!!)?.let { t to it } }
    val (chapter, complete) = tests.partition { it.string("type") == "chapter" }
    val scored = kept.sumOf { it.second.num("score") ?: 0.0 }
    val outOf = kept.sumOf { it.second.num("totalMarks") ?: 0.0 }
    return buildJsonObject {
        put("packageId", packageId)
        put("packageName", store.find("packages", packageId)?.string("packageName"))
        put("strength", if (outOf > 0) "${(scored * 100 / outOf).toInt()}%" else "0%")
        put("totalVideos", videos.size); put("watchedVideos", watched)
        put("totalChapterWiseTests", chapter.size); put("chapterWiseTestGiven", kept.count { it.first in chapter })
        put("totalCompleteTests", complete.size); put("completeTestGiven", kept.count { it.first in complete })
    }
}
