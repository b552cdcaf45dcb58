package com.selvario.common.utils

import com.midalio.getUserDataPath
import java.awt.Desktop
import java.io.File

/** Opens the app's data folder (where app.log is) in the system's file manager. */
fun openFileExplorer() {
    val dir = File(getUserDataPath()).apply { mkdirs() }
    runCatching {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) Desktop.getDesktop().open(dir)
        else ProcessBuilder("xdg-open", dir.absolutePath).start()
    }.onFailure { println("Could not open ${dir.absolutePath}: ${it.message}") }
}
