/*
 * Holds two spacer lambdas whose type fits the content of a lazy list item, for the top and bottom
 * of a list; as object fields, each is one instance that is reused rather than rebuilt.
 */
package com.midalio.home.solutionlist

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The header Spacer has no size of its own, so its 16dp height comes only from top padding; the
 * footer adds the navigation bar inset before its own 24dp.
 */
internal object SolutionListScreenComposableSingletons {

    //Header item
    internal val headerSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(top = 16.dp))
    }

    //Footer item
    internal val footerSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier
            .navigationBarsPadding()
            .padding(bottom = 24.dp))
    }
}
