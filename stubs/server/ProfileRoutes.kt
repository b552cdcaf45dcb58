// Part of the backend stand-in (see StubServer.kt): the profile endpoints. Sign-out and account
// deletion end the server session. Transactions are the user's "purchases" (kept by the store
// endpoints), newest first. The leaderboard ranks users by the scores of their kept "submissions"
// (kept by the test endpoints); the last submission of each test counts. Desktop login: a
// signed-out desktop opens a QR session (its code is the QR's data), a signed-in user approves
// that code, and the desktop then picks up its sign-in.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.time.Instant
import java.util.UUID

fun StubServer.profileRoutes() {
    route("POST", "auth/logout") { call ->
        call.userId()
        store.tokens.remove(call.token)
        Reply(message = "Logged out")
    }

    // As the app's dialog says: the account's data goes and its sessions end; the number can still sign in.
    route("DELETE", "auth/account") { call ->
        val userId = call.userId()
        store.collections.values.forEach { records -> records.removeIf { it.string("userId") == userId } }
        store.tokens.values.removeIf { it == userId }
        Reply(message = "Your account data has been deleted")
    }

    route("GET", "profile/transactions") { call ->
        val userId = call.userId()
        val purchases = store.collection("purchases").filter { it.string("userId") == userId }
            .asReversed().sortedByDescending { p -> p.string("createdAt")?.let { runCatching { Instant.parse(it) }.getOrNull() } }
        Reply(JsonArray(purchases.map { p ->
            val pkg = p.string("packageId")?.let { store.find("packages", it) }
            JsonObject(p - "userId" + ("packageName" to (pkg?.get("packageName") ?: JsonNull)))
        }))
    }

    route("GET", "profile/leaderboard") { call ->
        val me = call.userId()
        val kept = store.collection("submissions").associateBy { it.string("userId") to it.string("testId") }.values
        val rows = kept.groupBy { it.string("userId") }.mapNotNull { (userId, subs) ->
            val user = userId?.let { store.find("users", it) } ?: return@mapNotNull null
            Triple(user, subs.sumOf { it.string("score")?.toDoubleOrNull() ?: 0.0 }, subs.size)
        }.sortedByDescending { it.second }
        Reply(JsonArray(rows.map { (user, score, tests) ->
            buildJsonObject {
                put("rank", 1 + rows.count { it.second > score })
                put("_id", user.string("_id")); put("name", user.string("name")); put("image", user.string("image"))
                put("score", score); put("testsTaken", tests); put("isMe", user.string("_id") == me)
            }
        }))
    }

    route("POST", "auth/qr-session") { _ ->
        val session = store.insert("qrSessions", buildJsonObject { put("_id", UUID.randomUUID().toString()) })
        Reply(buildJsonObject { put("qrData", session.string("_id")) })
    }

    // The desktop's sign-in once its code is approved; the session then ends.
    route("GET", "auth/qr-session/{qrData}") { call ->
        val session = store.find("qrSessions", call.param("qrData")) ?: throw ApiException(404, "This QR code has expired")
        val user = session.string("userId")?.let { store.find("users", it) } ?: return@route Reply(message = "Waiting for approval")
        store.collection("qrSessions").remove(session)
        Reply(buildJsonObject {
            put("token", store.issueToken(user.string("_id")!!))
            put("isRegistered", true)
            listOf("_id", "name", "phoneNumber", "email", "image", "studentId").forEach { put(it, user.string(it)) }
        }, "Logged in")
    }

    route("POST", "auth/desktop-login") { call ->
        val userId = call.userId()
        val code = call.body.string("qrData")?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiException(400, "qrData is required")
        val session = store.find("qrSessions", code) ?: throw ApiException(404, "Invalid or expired code")
        if (session.string("userId") != null) throw ApiException(409, "This code has already been used")
        store.update("qrSessions", code, mapOf("userId" to JsonPrimitive(userId)))
        Reply(message = "Desktop logged in")
    }
}
