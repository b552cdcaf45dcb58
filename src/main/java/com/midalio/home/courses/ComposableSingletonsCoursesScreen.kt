/*
 * Holds one reusable lazy-item lambda that inserts a 16 dp vertical gap, so lists can share a
 * single spacer instance instead of creating one per item.
 */
package com.midalio.home.courses

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsCoursesScreenKt {
  internal val itemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.height(16.dp),
    )
  }
}
