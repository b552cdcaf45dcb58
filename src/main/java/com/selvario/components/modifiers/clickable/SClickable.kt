package com.selvario.components.modifiers.clickable

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon

/** Clickable with the hand cursor, as a link on the desktop. */
fun Modifier.sClickable(onClick: () -> Unit): Modifier =
    this.pointerHoverIcon(PointerIcon.Hand).clickable(onClick = onClick)
