/*
 * Holds ready-made composable lambdas for the dashboard: two 16dp list spacers, the body of a
 * loading dialog with a spinner, fixed text labels, and a bottom list spacer. Each is a single
 * lambda instance held by the object, so every use refers to the same value. The LazyItemScope and
 * RowScope receivers mean those lambdas can only be called inside lazy list item or row content
 * slots.
 */
package com.midalio.home.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.selvario.components.text.STextView

/**
 * Contains lambdas for composables which have no arguments or capture no variables
 */
@Suppress("ktlint", "detekt")
internal object DashboardComposableSingletons {
    /**
     * Adds a fixed 16dp horizontal gap inside a lazy list item slot.
     */
    internal val rowEndSpacer: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(Modifier.width(16.dp))
    }
    /**
     * Same 16dp width as rowEndSpacer but a separate instance, so editing one leaves the other
     * unchanged.
     */
    internal val secondRowEndSpacer: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(Modifier.width(16.dp))
    }
    internal val zoomLoadingDialogContent: @Composable () -> Unit = @Composable {
        // Fills the width and paints the default alert dialog container color clipped to its
        // shape, so the content carries the standard dialog background itself.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = AlertDialogDefaults.containerColor,
                    shape = AlertDialogDefaults.shape
                )
        ) {
            // Adds 16dp padding and 16dp between each child, and centers every child horizontally.
            Column(
                modifier = Modifier.padding(
                    16.dp
                ),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                STextView(
                    "Joining Zoom Class. Please wait...",
                    style = MaterialTheme.typography.titleMedium
                )
                // Only this message sets centered text alignment, so its wrapped lines stay
                // centered within the column.
                STextView(
                    "Please make sure you have stable Internet Connection",
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center
                )
                // A full-width box with a fixed 24dp height reserves a row for the spinner, and
                // align(Center) places it in the middle of that row.
                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .fillMaxWidth()
                ) {
                    // No progress value is passed, so the spinner runs indeterminately; its track
                    // uses the same color at 20% alpha.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Center),
                        color = MaterialTheme.colorScheme.onBackground,
                        trackColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.2f),
                    )
                }
            }
        }
    }
    internal val recordInfoTitle: @Composable () -> Unit = @Composable {
        Text(text = "Provide Your Information for the record")
    }
    internal val rollNumberPrefix: @Composable () -> Unit = @Composable {
        // Fixed literal text shown exactly as written.
        Text("33-2082-")
    }
    internal val rollNumberLabel: @Composable () -> Unit = @Composable {
        Text(
            "Roll Number"
        )
    }
    internal val doneButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "Done")
    }
    internal val listBottomSpacer: @Composable LazyItemScope.() -> Unit = @Composable {
        // Bottom padding on an empty Spacer gives it 24dp of height, leaving that much blank space
        // where it is placed in the list.
        Spacer(modifier = Modifier.padding(bottom = 24.dp))
    }
}
