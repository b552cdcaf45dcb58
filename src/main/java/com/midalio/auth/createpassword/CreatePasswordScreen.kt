/*
 * Sets a new password from two text fields. Each keystroke writes into the view model's password
 * or confirmPassword, and the button calls changePassword. The view model's commonUiState drives
 * the button's loading state and the error toast, and a NavigateUp on responseEvent calls
 * onSuccess.
 */
package com.midalio.auth.createpassword

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.auth.createpassword.viewmodel.CreatePasswordViewModel
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.components.button.SButton
import com.selvario.components.edittext.SEditText
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import org.koin.compose.viewmodel.koinViewModel

/** The new password, typed twice; on success the sign-in starts again. */
@Composable
fun CreatePasswordScreen(
    onBack: () -> Unit = {},
    onSuccess: () -> Unit = {},
    viewModel: CreatePasswordViewModel = koinViewModel(),
) {
    val loadingState = viewModel.commonUiState.collectAsStateWithLifecycle()
    // Starting from null means the effect below first runs with no event and does nothing.
    val responseEvent = viewModel.responseEvent.collectAsStateWithLifecycle(initialValue = null)

    // Keyed on the event value, so onSuccess is called once per distinct event; an equal value
    // emitted again does not rerun it.
    LaunchedEffect(responseEvent.value) {
        if (responseEvent.value is CommonNavigationEvent.NavigateUp) onSuccess()
    }

    // Read during composition, so this runs on each recomposition while error is non-null;
    // clearError is called right after each toast.
    loadingState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    Column(Modifier.fillMaxSize()) {
        SSimpleTitleBar(title = "Create a New Password", onBackClick = onBack)
        // imePadding and systemBarsPadding keep the fields clear of the on-screen keyboard and the
        // system bars.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .imePadding()
                .systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            item { Spacer(Modifier.height(40.dp)) }
            item {
                // The field shows whatever viewModel.password holds, and each change is written
                // straight back to it.
                SEditText(
                    inputValue = viewModel.password,
                    onValueChange = { viewModel.password = it },
                    hintText = "New Password",
                    heading = "Enter a new Password",
                    keyboardType = KeyboardType.Password,
                )
            }
            item { Spacer(Modifier.height(16.dp)) }
            item {
                // Done is set because this is the last field before the button.
                SEditText(
                    inputValue = viewModel.confirmPassword,
                    onValueChange = { viewModel.confirmPassword = it },
                    hintText = "Confirm Password",
                    heading = "Enter it again",
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                )
            }
            item { Spacer(Modifier.height(40.dp)) }
            item {
                // The spinner follows isPrimaryButtonLoading; the click goes straight to
                // changePassword.
                SButton(
                    text = "Change Password",
                    isLoading = loadingState.value.isPrimaryButtonLoading,
                    onClick = viewModel::changePassword,
                )
            }
        }
    }
}
