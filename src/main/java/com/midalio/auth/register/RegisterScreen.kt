/*
 * Creates an account for a verified number from a name, an optional e-mail and a password. Each
 * field writes straight into RegisterViewModel, and the Register button calls register.
 * commonUiState drives the spinner and the error toast, and a NavigateUpDirect event, not
 * NavigateUp, calls onSuccess.
 */
package com.midalio.auth.register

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
import com.selvario.auth.register.viewmodel.RegisterViewModel
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.components.button.SButton
import com.selvario.components.edittext.SEditText
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import org.koin.compose.viewmodel.koinViewModel

/** The new account of the verified number: name, e-mail and password; signed in on success. */
@Composable
fun RegisterScreen(
    onSuccess: () -> Unit = {},
    onBack: () -> Unit = {},
    viewModel: RegisterViewModel = koinViewModel(),
) {
    val loadingState = viewModel.commonUiState.collectAsStateWithLifecycle()
    // Null until the view model emits, so the effect below waits for a real response.
    val responseEvent = viewModel.responseEvent.collectAsStateWithLifecycle(initialValue = null)

    LaunchedEffect(responseEvent.value) {
        // Only NavigateUpDirect counts here; a NavigateUp from this view model would be ignored.
        if (responseEvent.value is CommonNavigationEvent.NavigateUpDirect) onSuccess()
    }

    // Runs on each recomposition while an error exists; clearError is called after each toast.
    loadingState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    Column(Modifier.fillMaxSize()) {
        SSimpleTitleBar(title = "Create an Account", onBackClick = onBack)
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .imePadding()
                .systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            item { Spacer(Modifier.height(40.dp)) }
            // Name uses the default keyboard and action, unlike the fields below.
            item { SEditText(inputValue = viewModel.name, onValueChange = { viewModel.name = it }, hintText = "Full Name", heading = "Name") }
            item { Spacer(Modifier.height(16.dp)) }
            item {
                // The hint marks e-mail as optional; this screen does not check whether it is
                // empty.
                SEditText(
                    inputValue = viewModel.email,
                    onValueChange = { viewModel.email = it },
                    hintText = "Email (optional)",
                    heading = "Email",
                    keyboardType = KeyboardType.Email,
                )
            }
            item { Spacer(Modifier.height(16.dp)) }
            item {
                // Last field, so its keyboard action is Done.
                SEditText(
                    inputValue = viewModel.password,
                    onValueChange = { viewModel.password = it },
                    hintText = "Password",
                    heading = "Choose a Password",
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                )
            }
            item { Spacer(Modifier.height(40.dp)) }
            item {
                // register reads name, email and password straight from the view model.
                SButton(
                    text = "Register",
                    isLoading = loadingState.value.isPrimaryButtonLoading,
                    onClick = viewModel::register,
                )
            }
        }
    }
}
