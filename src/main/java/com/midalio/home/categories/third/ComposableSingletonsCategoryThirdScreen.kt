/*
 * Holds fixed composable labels for the category purchase dialogue: a Buy label in the background
 * colour, a Later label dimmed to 60% onBackground alpha, and the dialogue title. Because they are
 * vals, every caller reuses the same lambda instances.
 */
package com.midalio.home.categories.third

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.selvario.components.text.STextView

object ComposableSingletonsCategoryThirdScreenKt {
  internal val buyButtonLabel: @Composable RowScope.() -> Unit = {
    STextView(
        text = "Buy",
        color = MaterialTheme.colorScheme.background,
    )
  }

  internal val laterButtonLabel: @Composable RowScope.() -> Unit = {
    STextView(
        text = "Later",
        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
    )
  }

  internal val purchaseDialogTitle: @Composable () -> Unit = {
    STextView(
        text = "Purchase Package",
    )
  }
}
