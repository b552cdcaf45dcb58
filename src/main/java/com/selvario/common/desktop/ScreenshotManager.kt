/*
 * Keeps a Compose desktop window out of screen captures through JNA calls picked by the current
 * OS. applyProtection dispatches: Windows sets the window's display affinity; macOS sets its
 * sharing type and, only when protecting, applies shielding and starts an assessment session.
 * Native errors are printed, not thrown.
 */
package com.selvario.common.desktop

import androidx.compose.ui.awt.ComposeWindow

import com.sun.jna.Pointer
import com.sun.jna.platform.win32.WinDef

object ScreenshotManager {
    /**
     * Nothing in this object reads or writes this field.
     */
    var SHARED_WINDOW: ComposeWindow? = null

    private const val WDA_NONE = 0x00000000
    private const val WDA_EXCLUDEFROMCAPTURE = 0x00000011
    private const val SHARING_TYPE_NONE = 0
    private const val SHARING_TYPE_READ_ONLY = 2

    private fun setWindowsProtection(window: ComposeWindow, shouldProtect: Boolean = true) {
        try {
            // Wraps the window's native handle as an HWND; passing false restores the default
            // WDA_NONE affinity.
            val hwnd = WinDef.HWND(Pointer(window.windowHandle))
            WindowsNativeUtils.INSTANCE.SetWindowDisplayAffinity(hwnd, if (shouldProtect) WDA_EXCLUDEFROMCAPTURE else WDA_NONE)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun setMacOsProtection(window: ComposeWindow, shouldProtect: Boolean = true) {
        try {
            val windowPtr = Pointer(window.windowHandle)
            // Unprotecting sets read-only sharing rather than none, so the window can be captured
            // again.
            val mode = if (shouldProtect) SHARING_TYPE_NONE else SHARING_TYPE_READ_ONLY
            MacNativeUtils.INSTANCE.setWindowSharingType(windowPtr, mode)
            // Shielding and the assessment session only apply when protecting.
            if (shouldProtect) {
                MacNativeUtils.INSTANCE.applyShieldingProtection(windowPtr)
                startMacOsAssessment()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Can also be called on its own; any failure, such as a missing entitlement, is printed and
     * not rethrown.
     */
    fun startMacOsAssessment() {
        try {
            println("macOS: Attempting to start assessment session.")
            MacNativeUtils.INSTANCE.startAssessmentSession()
        } catch (e: Throwable) {
            println("macOS: Failed to start assessment session. Ensure the app has the required entitlement.")
            e.printStackTrace()
        }
    }

    fun applyProtection(window: ComposeWindow, shouldProtect: Boolean = true) {
        when (getCurrentOS()) {
            OperatingSystem.WINDOWS -> setWindowsProtection(window, shouldProtect)
            OperatingSystem.MACOS -> setMacOsProtection(window, shouldProtect)
            else -> println("Protection not supported on this OS.")
        }
    }
}
