package com.midalio

import java.io.File

/** The per-user data folder (preferences, device id, app.log): the system property app.dataDir, else the OS's usual place. */
fun getUserDataPath(): String {
    System.getProperty("app.dataDir")?.takeIf { it.isNotBlank() }?.let { return it }
    val home = System.getProperty("user.home")
    val os = System.getProperty("os.name").orEmpty().lowercase()
    return when {
        os.contains("win") -> File(System.getenv("APPDATA") ?: home, APP_FOLDER)
        os.contains("mac") -> File(home, "Library/Application Support/$APP_FOLDER")
        else -> File(System.getenv("XDG_DATA_HOME") ?: "$home/.local/share", APP_FOLDER)
    }.absolutePath
}

private const val APP_FOLDER = "galrirex"

enum class SecurityCheckResult { Granted, Denied }
