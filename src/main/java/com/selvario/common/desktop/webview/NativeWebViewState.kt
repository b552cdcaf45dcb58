/*
 * Wraps a native macOS web view in a small state holder that Compose keeps for each URL and option
 * set. The calls go in order: create, then attachToWindow with the window's native pointer, then
 * updateFrame as the layout moves, then destroy. Every call after create does nothing while no
 * view exists. isAttached follows the native side and is updated by attachToWindow, refreshState
 * and destroy.
 */
package com.selvario.common.desktop.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selvario.common.desktop.OperatingSystem
import com.selvario.common.desktop.getCurrentOS
import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

/** The app's macOS WKWebView helper library (bundled with the macOS build); loaded on first use, on macOS only. */
interface MacWebViewNative : Library {
    /**
     * Returns null when the native side cannot make a view, and create counts that as failure.
     */
    fun createWebView(url: String, javaScriptEnabled: Boolean, allowsFileAccess: Boolean): Pointer?
    fun attachWebView(webView: Pointer, window: Pointer): Boolean
    fun isWebViewAttached(webView: Pointer): Boolean
    fun setWebViewFrame(webView: Pointer, x: Float, y: Float, width: Float, height: Float)
    fun destroyWebView(webView: Pointer)
    fun getWindowContentHeight(window: Pointer): Double

    companion object {
        val INSTANCE: MacWebViewNative by lazy { Native.load("MacWebViewNative", MacWebViewNative::class.java) }
    }
}

/** A native web view for one URL. Only macOS has one; elsewhere create() returns false. */
class NativeWebViewState(
    val url: String,
    private val javaScriptEnabled: Boolean,
    private val allowsFileAccess: Boolean,
) {
    /**
     * The native handle; it is null before create, after a failed create and after destroy.
     */
    private var webView: Pointer? = null
    var isAttached: Boolean = false
        private set

    fun create(): Boolean {
        if (getCurrentOS() != OperatingSystem.MACOS) return false
        // runCatching also turns a failed library load or call into null, so create returns false
        // instead of throwing.
        webView = runCatching { MacWebViewNative.INSTANCE.createWebView(url, javaScriptEnabled, allowsFileAccess) }.getOrNull()
        return webView != null
    }

    fun attachToWindow(window: Pointer): Boolean {
        val view = webView ?: return false
        isAttached = MacWebViewNative.INSTANCE.attachWebView(view, window)
        return isAttached
    }

    fun refreshState() {
        webView?.let { isAttached = MacWebViewNative.INSTANCE.isWebViewAttached(it) }
    }

    /** Cocoa's origin is the bottom left, Compose's the top left. */
    fun updateFrame(x: Float, y: Float, width: Float, height: Float, parentHeight: Float) {
        // For example, a parentHeight of 800, a y of 100 and a height of 300 give a Cocoa y of
        // 400, the gap from the window's bottom edge to the view's bottom.
        webView?.let { MacWebViewNative.INSTANCE.setWebViewFrame(it, x, parentHeight - y - height, width, height) }
    }

    fun destroy() {
        webView?.let { MacWebViewNative.INSTANCE.destroyWebView(it) }
        // The handle is cleared so later calls cannot reach the freed view.
        webView = null
        isAttached = false
    }
}

/**
 * A new state is made whenever url or an option changes; the old one is not destroyed here.
 */
@Composable
fun rememberNativeWebViewState(url: String, javaScriptEnabled: Boolean, allowsFileAccess: Boolean): NativeWebViewState =
    remember(url, javaScriptEnabled, allowsFileAccess) { NativeWebViewState(url, javaScriptEnabled, allowsFileAccess) }
