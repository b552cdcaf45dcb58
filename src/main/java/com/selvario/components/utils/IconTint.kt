/*
 * Composable tint filters for icons, taken from the current MaterialTheme color scheme, so they
 * change whenever the theme does.
 */
package com.selvario.components.utils

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter

@Composable
fun iconTintOnBackground(): ColorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)

@Composable
fun iconTintPrimary(): ColorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
