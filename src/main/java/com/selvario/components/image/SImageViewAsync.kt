package com.selvario.components.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.selvario.network.apiBaseUrl
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.get
import io.ktor.client.statement.readRawBytes
import io.ktor.http.isSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.skia.Image as SkiaImage
import java.util.concurrent.ConcurrentHashMap

// Images are fetched without the app's token (they may live on other hosts) and kept in memory by URL.
private val imageClient by lazy { HttpClient(CIO) }
private val imageCache = ConcurrentHashMap<String, ImageBitmap>()

/** The decoded image at [url] (a path without a scheme is taken from the API server), or null when it cannot be had. */
internal suspend fun loadImage(url: String): ImageBitmap? {
    if (url.isBlank()) return null
    imageCache[url]?.let { return it }
    val absolute = if (url.startsWith("http://") || url.startsWith("https://")) url else apiBaseUrl() + url.removePrefix("/")
    return try {
        val response = imageClient.get(absolute)
        if (!response.status.isSuccess()) return null
        SkiaImage.makeFromEncoded(response.readRawBytes()).toComposeImageBitmap().also { imageCache[url] = it }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}

/** An image loaded from [imageUrl]; until it arrives (or when it cannot) the [placeholder] or a plain tile shows. */
@Composable
fun SImageViewAsync(
    imageUrl: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale? = null,
    placeholder: Painter? = null,
    requestedSize: Int? = null,
) {
    val image by produceState(imageCache[imageUrl], imageUrl) {
        value = withContext(Dispatchers.IO) { loadImage(imageUrl) }
    }
    val sized = requestedSize?.let { modifier.size(it.dp) } ?: modifier
    val loaded = image
    when {
        loaded != null -> Image(bitmap = loaded, contentDescription = null, modifier = sized, contentScale = contentScale ?: ContentScale.Crop)
        placeholder != null -> Image(painter = placeholder, contentDescription = null, modifier = sized, contentScale = ContentScale.Crop)
        else -> Box(sized.background(MaterialTheme.colorScheme.surfaceVariant))
    }
}
