// Part of the backend stand-in (see StubServer.kt): the store endpoints. Collections: "courses",
// "subcourses" (a sub-course lists its package ids), "packages" (a package names its courseId),
// "reviews" (by packageId) and "purchases" {userId, packageId, status: "paid" | "free" | "unpaid", amount, createdAt}: a
// package is bought when the user has a "paid" or "free" purchase of it.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.put
import java.time.Instant

fun StubServer.storeRoutes() {
    store.seed("store.json")
    val gateway = PaymentGateway(store)

    fun isBought(userId: String, packageId: String) = packageId in bought(userId)

    fun activePackages() = store.collection("packages").filter { (it["status"] as? JsonPrimitive)?.content != "false" }

    fun price(pkg: JsonObject) = (pkg["packageDiscountPrice"] as? JsonPrimitive)?.doubleOrNull
        ?: (pkg["packagePrice"] as? JsonPrimitive)?.doubleOrNull ?: 0.0

    // A package as the app reads it: its course and sub-course filled in, whether this user bought it.
    fun view(pkg: JsonObject, userId: String, full: Boolean = false): JsonObject {
        val fields = pkg.toMutableMap()
        if (!full) listOf("modules", "whatYouWillLearn", "faq").forEach { fields.remove(it) }
        // Without a discount the package sells at its list price.
        fields.getOrPut("packageDiscountPrice") { pkg["packagePrice"] ?: JsonNull }
        fields["courseId"] = pkg.string("courseId")?.let { store.find("courses", it) } ?: JsonNull
        fields["isPurchased"] = JsonPrimitive(isBought(userId, pkg.string("_id")!!))
        if (full) fields["topReviews"] = JsonArray(store.collection("reviews").filter { it.string("packageId") == pkg.string("_id") })
        return JsonObject(fields)
    }

    // The Packages tab: each course that has active packages, with them.
    route("GET", "store") { call ->
        val userId = call.userId()
        val byCourse = activePackages().groupBy { it.string("courseId") }
        Reply(JsonArray(store.collection("courses").mapNotNull { course ->
            val packages = byCourse[course.string("_id")] ?: return@mapNotNull null
            buildJsonObject {
                put("courseId", course.string("_id")); put("courseName", course.string("courseName") ?: "")
                put("image", course["image"] ?: JsonNull)
                put("packages", JsonArray(packages.map { view(it, userId) }))
            }
        }))
    }

    // A course's active packages grouped by sub-course, in the sub-courses' order.
    route("GET", "store/course/{courseId}/subcourses") { call ->
        val userId = call.userId()
        val courseId = call.param("courseId")
        store.find("courses", courseId) ?: throw ApiException(404, "Course not found")
        val packages = activePackages().filter { it.string("courseId") == courseId }
        val groups = store.collection("subcourses").filter { it.string("courseId") == courseId }
            .sortedBy { it.string("index")?.toIntOrNull() ?: Int.MAX_VALUE }
            .mapNotNull { sub ->
                val ids = (sub["packages"] as? JsonArray).orEmpty().map { (it as JsonPrimitive).content }
                val inSub = packages.filter { it.string("_id") in ids }.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                buildJsonObject { put("subCourse", sub); put("total", inSub.size); put("courses", JsonArray(inSub.map { view(it, userId) })) }
            }
        Reply(buildJsonObject { put("subCourses", JsonArray(groups)) })
    }

    // A package's description: modules with their contents, reviews and FAQ.
    route("GET", "store/package/{packageId}") { call ->
        val pkg = store.find("packages", call.param("packageId")) ?: throw ApiException(404, "Package not found")
        Reply(view(pkg, call.userId(), full = true))
    }

    // A purchase request. A free package is granted at once; otherwise the attempt is recorded as
    // "unpaid" and the gateway is asked to charge it; it becomes "paid" only when the gateway says so.
    route("POST", "store/purchase") { call ->
        val userId = call.userId()
        val packageId = (call.body["packageId"] as? JsonPrimitive)?.content ?: throw ApiException(400, "packageId is required")
        val pkg = activePackages().firstOrNull { it.string("_id") == packageId } ?: throw ApiException(404, "Package not found")
        if (isBought(userId, packageId)) throw ApiException(409, "You have already bought this package")
        val amount = price(pkg)
        val record = store.insert("purchases", buildJsonObject {
            put("userId", userId); put("packageId", packageId); put("status", if (amount <= 0.0) "free" else "unpaid")
            put("amount", amount); put("createdAt", Instant.now().toString())
        })
        val purchase = if (amount <= 0.0) record
            else store.update("purchases", record.string("_id")!!, mapOf<String, JsonElement>("status" to JsonPrimitive(gateway.charge(record.string("_id")!!, amount))))
        Reply(purchase, if (purchase.string("status") == "unpaid") "Payment not completed" else "Package unlocked")
    }
}

/** The packages the user bought: a "paid" purchase, or a free package granted ("free"); an "unpaid" attempt opens nothing. */
fun StubServer.bought(userId: String): Set<String> = store.collection("purchases")
    .filter { it.string("userId") == userId && it.string("status") in setOf("paid", "free") }
    .mapNotNull { it.string("packageId") }.toSet()
