/*
 * Provides two equal 12dp spacer lambdas, shaped as lazy list item content, to go above and below
 * a store list.
 */
package com.midalio.home.store

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object StoreScreenComposableSingletons {

    internal val topSpacer: @Composable LazyItemScope.() -> Unit = {
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(12.dp))
    }

    /**
     * No navigation bar inset is added here, so this gap stays a fixed 12dp whatever the system
     * bars.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(12.dp))
    }
}
