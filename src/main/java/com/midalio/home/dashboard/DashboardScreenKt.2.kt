package com.midalio.home.dashboard

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.selvario.components.progress.CircularProgress
import com.selvario.home.dashboard.viewmodel.DashboardViewModel

// Zoom callbacks, the data dialog content and the roll number validation used by the dashboard.

@Composable
private fun dataDialogContent(
    viewModel: DashboardViewModel,
    onDismiss: () -> Unit
) {
    val isLoading = viewModel.loadSubmitDataButton.value
    // While loading, the spinner replaces the button, so submit cannot be tapped again.
    if (isLoading) {
        CircularProgress()
    } else {
        Button(
            onClick = {
                viewModel.submitData()
                onDismiss()
            }
        ) {
            Text("Submit")
        }
    }
}

// Accepts the roll number only while it has at most four characters, all digits.
private fun validateRollNumber(viewModel: DashboardViewModel, value: String) {
    // An empty string passes, so the field can be cleared. Rejected input leaves the previous roll
    // number unchanged. isDigit also accepts non-ASCII Unicode digits.
    if (value.length <= 4 && value.all { it.isDigit() }) {
        viewModel.onRollNumberChanged(value)
    }
}

private fun zoomLoadingCallback(
    viewModel: DashboardViewModel
): (Boolean) -> Unit = { isLoading ->
    viewModel.setZoomLoading(isLoading)
}

/**
 * The result string is ignored. Both flags are reset so another meeting can be started afterwards.
 */
private fun zoomDoneCallback(
    viewModel: DashboardViewModel,
    showZoomMeeting: MutableState<Boolean>,
    hasStartedZoom: MutableState<Boolean>
): (String) -> Unit = { _ ->
    viewModel.setZoomLoading(false)
    showZoomMeeting.value = false
    hasStartedZoom.value = false
}

private fun zoomErrorCallback(
    viewModel: DashboardViewModel,
    showZoomMeeting: MutableState<Boolean>,
    hasStartedZoom: MutableState<Boolean>
): (String) -> Unit = { error ->
    viewModel.setZoomLoading(false)
    viewModel.showError(error)
    showZoomMeeting.value = false
    hasStartedZoom.value = false
}
