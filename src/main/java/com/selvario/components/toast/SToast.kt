/*
 * Shows a short message in a small undecorated Swing window laid over the app, separate from the
 * Compose UI. The composable only triggers the popup through a keyed effect. showToast builds the
 * window on the event thread and places it near the bottom of the active window or the screen. A
 * timer then disposes it after TOAST_MILLIS.
 */
package com.selvario.components.toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import java.awt.GraphicsEnvironment
import java.awt.KeyboardFocusManager
import java.awt.Toolkit
import java.awt.Window
import javax.swing.BorderFactory
import javax.swing.JLabel
import javax.swing.JWindow
import javax.swing.SwingUtilities
import javax.swing.Timer

/**
 * How long each toast stays up, in milliseconds, which is 2.5 seconds.
 */
private const val TOAST_MILLIS = 2500

/**
 * Shows [message] for a moment near the bottom of the app's window. Callers clear their error right
 * after calling this, so the toast lives in its own small window rather than in the composition.
 */
@Composable
fun SToast(message: String) {
    // Keyed on message, the effect shows a toast when SToast enters composition and again whenever
    // the text changes. Recomposing with the same text shows nothing new.
    DisposableEffect(message) {
        showToast(message)
        // There is nothing to undo on leaving composition, because the window closes itself on its
        // timer.
        onDispose { }
    }
}

private fun showToast(message: String) {
    // Blank messages are skipped, and so is a headless environment, where creating a Swing window
    // would throw.
    if (message.isBlank() || GraphicsEnvironment.isHeadless()) return
    // The Swing window is built and shown on the event dispatch thread, whatever thread the effect
    // runs on.
    SwingUtilities.invokeLater {
        // The owner is the focused window if there is one, otherwise the first showing window, and
        // it may be null when neither exists.
        val owner: Window? = KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow
            ?: Window.getWindows().firstOrNull { it.isShowing }
        val toast = JWindow(owner)
        // Not focusable, so showing the toast does not take keyboard focus from the app.
        toast.focusableWindowState = false
        toast.contentPane.background = java.awt.Color(0x32, 0x32, 0x32)
        toast.contentPane.add(JLabel(message).apply {
            // Turns off Swing's HTML rendering for this label, so a message that begins with
            // <html> is shown as plain text.
            putClientProperty("html.disable", true)
            foreground = java.awt.Color.WHITE
            border = BorderFactory.createEmptyBorder(10, 16, 10, 16)
        })
        // pack sizes the window to the label plus its 10 by 16 pixel padding, and that size is
        // needed to work out the position.
        toast.pack()
        if (owner != null) {
            // Centred horizontally on the owner and 64 pixels above its bottom edge. For example,
            // an owner at x = 100 with width 800 and a toast 200 wide puts the toast at x = 400.
            toast.setLocation(owner.x + (owner.width - toast.width) / 2, owner.y + owner.height - toast.height - 64)
        } else {
            // Without an owner, the toast is centred on the screen and 96 pixels above its bottom
            // edge.
            val screen = Toolkit.getDefaultToolkit().screenSize
            toast.setLocation((screen.width - toast.width) / 2, screen.height - toast.height - 96)
        }
        toast.isAlwaysOnTop = true
        toast.isVisible = true
        // A one-shot Swing timer disposes the window on the event thread after TOAST_MILLIS. Each
        // call creates its own window and timer.
        Timer(TOAST_MILLIS) { toast.dispose() }.apply { isRepeats = false; start() }
    }
}
