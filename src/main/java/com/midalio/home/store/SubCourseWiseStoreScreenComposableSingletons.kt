/*
 * Supplies one trailing spacer lambda, shaped as lazy list item content and kept as a single
 * shared object field.
 */
package com.midalio.home.store

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object SubCourseWiseStoreScreenComposableSingletons {
    /**
     * Height is the navigation bar inset plus 12dp of padding, so a 48dp bar gives a 60dp spacer.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(bottom = 12.dp)
        )
    }
}
