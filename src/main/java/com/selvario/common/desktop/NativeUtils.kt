package com.selvario.common.desktop

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.platform.win32.WinDef

/** user32's display affinity call; loaded on first use, on Windows only. */
interface WindowsNativeUtils : Library {
    fun SetWindowDisplayAffinity(hwnd: WinDef.HWND, affinity: Int): Boolean

    companion object {
        val INSTANCE: WindowsNativeUtils by lazy { Native.load("user32", WindowsNativeUtils::class.java) }
    }
}

/** The app's macOS helper library (bundled with the macOS build); loaded on first use, on macOS only. */
interface MacNativeUtils : Library {
    fun setWindowSharingType(window: Pointer, type: Int)
    fun applyShieldingProtection(window: Pointer)
    fun startAssessmentSession()

    companion object {
        val INSTANCE: MacNativeUtils by lazy { Native.load("MacNativeUtils", MacNativeUtils::class.java) }
    }
}
