/*
 * Renders a login form that takes a phone number and a password and sends every edit and the login
 * tap to NumberCheckViewModel as LoginEvent values. The screen reads two streams from that view
 * model: commonUiState drives the error toast and the Login button's spinner, and responseEvent
 * triggers navigation to home. The phone and password fields show only what the view model holds,
 * so typed text appears once the view model has applied the update event. Other navigation is
 * handed back to the caller through the lambda parameters.
 */
package com.midalio.auth.loginonly

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.auth.login.data.dontHaveAnAccount
import com.selvario.auth.login.data.LoginEvent
import com.selvario.auth.login.viewmodel.NumberCheckViewModel
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.components.button.SButton
import com.selvario.components.button.STextButton
import com.selvario.components.edittext.SEditText
import com.selvario.components.text.STextViewWithClickable
import com.selvario.components.toast.SToast
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LoginWithPasswordScreen(
    goSystemBack: () -> Unit = {},
    goHomeScreen: () -> Unit = {},
    goLoginScreen: () -> Unit = {},
    goOTPScreen: (String, Boolean) -> Unit = { _, _ -> },
    goForgotPasswordScreen: () -> Unit = {},
    viewModel: NumberCheckViewModel = koinViewModel(),
) {
    val loadingState = viewModel.commonUiState.collectAsStateWithLifecycle()
    // Collected with a null initial value, so there is no event before the first emission and the
    // let below skips that case.
    val responseEvent = viewModel.responseEvent.collectAsStateWithLifecycle(initialValue = null)

    // The effect restarts only when the collected event differs from the previous key; an equal
    // event emitted again does not rerun it.
    LaunchedEffect(responseEvent.value) {
        responseEvent.value?.let {
            // Any other event type is ignored here.
            if (it is CommonNavigationEvent.NavigateUpDirect) {
                goHomeScreen()
            }
        }
    }

    // The toast is composed while error is non-null, and clearError is asked for in the same
    // composition pass.
    loadingState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    // imePadding lifts the content above the soft keyboard, and systemBarsPadding keeps it clear
    // of the status and navigation bars.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .imePadding()
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Six 8dp spacers together give a 48dp top gap.
        item { Spacer(Modifier.height(8.dp)) }
        item { Spacer(Modifier.height(8.dp)) }
        item { Spacer(Modifier.height(8.dp)) }
        item { Spacer(Modifier.height(8.dp)) }
        item { Spacer(Modifier.height(8.dp)) }
        item { Spacer(Modifier.height(8.dp)) }

        item {
            // onValueChange does not change the field itself; the text only moves once the view
            // model updates phoneNumber.
            SEditText(
                inputValue = viewModel.phoneNumber,
                onValueChange = {
                    viewModel.onEvent(LoginEvent.UpdatePhoneNumber(it))
                },
                hintText = "Phone Number",
                startIcon = {
                    Icon(imageVector = Icons.Default.Phone, contentDescription = null)
                },
                startText = "(+977)",
                keyboardType = KeyboardType.Number,
            )
        }

        item { Spacer(Modifier.height(16.dp)) }

        item {
            // Password keyboard type plus ImeAction.Done makes the keyboard show a done key on
            // this last field.
            SEditText(
                inputValue = viewModel.password,
                onValueChange = {
                    viewModel.onEvent(LoginEvent.UpdatePassword(it))
                },
                hintText = "Password",
                heading = "Enter your Password",
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            )
        }


        item { Spacer(Modifier.height(8.dp)) }

        // fillMaxWidth followed by wrapContentWidth(Alignment.End) pushes the button to the right
        // edge of the full-width row.
        item {
            STextButton(
                text = "Forgot Password?",
                onClick = goForgotPasswordScreen,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(Alignment.End),
            )
        }


        item { Spacer(Modifier.height(12.dp)) }

        item {

            // The button shows its loading state from isPrimaryButtonLoading while the login
            // request is marked as running.
            SButton(
                text = "Login",
                isLoading = loadingState.value.isPrimaryButtonLoading,
                onClick = {
                    viewModel.onEvent(LoginEvent.HitLogin)
                },
            )
        }
        item { Spacer(Modifier.height(16.dp)) }
        item {
            // Tapping the prompt goes to the login screen through goLoginScreen.
            STextViewWithClickable(
                text = dontHaveAnAccount,
                alpha = 1f,
                onClick = { goLoginScreen() },
            )
        }

        item { Spacer(Modifier.height(8.dp)) }

    }
}
