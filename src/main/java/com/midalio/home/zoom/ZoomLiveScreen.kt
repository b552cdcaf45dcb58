/*
 * Shows the live-class URL from ZoomLiveViewModel in a native web view attached to the window
 * stored in ScreenshotManager.SHARED_WINDOW.
 */
package com.midalio.home.zoom

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvario.common.desktop.ScreenshotManager
import com.selvario.common.desktop.webview.NativeWebViewWithWindow
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.zoom.viewmodel.ZoomLiveViewModel
import org.koin.compose.viewmodel.koinViewModel

/** A live class: its meeting page in the native web view of the main window (macOS). */
@Composable
fun ZoomLiveScreen(
    viewModel: ZoomLiveViewModel = koinViewModel(),
    onBack: () -> Unit,
) {
    STitleBar(title = "Live Class", onBackClick = onBack) {
        // While SHARED_WINDOW is null, nothing is drawn below the title bar.
        ScreenshotManager.SHARED_WINDOW?.let { window ->
            NativeWebViewWithWindow(window = window, url = viewModel.url, modifier = Modifier.fillMaxSize())
        }
    }
}
