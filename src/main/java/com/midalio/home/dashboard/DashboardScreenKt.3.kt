package com.midalio.home.dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.selvario.home.dashboard.viewmodel.DashboardViewModel

// Scrollable form of the data dialog: university, college and pass year selections,
// the roll number field (only once a pass year is chosen) and the three class checkboxes.
@Composable
private fun DataDialogContent(
    viewModel: DashboardViewModel,
    university: State<String>,
    college: State<String>,
    passedYear: State<String>,
    rollNumber: State<String>,
    isOption1Checked: State<Boolean>,
    isOption2Checked: State<Boolean>,
    isOption3Checked: State<Boolean>
) {
    // The content scrolls because the full form plus the on-screen keyboard can be taller than the
    // dialog.
    Column(
        modifier = androidx.compose.ui.Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(12.dp)
    ) {
        SSelectionDropdown(
            selectedOption = university.value,
            selectionOptions = viewModel.universityOptions,
            defaultOption = "Select University",
            onOptionSelected = viewModel::updateUniversity
        )
        SSelectionDropdown(
            selectedOption = college.value,
            selectionOptions = viewModel.collegeOptions,
            defaultOption = "Select College Name",
            onOptionSelected = viewModel::updateCollege
        )
        SSelectionDropdown(
            selectedOption = passedYear.value,
            selectionOptions = viewModel.passedYearOptions,
            defaultOption = "Select Bachelor's pass year",
            onOptionSelected = viewModel::updatePassedYear
        )
        // The roll number field stays hidden until a pass year is picked, and also for the exact
        // option text "Not completed yet". A change to that option's wording in passedYearOptions
        // would show the field for it. Hiding the field does not clear rollNumber here, so an
        // earlier entry stays in state.
        if (passedYear.value.isNotEmpty() && passedYear.value != "Not completed yet") {
            // The "W-" prefix is only drawn and is never part of the value passed to
            // updateRollNumber. The number keyboard is a hint only, and nothing here limits the
            // input to four digits.
            OutlinedTextField(
                value = rollNumber.value,
                onValueChange = { newText -> viewModel.updateRollNumber(newText) },
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                label = { Text("Please enter your 4 digit roll no.") },
                leadingIcon = null,
                prefix = { Text("W-") },
                keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                singleLine = true,
            )
        }
        Divider(
            modifier = androidx.compose.ui.Modifier
                .padding(vertical = 4.dp)
        )

        Text(
            text = "Joined Acme Academy on",
            style = MaterialTheme.typography.titleSmall
        )

        // Each checkbox reads and writes its own state through its own setter.
        CheckboxRow(
            text = "३३ औँ अधिवक्ता तहको तयारी कक्षा",
            isChecked = isOption1Checked.value,
            onCheckedChange = viewModel::updateOption1Checked
        )

        CheckboxRow(
            text = "३२ औँ अधिवक्ता तहको तयारी कक्षा",
            isChecked = isOption2Checked.value,
            onCheckedChange = viewModel::updateOption2Checked
        )

        CheckboxRow(
            text = "३१ औँ अधिवक्ता तहको तयारी कक्षा",
            isChecked = isOption3Checked.value,
            onCheckedChange = viewModel::updateOption3Checked
        )
    }
}
