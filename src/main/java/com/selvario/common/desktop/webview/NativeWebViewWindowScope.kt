package com.selvario.common.desktop.webview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.window.FrameWindowScope
import com.sun.jna.Pointer
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import kotlinx.coroutines.delay

// region In-Window Native WebView (macOS)

/**
 * Embed a native WKWebView inside the window of this scope.
 * This handles the coordinate conversion for accurate positioning.
 */
@Composable
fun FrameWindowScope.NativeWebViewInWindow(
    state: NativeWebViewState,
    modifier: Modifier = Modifier,
    placeholderColor: Color = Color.White,
    onCreated: (() -> Unit)? = null,
    onDisposed: (() -> Unit)? = null,
) {
    val density = LocalDensity.current
    var isInitialized by remember(state) { mutableStateOf(false) }
    
    // Create and attach when window is available, and again for a new state
    LaunchedEffect(window, state) {
        // onCreated runs only when both create and attach succeed. Once isInitialized is true, a
        // new window key does not create or attach again; a new state starts uninitialized.
        if (!isInitialized && state.create()) {
            // windowHandle is a native handle held as a Long; JNA needs it wrapped as a Pointer.
            val windowPtr = Pointer(window.windowHandle)
            if (state.attachToWindow(windowPtr)) {
                isInitialized = true
                onCreated?.invoke()
            }
        }
    }
    
    // Cleanup on dispose
    DisposableEffect(state) {
        onDispose {
            // Runs when the state key changes or this leaves composition. The native view is
            // destroyed before onDisposed runs, so the callback always sees it torn down.
            state.destroy()
            onDisposed?.invoke()
        }
    }

    // Poll the native state while attached
    LaunchedEffect(state, isInitialized) {
        // Keyed on isInitialized, so polling starts only after attach succeeds. The loop ends only
        // when the coroutine is cancelled, at delay, when a key changes or composition is left.
        if (!isInitialized) return@LaunchedEffect
        while (true) {
            state.refreshState()
            // The native state is refreshed every 500 ms while attached.
            delay(500)
        }
    }
    
    // Track window position/size
    DisposableEffect(window) {
        val listener = object : ComponentAdapter() {
            override fun componentMoved(e: ComponentEvent?) {
                // WebView frame is updated via onGloballyPositioned
            }
            override fun componentResized(e: ComponentEvent?) {
                // WebView frame is updated via onGloballyPositioned
            }
        }
        window.addComponentListener(listener)
        onDispose {
            window.removeComponentListener(listener)
        }
    }
    
    // Placeholder that defines the WebView bounds
    Box(
        modifier = modifier
            .background(placeholderColor)
            .onGloballyPositioned { coords ->
                if (!state.isAttached) return@onGloballyPositioned

                // Get position in window coordinates (Compose uses top-left origin)
                val bounds = coords.boundsInWindow()
                // Bounds are in pixels; dividing by the density gives the window's own units. For
                // example, at density 2.0 a left edge of 200 px becomes x = 100. Layout passes
                // before the view is attached are skipped, so the first frame is sent on the next
                // layout after attach.
                val x = bounds.left / density.density
                val y = bounds.top / density.density  // Already top-left origin
                val width = (bounds.right - bounds.left) / density.density
                val height = (bounds.bottom - bounds.top) / density.density
                
                // Get parent window height for coordinate conversion
                val windowPtr = Pointer(window.windowHandle)
                // This is read again on every layout pass, so a resized window passes its current
                // content height instead of a cached one.
                val parentHeight = MacWebViewNative.INSTANCE.getWindowContentHeight(windowPtr).toFloat()
                
                state.updateFrame(x, y, width, height, parentHeight)
            }
    )
}

/**
 * Embed a native WKWebView inside the window of this scope.
 */
@Composable
fun FrameWindowScope.NativeWebViewInWindow(
    url: String,
    modifier: Modifier = Modifier,
    javaScriptEnabled: Boolean = true,
    allowsFileAccess: Boolean = true,
    placeholderColor: Color = Color.White,
    onCreated: (() -> Unit)? = null,
    onDisposed: (() -> Unit)? = null,
) {
    val state = rememberNativeWebViewState(url, javaScriptEnabled, allowsFileAccess)
    NativeWebViewInWindow(
        state = state,
        modifier = modifier,
        placeholderColor = placeholderColor,
        onCreated = onCreated,
        onDisposed = onDisposed
    )
}

// endregion

// region With-Window Native WebView (macOS)

/**
 * Embed a native WKWebView inside the given ComposeWindow.
 *
 * @param window The parent ComposeWindow to attach to
 * @param state The NativeWebViewState created via rememberNativeWebViewState
 * @param modifier Modifier to define the WebView bounds
 * @param placeholderColor Background color of the area reserved for the WebView
 * @param onCreated Callback when WebView is created and attached
 * @param onDisposed Callback when WebView is disposed
 */
@Composable
fun NativeWebViewWithWindow(
    window: ComposeWindow,
    state: NativeWebViewState,
    modifier: Modifier = Modifier,
    placeholderColor: Color = Color.White,
    onCreated: (() -> Unit)? = null,
    onDisposed: (() -> Unit)? = null,
) {
    val density = LocalDensity.current
    var isInitialized by remember(state) { mutableStateOf(false) }
    
    // Create and attach when window is available, and again for a new state
    LaunchedEffect(window, state) {
        // onCreated runs only after both create and attach succeed. A later window change does not
        // attach again once isInitialized is true; a new state starts uninitialized.
        if (!isInitialized && state.create()) {
            val windowPtr = Pointer(window.windowHandle)
            if (state.attachToWindow(windowPtr)) {
                isInitialized = true
                onCreated?.invoke()
            }
        }
    }
    
    // Cleanup on dispose
    DisposableEffect(state) {
        onDispose {
            // The view is destroyed before onDisposed runs, on a state change or when leaving
            // composition.
            state.destroy()
            onDisposed?.invoke()
        }
    }

    // Poll the native state while attached
    LaunchedEffect(state, isInitialized) {
        // Polling waits for a successful attach and stops only when this effect is cancelled.
        if (!isInitialized) return@LaunchedEffect
        while (true) {
            state.refreshState()
            delay(500)
        }
    }
    
    // Track window position/size
    DisposableEffect(window) {
        val listener = object : ComponentAdapter() {
            override fun componentMoved(e: ComponentEvent?) {
                // WebView frame is updated via onGloballyPositioned
            }
            override fun componentResized(e: ComponentEvent?) {
                // WebView frame is updated via onGloballyPositioned
            }
        }
        window.addComponentListener(listener)
        onDispose {
            window.removeComponentListener(listener)
        }
    }
    
    // Placeholder that defines the WebView bounds
    Box(
        modifier = modifier
            .background(placeholderColor)
            .onGloballyPositioned { coords ->
                if (!state.isAttached) return@onGloballyPositioned

                // Get position in window coordinates (Compose uses top-left origin)
                val bounds = coords.boundsInWindow()
                // Same pixel-to-unit conversion as the in-window variant: at density 2.0, a 600 px
                // wide box gives width 300.
                val x = bounds.left / density.density
                val y = bounds.top / density.density
                val width = (bounds.right - bounds.left) / density.density
                val height = (bounds.bottom - bounds.top) / density.density
                
                // Get parent window height for coordinate conversion
                val windowPtr = Pointer(window.windowHandle)
                // This is read on each layout, so the height follows the window's current size.
                val parentHeight = MacWebViewNative.INSTANCE.getWindowContentHeight(windowPtr).toFloat()
                
                state.updateFrame(x, y, width, height, parentHeight)
            }
    )
}

/**
 * Embed a native WKWebView inside the given ComposeWindow.
 * This is a convenience overload that creates the state internally.
 *
 * @param window The parent ComposeWindow to attach to
 * @param url Initial URL to load
 * @param modifier Modifier to define the WebView bounds
 * @param javaScriptEnabled Whether JavaScript is enabled
 * @param allowsFileAccess Whether file access is allowed
 * @param placeholderColor Background color of the area reserved for the WebView
 * @param onCreated Callback when WebView is created and attached
 * @param onDisposed Callback when WebView is disposed
 */
@Composable
fun NativeWebViewWithWindow(
    window: ComposeWindow,
    url: String,
    modifier: Modifier = Modifier,
    javaScriptEnabled: Boolean = true,
    allowsFileAccess: Boolean = true,
    placeholderColor: Color = Color.White,
    onCreated: (() -> Unit)? = null,
    onDisposed: (() -> Unit)? = null,
) {
    val state = rememberNativeWebViewState(url, javaScriptEnabled, allowsFileAccess)
    NativeWebViewWithWindow(
        window = window,
        state = state,
        modifier = modifier,
        placeholderColor = placeholderColor,
        onCreated = onCreated,
        onDisposed = onDisposed
    )
}

// endregion
