/*
 * Composes a full-screen column: the shared TitleRow, an optional divider, then the content in the
 * remaining height with an optional loading overlay.
 */
package com.selvario.components.titlebar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selvario.components.progress.CircularProgress

/**
 * A screen with a title bar over [content]. While [isLoading] a spinner shows over the content;
 * [darkTransparency] puts the bar on a dark see-through band with light text.
 */
@Composable
fun STitleBar(
    title: String?,
    onBackClick: () -> Unit,
    isLoading: Boolean = false,
    showDivider: Boolean = true,
    darkTransparency: Boolean = false,
    content: @Composable () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        // A null title shows as empty. onBackClick is non-null here, so the back arrow always
        // appears. With darkTransparency, a 50% black band goes behind the row and both the arrow
        // and the title turn white.
        TitleRow(
            title = title.orEmpty(),
            onBackClick = onBackClick,
            contentColor = if (darkTransparency) Color.White else MaterialTheme.colorScheme.onBackground,
            modifier = if (darkTransparency) Modifier.background(Color.Black.copy(alpha = 0.5f)) else Modifier,
        )
        if (showDivider) HorizontalDivider()
        // weight(1f) gives the content all the height left under the bar and divider, so the
        // content is bounded to that space.
        Box(Modifier.fillMaxWidth().weight(1f)) {
            content()
            // The spinner box is drawn after the content, so it sits on top. It has no click
            // handling, so the content below can still receive taps while loading.
            if (isLoading) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgress() }
            }
        }
    }
}
