/*
 * Holds one shared composable lambda, run in a lazy list item scope, that emits an empty spacer 16
 * dp wide; being a val in an object, the same lambda instance is returned on every read.
 */
package com.midalio.home.description

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsDescriptionScreen {

    val edgeSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.width(16.dp))
    }
}
