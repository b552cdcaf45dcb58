package com.selvario.common.validator

import com.selvario.models.ResponseWrapper
import com.selvario.network.ApiClient
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import kotlinx.coroutines.flow.last
import kotlinx.serialization.Serializable
import org.koin.mp.KoinPlatform

/** This build's version, compared with the newest one the server names. */
const val APP_VERSION = "1.0.0"

@Serializable
data class AppVersionResponse(val latestVersion: String? = null)

/** True when the server names a newer version than this build. No answer means no update. */
suspend fun isUpdateAvailable(api: ApiClient = KoinPlatform.getKoin().get()): Boolean {
    val result = api.call<ResponseWrapper<AppVersionResponse>> { method = HttpMethod.Get; url("app/version") }.last()
    val latest = (result as? ResponseStatus.Success)?.data?.data?.latestVersion ?: return false
    return compareVersions(latest, APP_VERSION) > 0
}

fun compareVersions(a: String, b: String): Int {
    val x = a.split('.').map { it.toIntOrNull() ?: 0 }
    val y = b.split('.').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(x.size, y.size)) {
        val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
        if (c != 0) return c
    }
    return 0
}

/** Names of screen-recording programs that must not run beside the app. */
private val screenRecorders = listOf("obs", "simplescreenrecorder", "kazam", "vokoscreen", "recordmydesktop", "peek", "screenrecorder")

/** Checks the running processes for a screen recorder and calls back once: true when none runs. */
fun securityCheck(onResult: (Boolean) -> Unit) {
    val running = runCatching {
        ProcessHandle.allProcesses().map { p -> p.info().command().orElse("").substringAfterLast('/').substringAfterLast('\\').lowercase().removeSuffix(".exe") }.toList()
    }.getOrDefault(emptyList())
    onResult(running.none { it in screenRecorders })
}
