package com.midalio.home.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import org.koin.compose.viewmodel.koinViewModel

// Dialog collecting the user's academic details; it can only be closed through its confirm button.
@Composable
fun DataDialog(
    onDismiss: () -> Unit,
    viewModel: DashboardViewModel = koinViewModel()
) {
    // Each field is collected as state, so the dialog recomposes whenever the view model updates
    // it. The current values are then passed down to the content.
    val university by viewModel.university.collectAsState()
    val college by viewModel.college.collectAsState()
    val passedYear by viewModel.passedYear.collectAsState()
    val rollNumber by viewModel.rollNumber.collectAsState()

    // The three option flags are read here rather than inside the content, so each checkbox shows
    // the view model's latest value.
    val isOption1Checked by viewModel.isOption1Checked.collectAsState()
    val isOption2Checked by viewModel.isOption2Checked.collectAsState()
    val isOption3Checked by viewModel.isOption3Checked.collectAsState()

    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            DataDialogConfirmButton(viewModel, onDismiss)
        },
        title = {
            Text(text = "Enter Details")
        },
        text = {
            DataDialogContent(viewModel, university, college, passedYear, rollNumber, isOption1Checked, isOption2Checked, isOption3Checked)
        }
    )
}


/**
 * A checkbox followed by a label. Only the checkbox reacts to taps; the label text does nothing
 * when tapped.
 */
@Composable
private fun CheckboxRow(
    text: String,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = isChecked,
            onCheckedChange = onCheckedChange
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = text)
    }
}

@Composable
fun SSelectionDropdown(
    selectedOption: String,
    selectionOptions: List<String>,
    defaultOption: String,
    onOptionSelected: (String) -> Unit,
) {

}
