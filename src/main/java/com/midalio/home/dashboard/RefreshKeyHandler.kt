/*
 * Key listener that triggers the dashboard refresh when R is pressed and reports whether it
 * consumed the event.
 */
package com.midalio.home.dashboard

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.selvario.home.dashboard.viewmodel.DashboardViewModel

internal class RefreshKeyHandler(
    private val viewModel: DashboardViewModel
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only KeyDown counts, so releasing R does not refresh again; other keys return false.
        return if (event.type == KeyEventType.KeyDown && event.key == Key.R) {
            viewModel.hitOnRefresh()
            true
        } else {
            false
        }
    }
}
