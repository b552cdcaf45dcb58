/*
 * Takes the phone number of an account whose password is forgotten and asks for a reset OTP.
 * Typing goes to NumberCheckViewModel as UpdatePhoneNumber events, and the button sends
 * HitForgotPassword. commonUiState drives loading and the error toast, and a NavigateUp on
 * responseEvent passes the number on through onSendOtp.
 */
package com.midalio.auth.forgotpassword

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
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
import com.selvario.auth.login.data.LoginEvent
import com.selvario.auth.login.viewmodel.NumberCheckViewModel
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.components.button.SButton
import com.selvario.components.edittext.SEditText
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import org.koin.compose.viewmodel.koinViewModel

/** The number whose password is forgotten; once the reset OTP is sent, the OTP screen opens. */
@Composable
fun ForgotPasswordScreen(
    onBack: () -> Unit = {},
    onSendOtp: (String) -> Unit = {},
    viewModel: NumberCheckViewModel = koinViewModel(),
) {
    val loadingState = viewModel.commonUiState.collectAsStateWithLifecycle()
    // Null at first, so the effect below does nothing until the view model emits.
    val responseEvent = viewModel.responseEvent.collectAsStateWithLifecycle(initialValue = null)

    LaunchedEffect(responseEvent.value) {
        // phoneNumber is read when the event arrives, so the number passed on is the one the
        // request was sent for unless it was edited meanwhile.
        if (responseEvent.value is CommonNavigationEvent.NavigateUp) onSendOtp(viewModel.phoneNumber)
    }

    // Runs on each recomposition while an error is present; clearError is called straight after
    // the toast.
    loadingState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    Column(Modifier.fillMaxSize()) {
        SSimpleTitleBar(title = "Forgot Password", onBackClick = onBack)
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
                // Changes go through onEvent, not a direct assignment; the "(+977)" prefix is only
                // displayed, and the event carries just the typed text.
                SEditText(
                    inputValue = viewModel.phoneNumber,
                    onValueChange = { viewModel.onEvent(LoginEvent.UpdatePhoneNumber(it)) },
                    hintText = "Phone Number",
                    startIcon = { Icon(imageVector = Icons.Default.Phone, contentDescription = null) },
                    startText = "(+977)",
                    heading = "We will send a code to your number",
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                )
            }
            item { Spacer(Modifier.height(40.dp)) }
            item {
                // The tap becomes a HitForgotPassword event; loading follows
                // isPrimaryButtonLoading.
                SButton(
                    text = "Send OTP",
                    isLoading = loadingState.value.isPrimaryButtonLoading,
                    onClick = { viewModel.onEvent(LoginEvent.HitForgotPassword) },
                )
            }
        }
    }
}
