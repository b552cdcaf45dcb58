@file:JvmName("VlcDiscovererKt")

package com.selvario.common.desktop

import java.nio.file.Paths

/**
 * Set executable permissions on VLC native libraries
 */
fun setExecutablePermissions(vlcPath: String) {
    // Missing files are skipped. Errors are printed, not rethrown.
    try {
        val path = Paths.get(vlcPath)
        val libFiles = listOf("libvlc.dylib", "libvlccore.dylib")

        libFiles.forEach { libFile ->
            val file = path.resolve(libFile).toFile()
            if (file.exists()) {
                // ownerOnly=false grants the permission to all users, not just the owner.
                file.setExecutable(true, false)
                file.setReadable(true, false)
                println("Set executable permission on: $libFile")
            }
        }

        // Also set permissions on plugin files
        val pluginPath = path.resolve("plugins").toFile()
        if (pluginPath.exists() && pluginPath.isDirectory) {
            // Recurses into subfolders; only .dylib files are changed.
            pluginPath.walkTopDown().forEach { file ->
                if (file.extension == "dylib") {
                    file.setExecutable(true, false)
                    file.setReadable(true, false)
                }
            }
            println("Set executable permissions on plugin libraries")
        }
    } catch (e: Exception) {
        println("Failed to set executable permissions: ${e.message}")
    }
}
