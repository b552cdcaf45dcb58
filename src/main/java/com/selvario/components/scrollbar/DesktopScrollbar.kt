package com.selvario.components.scrollbar

import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A vertical scrollbar that follows [state]; placed by the caller (e.g. aligned to the end of a Box). */
@Composable
fun setDesktopScrollbar(state: LazyListState, modifier: Modifier = Modifier) {
    VerticalScrollbar(adapter = rememberScrollbarAdapter(state), modifier = modifier.fillMaxHeight())
}

@Composable
@JvmName("setDesktopScrollbarOf")
fun LazyListState.setDesktopScrollbar(modifier: Modifier = Modifier) {
    setDesktopScrollbar(state = this, modifier = modifier)
}
