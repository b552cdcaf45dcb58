/*
 * Checks that ShortcutKeyHandler returns false for a Meta+Shift+Z key-down, so an ordinary
 * shortcut passes on to other handlers.
 */
package com.midalio

import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import kotlin.test.Test
import kotlin.test.assertFalse

class ShortcutKeyHandlerTest {
    /**
     * The KeyEvent constructor used below needs this opt-in.
     */
    @OptIn(InternalComposeUiApi::class)
    @Test
    fun `an ordinary Meta+Shift shortcut passes on and the app keeps running`() {
        val redo = KeyEvent(Key.Z, KeyEventType.KeyDown, isMetaPressed = true, isShiftPressed = true)
        assertFalse(ShortcutKeyHandler(redo))
    }
}
