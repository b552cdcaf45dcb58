/*
 * Shows an indeterminate spinner in the theme's primary colour.
 */
package com.selvario.components.progress

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun CircularProgress() {
    CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
}
