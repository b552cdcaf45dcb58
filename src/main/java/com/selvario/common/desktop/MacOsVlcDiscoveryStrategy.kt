/*
 * Finds the bundled libvlc for vlcj on macOS. It checks candidate directories in list order and
 * returns the absolute path of the first one that holds libvlc.dylib, or null if none does. The
 * first two candidates depend on the compose.application.resources.dir property, and the last two
 * are relative to the working directory.
 */
package com.selvario.common.desktop

import java.io.File

import uk.co.caprica.vlcj.binding.support.runtime.RuntimeUtil
import uk.co.caprica.vlcj.factory.discovery.strategy.NativeDiscoveryStrategy

class MacOsVlcDiscoveryStrategy: NativeDiscoveryStrategy {

    override fun supported() = RuntimeUtil.isMac()

    override fun discover(): String? {
        val checkPaths = listOf(
            System.getProperty("compose.application.resources.dir")?.let { File(it, "macos-arm64/lib") },
            System.getProperty("compose.application.resources.dir")?.let { File(it, "macos-arm64/libs") },
            File("src/desktopMain/resources/macos-arm64/lib"),
            File("composeApp/src/desktopMain/resources/macos-arm64/lib")
        )

        for (dir in checkPaths) {
            // A candidate is null when the resources property is unset, so it is skipped instead
            // of being checked.
            if (dir != null && File(dir, "libvlc.dylib").exists()) {
                return dir.absolutePath
            }
        }
        return null
    }

    override fun onFound(path: String) = true

    override fun onSetPluginPath(path: String) = true

}
