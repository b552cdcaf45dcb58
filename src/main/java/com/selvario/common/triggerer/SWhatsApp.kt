package com.selvario.common.triggerer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import java.awt.Desktop
import java.net.URI
import java.net.URLEncoder

/** The WhatsApp chat link for [phone] with [message] typed in. */
private fun whatsAppUrl(phone: String, message: String): String =
    "https://wa.me/${phone.filter { it.isDigit() }}?text=" + URLEncoder.encode(message, Charsets.UTF_8).replace("+", "%20")

/** Opens a WhatsApp chat with [phone] in the browser, once, when it enters the composition. */
@Composable
fun SWhatsApp(phone: String, message: String) {
    DisposableEffect(phone, message) {
        val url = whatsAppUrl(phone, message)
        Thread {
            runCatching {
                if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) Desktop.getDesktop().browse(URI(url))
                else ProcessBuilder("xdg-open", url).start()
            }.onFailure { System.err.println("Cannot open $url: ${it.message}") }
        }.start()
        onDispose { }
    }
}
