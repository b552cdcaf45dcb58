package com.selvario.common.desktop

import com.sun.jna.Native
import com.sun.jna.NativeLibrary

import java.awt.Toolkit
import java.io.File
import java.nio.file.Paths

import uk.co.caprica.vlcj.binding.support.runtime.RuntimeUtil

object VlcDiscoverer {
    private var discoveryAttempted = false
    private var discoverySuccessful = false
    private var vlcPath: String? = null

    fun discover(): Boolean {
        // A failed attempt is cached too, so discovery is never retried in this process.
        if (discoveryAttempted) return discoverySuccessful
        discoveryAttempted = true

        println("[VlcDiscoverer] Starting discovery...")

        // 1. Initialize AWT
        try { Toolkit.getDefaultToolkit() } catch (e: Throwable) { println("[VlcDiscoverer] Warning: AWT Toolkit init failed: ${e.message}") }

        // 2. Run Discovery Strategies manually
        val strategies = listOf(
            MacOsVlcDiscoveryStrategy(),    // Checks the bundled and project paths
            BundledVlcDiscoveryStrategy()   // Just a placeholder (returns null)
        )

        var foundPath: String? = null

        for (strategy in strategies) {
            // The first supported strategy with a non-null path wins. Off macOS neither strategy
            // here is supported, so discovery fails.
            if (!strategy.supported()) continue

            val path = strategy.discover()
            if (path != null) {
                foundPath = path
                println("[VlcDiscoverer] ✅ Found VLC at: $path")
                break
            }
        }

        if (foundPath == null) {
            println("[VlcDiscoverer] ❌ Failed to find VLC.")
            return false
        }

        // 3. Configure the Environment
        try {
            if (RuntimeUtil.isMac()) {
                setupMacOsVlc(foundPath)
            } else {
                setupWindowsLinuxVlc(foundPath)
            }
            // The path and success flag are recorded only after setup completes without throwing.
            vlcPath = foundPath
            discoverySuccessful = true
            return true
        } catch (e: Throwable) {
            println("[VlcDiscoverer] ❌ Setup failed: ${e.message}")
            e.printStackTrace()
            return false
        }
    }

    /**
     * MAC OS SPECIFIC
     * Points VLCJ to the library and plugin folders.
     */
    private fun setupMacOsVlc(path: String) {
        // Look for "plugins" one level up, or inside lib
        val libDir = File(path)
        // Prefers a sibling folder, e.g. lib/../plugins, and falls back to lib/plugins even if
        // that does not exist.
        val pluginsDir = File(libDir.parentFile, "plugins").takeIf { it.exists() } ?: File(libDir, "plugins")

        val pluginPath = pluginsDir.absolutePath

        println("[VlcDiscoverer] Configuring paths:")
        println("  - Lib Path: $path")
        println("  - Plugin Path: $pluginPath")

        // 1. Force JNA to look here for the library
        NativeLibrary.addSearchPath("vlccore", path)
        NativeLibrary.addSearchPath("vlc", path)

        // 2. Set the jna.library.path (for finding native libraries) and VLC_PLUGIN_PATH (for plugins) system properties
        System.setProperty("jna.library.path", path)
        System.setProperty("VLC_PLUGIN_PATH", pluginPath)

        // 3. Reset JNA cache to apply changes immediately
        resetJnaCache()

        println("[VlcDiscoverer] ✅ Configuration complete. Ready for MediaPlayerFactory.")
    }

    /**
     * WINDOWS/LINUX SPECIFIC
     */
    private fun setupWindowsLinuxVlc(path: String) {
        NativeLibrary.addSearchPath("vlc", path)
        NativeLibrary.addSearchPath("vlccore", path)
    }

    private fun resetJnaCache() {
        try {
            // Clear JNA's internal library cache
            val librariesField = NativeLibrary::class.java.getDeclaredField("libraries")
            librariesField.isAccessible = true
            val libs = librariesField.get(null) as MutableMap<*, *>
            libs.clear()

            // Reset JNA's Native typeMapper field
            val nativeCache = Native::class.java.getDeclaredField("typeMapper")
            nativeCache.isAccessible = true
            nativeCache.set(null, null)
        } catch (e: Exception) {
            // Ignore reflection errors
        }
    }

    fun getVlcPath() = vlcPath
    fun isDiscovered() = discoverySuccessful
}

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
