/*
 * Classifies the running system by substrings of the lowercased os.name property.
 */
package com.selvario.common.desktop

enum class OperatingSystem { WINDOWS, MACOS, LINUX, OTHER }

fun getCurrentOS(): OperatingSystem {
    // A missing property becomes an empty string, which matches no test and gives OTHER.
    val name = System.getProperty("os.name").orEmpty().lowercase()
    return when {
        name.contains("win") -> OperatingSystem.WINDOWS
        name.contains("mac") || name.contains("darwin") -> OperatingSystem.MACOS
        name.contains("nux") || name.contains("nix") -> OperatingSystem.LINUX
        else -> OperatingSystem.OTHER
    }
}
