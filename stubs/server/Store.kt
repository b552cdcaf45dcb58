// Part of the backend stand-in (see StubServer.kt): the in-memory store, seeded from JSON files
// (stubs/server/*.json, copied to the class path under stubserver/).
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.util.UUID

class Store {
    /** Named collections of JSON records; each record has an "_id". */
    val collections = mutableMapOf<String, MutableList<JsonObject>>()
    /** Single values (settings such as the newest app version). */
    val values = mutableMapOf<String, JsonElement>()
    /** Issued tokens → user id. */
    val tokens = mutableMapOf<String, String>()

    init { seed("seed.json") }

    /** Adds the collections and values of a seed file: {"collections": {name: [..]}, "values": {..}}. */
    fun seed(file: String) {
        val text = Store::class.java.getResourceAsStream("/stubserver/$file")?.use { it.readBytes().decodeToString() }
            ?: error("seed file $file is not on the class path")
        val root = StubServer.json.parseToJsonElement(text) as JsonObject
        (root["collections"] as? JsonObject)?.forEach { (name, list) ->
            collection(name) += (list as JsonArray).map { it as JsonObject }
        }
        (root["values"] as? JsonObject)?.forEach { (k, v) -> values[k] = v }
    }

    fun collection(name: String): MutableList<JsonObject> = collections.getOrPut(name) { mutableListOf() }

    fun find(name: String, id: String): JsonObject? = collection(name).firstOrNull { it.string("_id") == id }

    fun insert(name: String, record: JsonObject): JsonObject {
        val withId = if (record.string("_id") == null) JsonObject(record + ("_id" to JsonPrimitive(UUID.randomUUID().toString()))) else record
        collection(name) += withId
        return withId
    }

    /** Replaces the record with the same _id by the given one with the changes applied. */
    fun update(name: String, id: String, changes: Map<String, JsonElement>): JsonObject {
        val list = collection(name)
        val i = list.indexOfFirst { it.string("_id") == id }.takeIf { it >= 0 } ?: throw ApiException(404, "$name $id not found")
        return JsonObject(list[i] + changes).also { list[i] = it }
    }

    fun issueToken(userId: String): String = UUID.randomUUID().toString().also { tokens[it] = userId }
}

fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

/** A page of a list: page counts from 1. */
fun <T> List<T>.page(page: Int, limit: Int): List<T> = drop((page - 1).coerceAtLeast(0) * limit).take(limit)
