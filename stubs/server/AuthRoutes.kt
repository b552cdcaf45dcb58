// Part of the backend stand-in (see StubServer.kt): the auth endpoints. Users live in the "users"
// collection; an OTP is generated per request and printed on the console, which stands in for the
// SMS gateway.
package stubserver

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.random.Random

fun StubServer.authRoutes() {
    fun Call.field(name: String): String =
        body.string(name)?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiException(400, "$name is required")

    fun Call.mobile(): String = field("mobile").also {
        if (!Regex("\\d{10}").matches(it)) throw ApiException(400, "Please enter a valid 10-digit phone number")
    }

    fun user(mobile: String): JsonObject? = store.collection("users").firstOrNull { it.string("phoneNumber") == mobile }

    fun sendOtp(mobile: String, reset: Boolean) {
        val code = Random.nextInt(100000, 1000000).toString()
        store.collection("otps").removeIf { it.string("_id") == mobile }
        store.insert("otps", buildJsonObject { put("_id", mobile); put("code", code); put("reset", reset) })
        println("[SMS] OTP for +977 $mobile: $code")
    }

    /** Whether the OTP sent to the number is a reset one; "Invalid OTP" unless it matches (and is for [reset] when given). */
    fun Call.checkOtp(mobile: String, reset: Boolean? = null): Boolean {
        val otp = store.find("otps", mobile)?.takeIf { it.string("code") == field("otp") } ?: throw ApiException(400, "Invalid OTP")
        return (otp.string("reset") == "true").also { if (reset != null && it != reset) throw ApiException(400, "Invalid OTP") }
    }

    fun spendOtp(mobile: String) = store.collection("otps").removeIf { it.string("_id") == mobile }

    fun Call.password(): String = field("password").also {
        if (it.length < 6) throw ApiException(400, "Password must be at least 6 characters")
    }

    fun signIn(user: JsonObject) = buildJsonObject {
        put("token", store.issueToken(user.string("_id")!!))
        put("isRegistered", true)
        listOf("_id", "name", "phoneNumber", "email", "image", "studentId").forEach { put(it, user.string(it)) }
    }

    // Sign-up or OTP login: an OTP for any valid number; the answer tells whether it is registered.
    route("POST", "auth/send-otp") { call ->
        val mobile = call.mobile()
        sendOtp(mobile, reset = false)
        Reply(buildJsonObject { put("isRegistered", user(mobile) != null) }, "OTP sent to $mobile")
    }

    // A registered number signs in; a new one is verified and keeps its OTP for the registration.
    // A reset OTP is only checked here and spent by change-password.
    route("POST", "auth/verify-otp") { call ->
        val mobile = call.mobile()
        val reset = call.checkOtp(mobile)
        val user = user(mobile)
        if (reset || user == null) return@route Reply(buildJsonObject { put("isRegistered", user != null) }, "OTP verified")
        spendOtp(mobile)
        Reply(signIn(user), "Logged in")
    }

    route("POST", "auth/register") { call ->
        val mobile = call.mobile()
        if (user(mobile) != null) throw ApiException(409, "This number is already registered. Please log in.")
        call.checkOtp(mobile, reset = false)
        val name = call.field("name")
        val password = call.password()
        val studentId = "S-${1001 + store.collection("users").size}"
        val user = store.insert("users", buildJsonObject {
            put("name", name); put("phoneNumber", mobile); put("password", password)
            put("email", call.body.string("email").orEmpty()); put("studentId", studentId)
        })
        spendOtp(mobile)
        Reply(signIn(user), "Account created")
    }

    route("POST", "auth/login") { call ->
        val mobile = call.mobile()
        val password = call.field("password")
        val user = user(mobile) ?: throw ApiException(404, "No account found with this number")
        if (user.string("password") != password) throw ApiException(400, "Incorrect password")
        Reply(signIn(user), "Logged in")
    }

    route("POST", "auth/forgot-password") { call ->
        val mobile = call.mobile()
        if (user(mobile) == null) throw ApiException(404, "No account found with this number")
        sendOtp(mobile, reset = true)
        Reply(message = "OTP sent to $mobile")
    }

    route("POST", "auth/change-password") { call ->
        val mobile = call.mobile()
        val user = user(mobile) ?: throw ApiException(404, "No account found with this number")
        call.checkOtp(mobile, reset = true)
        store.update("users", user.string("_id")!!, mapOf("password" to JsonPrimitive(call.password())))
        spendOtp(mobile)
        Reply(message = "Password changed. Please log in.")
    }
}
