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
        // Quit shortcut - Meta + Shift
        it.type == KeyEventType.KeyDown && it.isMetaPressed && it.isShiftPressed -> {
            // Fires on any key pressed while Meta and Shift are held. It is checked first, so it
            // wins over Ctrl+L. exitProcess never returns; exit status is 1.
            exitProcess(1)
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
