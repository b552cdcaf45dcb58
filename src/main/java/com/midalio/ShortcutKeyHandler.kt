package com.midalio

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import com.selvario.common.utils.openFileExplorer

import kotlin.system.exitProcess

// Keyboard shortcut handler
val ShortcutKeyHandler: (KeyEvent) -> Boolean = {
    when {
        // Quit shortcut - Meta + Shift + Q
        it.type == KeyEventType.KeyDown && it.isMetaPressed && it.isShiftPressed && it.key == Key.Q -> {
            // Other Meta+Shift shortcuts (redo and the like) pass on. exitProcess never returns; a
            // quit the user asks for ends with status 0.
            exitProcess(0)
        }

        // Open explorer shortcut - Control + L
        it.type == KeyEventType.KeyDown && it.isCtrlPressed && it.key == Key.L -> {
            openFileExplorer()
            // true marks the event consumed. The else branch returns false so other handlers still
            // see the event.
            true
        }

        else -> false
    }
}
