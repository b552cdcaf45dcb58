/*
 * Wraps ApplicationScope.exitApplication as a plain () -> Unit callback for callers.
 */
package com.midalio

import androidx.compose.ui.window.ApplicationScope

internal class ExitApplicationAction(
    private val applicationScope: ApplicationScope,
) : () -> Unit {
    override fun invoke() = applicationScope.exitApplication()
}
