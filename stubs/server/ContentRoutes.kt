// Part of the backend stand-in (see StubServer.kt): the content endpoints (videos and their progress,
// laws, notifications, success stories, policies) and the files they link to. PDFs and
// images are written on request (PDFBox, java.awt); a video is read from the media folder
// (-Dserver.mediaDir, default stubs/server/media), where README's ffmpeg command puts it.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

fun StubServer.contentRoutes() {
    store.seed("content.json")

    // Videos and notes, newest first: the "more videos" list beside the player.
    route("GET", "videos/new") { call ->
        val user = call.userId()
        val records = store.collection("videos").map { "video" to it } + store.collection("notes").map { "note" to it }
        val items = records.sortedByDescending { it.second.string("createdAt") }.map { (type, record) ->
            if (type == "video") buildJsonObject {
                put("type", type); put("title", record.string("videoName")); put("duration", record.string("duration"))
                put("isPaid", record["isPaid"] ?: JsonPrimitive(false)); put("video", videoFor(user, record))
            } else buildJsonObject {
                put("type", type); put("title", record.string("notesName")); put("pageCount", record["pageCount"] ?: JsonPrimitive(0))
                put("isPaid", record["isPaid"] ?: JsonPrimitive(false)); put("note", links(record))
            }
        }
        Reply(JsonArray(items.page(call.int("page", 1), call.int("limit", 20))))
    }
    // One video with its playable file and the user's saved progress. A paid video the user has not bought: 403.
    route("GET", "videos/{id}") { call ->
        val user = call.userId()
        val video = findVideo(call.param("id"))
        val shown = videoFor(user, video)
        if (shown["isPaid"]?.jsonPrimitive?.booleanOrNull == true && shown["isPurchased"]?.jsonPrimitive?.booleanOrNull != true)
            throw ApiException(403, "Buy the package to watch this video")
        val progress = store.find("videoProgress", "$user:${video.string("_id")}")
        Reply(JsonObject(shown + mapOf(
            "videoUrl" to JsonPrimitive("${baseUrl}files/${video.string("file") ?: "sample.mp4"}"),
            "savedProgressInSeconds" to (progress?.get("progressInSeconds") ?: JsonPrimitive(0)),
        )))
    }
    // Keeps the user's position in a video; once completed, a video stays completed.
    route("POST", "videos/{id}/progress") { call ->
        val user = call.userId()
        val videoId = call.param("id")
        findVideo(videoId)
        val seconds = call.body["progressInSeconds"]?.jsonPrimitive?.intOrNull?.takeIf { it >= 0 }
            ?: throw ApiException(400, "progressInSeconds is required")
        val key = "$user:$videoId"
        val completed = call.body["isCompleted"]?.jsonPrimitive?.booleanOrNull == true ||
            store.find("videoProgress", key)?.get("isCompleted")?.jsonPrimitive?.booleanOrNull == true
        val record = mapOf("progressInSeconds" to JsonPrimitive(seconds), "isCompleted" to JsonPrimitive(completed))
        val kept = if (store.find("videoProgress", key) == null)
            store.insert("videoProgress", JsonObject(record + mapOf("_id" to JsonPrimitive(key), "userId" to JsonPrimitive(user), "videoId" to JsonPrimitive(videoId))))
        else store.update("videoProgress", key, record)
        Reply(kept, "Progress saved")
    }

    route("GET", "laws/categories") { call ->
        call.userId()
        Reply(JsonArray(store.collection("lawCategories").map { c ->
            JsonObject(links(c) + ("count" to JsonPrimitive(store.collection("laws").count { it.string("categoryId") == c.string("_id") })))
        }))
    }
    route("GET", "laws/latest") { call ->
        call.userId()
        Reply(JsonArray(store.collection("laws").sortedByDescending { it.string("createdAt") }.page(call.int("page", 1), call.int("limit", 10)).map(::links)))
    }
    route("GET", "laws/categories/{id}") { call ->
        call.userId()
        val id = call.param("id")
        store.find("lawCategories", id) ?: throw ApiException(404, "Law category not found")
        Reply(JsonArray(store.collection("laws").filter { it.string("categoryId") == id }.sortedByDescending { it.string("createdAt") }
            .page(call.int("page", 1), call.int("limit", 20)).map(::links)))
    }

    // The user's own notifications and those sent to everyone, newest first.
    route("GET", "notifications") { call ->
        val user = call.userId()
        Reply(JsonArray(store.collection("notifications").filter { it.string("userId").let { u -> u == null || u == user } }
            .sortedByDescending { it.string("createdAt") }.page(call.int("page", 1), call.int("limit", 20)).map(::links)))
    }
    route("GET", "success-stories") { call ->
        call.userId()
        Reply(JsonArray(store.collection("successStories").sortedBy { it.string("rank")?.toIntOrNull() ?: Int.MAX_VALUE }
            .page(call.int("page", 1), call.int("limit", 20)).map(::links)))
    }
    // 1 privacy policy, 2 terms and conditions, 3 contact; no sign-in needed.
    route("GET", "policies/{id}") { call ->
        Reply(store.find("policies", call.param("id")) ?: throw ApiException(404, "Policy not found"))
    }

    // Files the records link to ("files/<name>"): PDFs and images are written from the "files" records,
    // a video is read from the media folder.
    route("GET", "files/{name}") { call ->
        val name = call.param("name")
        if (name.endsWith(".mp4")) {
            val file = File(System.getProperty("server.mediaDir") ?: "stubs/server/media", name)
            if ('/' in name || '\\' in name || !file.isFile) throw ApiException(404, "Video file $name is missing (see README: ffmpeg)")
            return@route Reply(raw = file.readBytes(), contentType = "video/mp4")
        }
        val record = store.find("files", name) ?: throw ApiException(404, "File not found")
        when {
            name.endsWith(".pdf") -> Reply(raw = writePdf(record.string("title") ?: name, record["pages"]?.jsonPrimitive?.intOrNull ?: 1), contentType = "application/pdf")
            else -> Reply(raw = writeImage(record.string("color") ?: "#4A6FA5"), contentType = "image/png")
        }
    }
}

/** A video of any list (the areas seed their own, a package's modules hold theirs), by id; one without a "file" plays the sample. */
private fun StubServer.findVideo(id: String): JsonObject = store.collections.values.flatten().flatMap { listOf(it) + moduleVideos(it) }
    .firstOrNull { it.string("_id") == id && "videoName" in it } ?: throw ApiException(404, "Video not found")

/** The videos in a package's modules, each sold by that package. */
private fun moduleVideos(pkg: JsonObject): List<JsonObject> = (pkg["modules"] as? JsonArray).orEmpty()
    .flatMap { (it.jsonObject["contents"] as? JsonArray).orEmpty() }
    .mapNotNull { (it.jsonObject["video"] as? JsonObject)?.let { v -> JsonObject(mapOf("packageId" to pkg.getValue("_id")) + v) } }

/** A video as the user sees it: file links made absolute, whether the user bought its package, and the user's completion. */
fun StubServer.videoFor(user: String, video: JsonObject): JsonObject {
    val bought = video.string("packageId") in bought(user)
    val completed = store.find("videoProgress", "$user:${video.string("_id")}")?.get("isCompleted")?.jsonPrimitive?.booleanOrNull == true
    return JsonObject(links(video) + mapOf("isPurchased" to JsonPrimitive(bought), "isCompleted" to JsonPrimitive(completed)))
}

/** The record with each "files/…" value turned into a link to this server. */
fun StubServer.links(record: JsonObject): JsonObject = JsonObject(record.mapValues { (_, v) -> link(v) })

private fun StubServer.link(value: JsonElement): JsonElement = when {
    value is JsonPrimitive && value.isString && value.content.startsWith("files/") -> JsonPrimitive(baseUrl + value.content)
    value is JsonObject -> links(value)
    else -> value
}

private fun writePdf(title: String, pages: Int): ByteArray = PDDocument().use { doc ->
    val font = PDType1Font(Standard14Fonts.FontName.HELVETICA)
    repeat(pages) { i ->
        val page = PDPage(PDRectangle.A5).also(doc::addPage)
        PDPageContentStream(doc, page).use { text ->
            text.beginText()
            text.setFont(font, 16f)
            text.newLineAtOffset(40f, page.mediaBox.height - 60f)
            text.showText(title)
            text.newLineAtOffset(0f, -30f)
            text.showText("Page ${i + 1} of $pages")
            text.endText()
        }
    }
    ByteArrayOutputStream().also(doc::save).toByteArray()
}

/** A plain picture: one solid circle on a solid ground. */
private fun writeImage(color: String): ByteArray {
    val image = BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply {
        this.color = Color.decode(color); fillRect(0, 0, 480, 320)
        this.color = Color.WHITE; fillOval(180, 100, 120, 120)
        dispose()
    }
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}
