/*
 * Checks the OTP sent to the phone number carried by the view model's route. The code typed goes
 * to updateOtp and the Verify button calls verify. The response event picks the next step:
 * NavigateUp goes on to a new password when the route is a forgotten-password one and to
 * registration otherwise, and NavigateUpDirect goes home.
 */
package com.midalio.auth.otp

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
import com.selvario.auth.DIAL_CODE
import com.selvario.auth.otp.viewmodel.OTPViewModel
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.components.button.SButton
import com.selvario.components.edittext.SEditText
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import org.koin.compose.viewmodel.koinViewModel

/**
 * The OTP sent to the route's number. A registered number is signed in (home); a new one goes on to
 * register, and a forgotten password to a new one, each with the OTP.
 */
@Composable
fun OTPScreen(
    onVerified: (String, String) -> Unit = { _, _ -> },
    onHome: () -> Unit = {},
    onChangePassword: (String, String, String) -> Unit = { _, _, _ -> },
    onBack: () -> Unit = {},
    viewModel: OTPViewModel = koinViewModel(),
) {
    val loadingState = viewModel.commonUiState.collectAsStateWithLifecycle()
    val responseEvent = viewModel.responseEvent.collectAsStateWithLifecycle(initialValue = null)
    // Taken from the route, so it is the number this screen was opened for, not one typed here.
    val phoneNumber = viewModel.route.phoneNumber

    LaunchedEffect(responseEvent.value) {
        // null is the starting value before any response, and it leads nowhere.
        when (responseEvent.value) {
            // Example: a forgot-password route with number 98xxxxxxxx and OTP 123456 calls
            // onChangePassword(DIAL_CODE, that number, "123456"); otherwise onVerified gets the
            // number and the OTP.
            CommonNavigationEvent.NavigateUp ->
                if (viewModel.route.isForgotPassword) onChangePassword(DIAL_CODE, phoneNumber, viewModel.otp)
                else onVerified(phoneNumber, viewModel.otp)
            // NavigateUpDirect means a registered number is already signed in, so only onHome is
            // called.
            CommonNavigationEvent.NavigateUpDirect -> onHome()
            null -> {}
        }
    }

    // Shown during composition while an error is set; clearError follows at once.
    loadingState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    Column(Modifier.fillMaxSize()) {
        SSimpleTitleBar(title = "Verify your number", onBackClick = onBack)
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
                // The heading repeats the route's number so the user can see where the code was
                // sent.
                SEditText(
                    inputValue = viewModel.otp,
                    onValueChange = viewModel::updateOtp,
                    hintText = "OTP",
                    heading = "Enter the 6-digit code sent to (+977) $phoneNumber",
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                )
            }
            item { Spacer(Modifier.height(40.dp)) }
            item {
                // verify reads the OTP the view model already holds from updateOtp.
                SButton(
                    text = "Verify",
                    isLoading = loadingState.value.isPrimaryButtonLoading,
                    onClick = viewModel::verify,
                )
            }
        }
    }
}
