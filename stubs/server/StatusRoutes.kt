// Part of the backend stand-in (see StubServer.kt): the start-up endpoints.
package stubserver

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun StubServer.statusRoutes() {
    // Signed out: the status without a user. A token the server does not know: 401.
    route("GET", "status") { call ->
        val user = call.token?.let { store.find("users", call.userId()) }
        Reply(buildJsonObject {
            put("status", "active")
            put("shouldResetToken", user != null && user.string("pushToken") == null)
            put("user", user?.let { u -> buildJsonObject { put("_id", u.string("_id")); put("name", u.string("name")); put("phoneNumber", u.string("phoneNumber")) } } ?: JsonNull)
        })
    }
    route("GET", "app/version") { Reply(buildJsonObject { put("latestVersion", store.values["latestVersion"] ?: JsonPrimitive("1.0.0")) }) }
    route("POST", "push-token") { call ->
        val token = call.body["token"]?.let { (it as? JsonPrimitive)?.content } ?: throw ApiException(400, "token is required")
        store.update("users", call.userId(), mapOf("pushToken" to JsonPrimitive(token)))
        Reply(message = "Token saved")
    }
}
