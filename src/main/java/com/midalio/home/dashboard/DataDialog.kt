/*
 * Builds a modal Compose form that gathers a user's academic details and hands every edit to a
 * DashboardViewModel. DataDialog collects the view model's flows as State and passes them to
 * DataDialogContent, whose dropdowns, roll number field and checkboxes call the view model's
 * change handlers. The form holds no copy of these values, so what it shows always comes back
 * through those flows. The confirm slot shows a progress indicator while the view model's submit
 * flag is set, and otherwise a button that starts submission and then calls onDismiss. Three
 * factory functions build Zoom callbacks that reset the view model's loading flag and two
 * MutableState flags owned by the caller.
 */
package com.midalio.home.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.selvario.components.progress.CircularProgress
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import org.koin.compose.viewmodel.koinViewModel

// Dialog collecting the user's academic details; it can only be closed through its confirm button.
@Composable
fun DataDialog(
    onDismiss: () -> Unit,
    viewModel: DashboardViewModel = koinViewModel()
) {
    // Collected at dialog level and passed down as State objects; DataDialogContent reads .value,
    // so each new emission from the view model redraws the matching control.
    val university = viewModel.university.collectAsState()
    val college = viewModel.college.collectAsState()
    val passedYear = viewModel.passedYear.collectAsState()
    val rollNumber = viewModel.rollNumber.collectAsState()

    // The three class flags are collected the same way and stay independent, so any combination
    // can be checked.
    val isClass33Checked = viewModel.isClass33Checked.collectAsState()
    val isClass32Checked = viewModel.isClass32Checked.collectAsState()
    val isClass31Checked = viewModel.isClass31Checked.collectAsState()

    // The confirm slot uses the lower-case dataDialogContent (submit button or spinner), while the
    // text slot uses DataDialogContent (the form); the two names differ only by case.
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            dataDialogContent(viewModel, onDismiss)
        },
        title = {
            Text(text = "Enter Details")
        },
        text = {
            DataDialogContent(viewModel, university, college, passedYear, rollNumber, isClass33Checked, isClass32Checked, isClass31Checked)
        }
    )
}


/**
 * Stateless row: the checked state lives with the caller and only the checkbox reacts to taps,
 * since the label Text has no click handling.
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

/**
 * Only the open or closed state is local; the selection itself is owned by the caller through
 * selectedOption and onOptionSelected.
 */
@Composable
fun SSelectionDropdown(
    selectedOption: String,
    selectionOptions: List<String>,
    defaultOption: String,
    onOptionSelected: (String) -> Unit,
) {
    // Remembered per call site, so each of the three dropdowns opens independently of the others.
    var expanded by remember { mutableStateOf(false) }
    // Shows the chosen option, or the prompt while none is chosen; a tap lists the options.
    Box {
        OutlinedButton(onClick = { expanded = true }, modifier = Modifier.fillMaxWidth()) {
            Text(selectedOption.ifEmpty { defaultOption })
        }
        // Tapping outside closes the menu without calling onOptionSelected, leaving the current
        // selection unchanged.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Choosing an option reports it first and then closes the menu; choosing the already
            // selected option still calls onOptionSelected.
            selectionOptions.forEach { option ->
                DropdownMenuItem(text = { Text(option) }, onClick = {
                    onOptionSelected(option)
                    expanded = false
                })
            }
        }
    }
}

// Zoom callbacks, the data dialog content and the roll number validation used by the dashboard.

@Composable
private fun dataDialogContent(
    viewModel: DashboardViewModel,
    onDismiss: () -> Unit
) {
    // While this flag is true the Submit button is replaced by the spinner, so it cannot be tapped
    // again in that state.
    val isLoading = viewModel.loadSubmitDataButton.value
    if (isLoading) {
        CircularProgress()
    } else {
        // onDismiss runs in the same click right after submitData returns; no result is checked
        // before the dialog is told to close.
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
    // For example, "12345" (five characters) and "12a" are dropped, while "" passes because all is
    // true on an empty string, so the field can be cleared. A dropped edit leaves the field
    // showing the view model's previous value.
    if (value.length <= 4 && value.all { it.isDigit() }) {
        viewModel.onRollNumberChanged(value)
    }
}

/**
 * The returned lambda simply forwards each loading flag to setZoomLoading.
 */
private fun zoomLoadingCallback(
    viewModel: DashboardViewModel
): (Boolean) -> Unit = { isLoading ->
    viewModel.setZoomLoading(isLoading)
}

/**
 * The meeting string is ignored; the callback clears loading and resets both caller-owned flags.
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

/**
 * Passes the error text to showError before clearing loading and resetting both flags.
 */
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

// Scrollable form of the data dialog: university, college and pass year selections,
// the roll number field (only once a pass year is chosen) and the three class checkboxes.
@Composable
private fun DataDialogContent(
    viewModel: DashboardViewModel,
    university: State<String>,
    college: State<String>,
    passedYear: State<String>,
    rollNumber: State<String>,
    isClass33Checked: State<Boolean>,
    isClass32Checked: State<Boolean>,
    isClass31Checked: State<Boolean>
) {
    // Scrolling keeps every control reachable inside the dialog body on small screens, with 12dp
    // between items.
    Column(
        modifier = androidx.compose.ui.Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(12.dp)
    ) {
        // Each dropdown takes its option list from the view model and reports a choice through a
        // method reference.
        SSelectionDropdown(
            selectedOption = university.value,
            selectionOptions = viewModel.universityOptions,
            defaultOption = "Select University",
            onOptionSelected = viewModel::onUniversityChanged
        )
        SSelectionDropdown(
            selectedOption = college.value,
            selectionOptions = viewModel.collegeOptions,
            defaultOption = "Select College Name",
            onOptionSelected = viewModel::onCollegeChanged
        )
        SSelectionDropdown(
            selectedOption = passedYear.value,
            selectionOptions = viewModel.passedYearOptions,
            defaultOption = "Select Bachelor's pass year",
            onOptionSelected = viewModel::onPassedYearChanged
        )
        // For example, an empty year or "Not completed yet" hides the field; hiding it here does
        // not clear rollNumber.
        if (passedYear.value.isNotEmpty() && passedYear.value != "Not completed yet") {
            // The "33-2082-" prefix is only drawn; the view model adds it when the details are
            // sent. validateRollNumber keeps the input to four digits.
            OutlinedTextField(
                value = rollNumber.value,
                onValueChange = { newText -> validateRollNumber(viewModel, newText) },
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                label = { Text("Please enter your 4 digit roll no.") },
                leadingIcon = null,
                prefix = DashboardComposableSingletons.rollNumberPrefix,
                keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                singleLine = true,
            )
        }
        // Separates the detail fields from the class checkboxes below.
        Divider(
            modifier = androidx.compose.ui.Modifier
                .padding(vertical = 4.dp)
        )

        Text(
            text = "Joined Acme Academy on",
            style = MaterialTheme.typography.titleSmall
        )

        // Each class box has its own handler, so checking one does not uncheck the others.
        CheckboxRow(
            text = "३३ औँ अधिवक्ता तहको तयारी कक्षा",
            isChecked = isClass33Checked.value,
            onCheckedChange = viewModel::onClass33Changed
        )

        CheckboxRow(
            text = "३२ औँ अधिवक्ता तहको तयारी कक्षा",
            isChecked = isClass32Checked.value,
            onCheckedChange = viewModel::onClass32Changed
        )

        CheckboxRow(
            text = "३१ औँ अधिवक्ता तहको तयारी कक्षा",
            isChecked = isClass31Checked.value,
            onCheckedChange = viewModel::onClass31Changed
        )
    }
}
