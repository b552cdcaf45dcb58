// Stand-in for the app's own backend REST server, which cannot be had here. A small HTTP server
// (the JDK's com.sun.net.httpserver) with an in-memory store seeded from the *.json files beside
// this file. It answers the endpoints the repositories call, in the server's JSON envelope
// {statusCode, message, data}; a signed-in call carries "Authorization: Bearer <token>".
// Start it with the README's command, or in-process (tests) with StubServer(port = 0).start().
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/** A failed call: answered with this status and message. */
class ApiException(val status: Int, override val message: String) : RuntimeException(message)

class Call(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val body: JsonObject,
    val headers: Map<String, String>,
    private val store: Store,
) {
    val token: String? = headers["authorization"]?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

    /** The signed-in user's id, or a 401 when the token is missing or unknown. */
    fun userId(): String = token?.let { store.tokens[it] } ?: throw ApiException(401, "Unauthorized: please log in again")

    fun param(name: String): String = params[name] ?: query[name] ?: throw ApiException(400, "$name is required")
    fun int(name: String, default: Int): Int = (query[name] ?: params[name])?.toIntOrNull() ?: default
}

class Reply(val data: JsonElement = JsonNull, val message: String = "Success", val status: Int = 200, val raw: ByteArray? = null, val contentType: String = "application/json")

private class Route(val method: String, val segments: List<String>, val handler: (Call) -> Reply)

class StubServer(port: Int = 0, host: String = "127.0.0.1") {
    val store = Store()
    private val routes = mutableListOf<Route>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(host, port), 0)
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    init {
        statusRoutes()
        authRoutes()
        dashboardRoutes()
        studyRoutes()
        testsRoutes()
        storeRoutes()
        contentRoutes()
        profileRoutes()
        server.executor = Executors.newFixedThreadPool(4)
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes += Route(method, path.trim('/').split('/'), handler)
    }

    fun start(): StubServer = apply { server.start() }
    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val segments = exchange.requestURI.path.trim('/').split('/')
            val (route, params) = routes.firstNotNullOfOrNull { r -> match(r, exchange.requestMethod, segments)?.let { r to it } }
                ?: throw ApiException(404, "Not found: ${exchange.requestMethod} ${exchange.requestURI.path}")
            val text = exchange.requestBody.readBytes().decodeToString()
            val body = if (text.isBlank()) JsonObject(emptyMap()) else json.parseToJsonElement(text) as? JsonObject ?: JsonObject(emptyMap())
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            synchronized(store) { route.handler(Call(exchange.requestMethod, exchange.requestURI.path, params, query(exchange.requestURI.rawQuery), body, headers, store)) }
        } catch (e: ApiException) {
            Reply(message = e.message, status = e.status)
        } catch (e: Exception) {
            Reply(message = "Server error: ${e.message}", status = 500)
        }
        val bytes = reply.raw ?: json.encodeToString(JsonElement.serializer(), buildJsonObject {
            put("statusCode", reply.status); put("message", reply.message); put("data", reply.data)
        }).encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong().takeIf { it > 0 } ?: -1)
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun match(route: Route, method: String, segments: List<String>): Map<String, String>? {
        if (route.method != method || route.segments.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        for ((pattern, actual) in route.segments.zip(segments)) {
            if (pattern.startsWith("{")) params[pattern.trim('{', '}')] = URLDecoder.decode(actual, Charsets.UTF_8)
            else if (pattern != actual) return null
        }
        return params
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.contains('=') }
        .associate { URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8) }

    companion object {
        val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    }
}

/** Starts the server on the port given by -Dserver.port (default 8080) until the process ends. */
fun main() {
    val server = StubServer(port = System.getProperty("server.port")?.toIntOrNull() ?: 8080).start()
    println("Stub server listening on ${server.baseUrl}")
}
