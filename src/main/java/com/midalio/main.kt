/*
 * Starts the desktop app: redirects the system streams, looks for libvlc and sets permissions on
 * its path, starts Koin, then opens one 1200×800 window that runs App.
 */
package com.midalio

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import androidx.compose.ui.unit.dp
import com.selvario.common.desktop.ScreenshotManager
import com.selvario.common.desktop.VlcDiscoverer
import com.selvario.common.desktop.setExecutablePermissions
import com.selvario.di.appModules
import org.koin.core.context.startKoin

fun main() {
    AppLogger.redirectSystemStreams()
    // Permissions are set only when discovery succeeds and a path is known.
    if (VlcDiscoverer.discover()) VlcDiscoverer.getVlcPath()?.let(::setExecutablePermissions)
    // Koin must start before App composes, since screens obtain view models through koinViewModel.
    startKoin { modules(appModules) }
    AppLogger.log("Main", "Starting against ${com.selvario.network.apiBaseUrl()}")
    application {
        Window(
            onCloseRequest = ExitApplicationAction(this),
            onKeyEvent = ShortcutKeyHandler,
            title = "Exam Preparation",
            state = rememberWindowState(width = 1200.dp, height = 800.dp),
        ) {
            // Stored from the window content so ZoomLiveScreen can attach its web view to this
            // window.
            ScreenshotManager.SHARED_WINDOW = window
            App()
        }
    }
}
