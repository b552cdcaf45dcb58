/*
 * Renders the phone-number entry screen as a scrolling column and passes navigation outcomes from
 * NumberCheckViewModel to the caller's callbacks. The screen collects three flows from the view
 * model. A shared UI state drives the error toasts, the button spinner and the QR spinner. A
 * one-shot response event chooses between the OTP and home destinations. An optional QR login
 * response is handed back to the view model when it carries data. User input goes the other way,
 * as LoginEvent values sent through onEvent.
 */
package com.midalio.auth.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.auth.login.data.alreadyHaveAnAccount
import com.selvario.auth.login.data.LoginEvent
import com.selvario.auth.login.viewmodel.NumberCheckViewModel
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.components.button.SButton
import com.selvario.components.edittext.SEditText
import com.selvario.components.image.SImageView
import com.selvario.components.text.STextViewWithClickable
import com.selvario.components.toast.SToast
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.koin.compose.viewmodel.koinViewModel
import qrgenerator.qrkitpainter.PatternType
import qrgenerator.qrkitpainter.QrBallType
import qrgenerator.qrkitpainter.QrFrameType
import qrgenerator.qrkitpainter.QrKitBrush
import qrgenerator.qrkitpainter.QrKitColors
import qrgenerator.qrkitpainter.QrKitShapes
import qrgenerator.qrkitpainter.QrPixelType
import qrgenerator.qrkitpainter.customBrush
import qrgenerator.qrkitpainter.getSelectedFrameShape
import qrgenerator.qrkitpainter.getSelectedPattern
import qrgenerator.qrkitpainter.getSelectedPixel
import qrgenerator.qrkitpainter.getSelectedQrBall
import qrgenerator.qrkitpainter.rememberQrKitPainter

/**
 * The navigation callbacks default to no-ops and the view model defaults to one resolved by Koin,
 * so the screen can be called with no arguments.
 */
@Composable
fun LoginScreen(
    goOTPScreen: (String) -> Unit = {},
    goLoginOnlyScreen: (String) -> Unit = {},
    goHomeScreen: () -> Unit = {},
    viewModel: NumberCheckViewModel = koinViewModel(),
) {
    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    // The initial value is null, so nothing navigates before the first event arrives, and the null
    // check in the effect below relies on this.
    val responseEvent = viewModel.responseEvent.collectAsStateWithLifecycle(null)
    // loginFromQR is nullable on the view model, so this state may itself be null, and every read
    // below goes through a safe call.
    val loginFromQRResponse = viewModel.loginFromQR?.collectAsStateWithLifecycle()

    // The effect is keyed on the event value, so it relaunches only when a different event is
    // emitted; an equal event emitted again does not rerun it.
    LaunchedEffect(responseEvent.value) {
        responseEvent.value?.let { event ->

            when (event) {
                is CommonNavigationEvent.NavigateUp -> {
                    // Passes the number the view model currently holds, which is the same value
                    // bound to the phone field below.
                    goOTPScreen(viewModel.phoneNumber)
                }

                is CommonNavigationEvent.NavigateUpDirect -> {
                    goHomeScreen()
                }
            }

        }
    }

    // Each non-null error is shown as a toast and then passed to clearError on the same
    // composition pass.
    commonUiState.value.error?.let { errorResource ->
        SToast(errorResource)
        viewModel.clearError()
    }

    // Only a response with non-null data is stored as the login preference; a null response, or
    // one with null data, is ignored.
    if (loginFromQRResponse?.value != null) {
        if (loginFromQRResponse.value!!.data != null) {
            viewModel.setLoginPreference(loginFromQRResponse.value!!)
        }
    }


    LazyColumn(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .imePadding()
                .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            Spacer(modifier = Modifier.height(40.dp))
        }
        item {
            // Passes the State object rather than its value, so qrItem reads isQrLoading itself.
            qrItem(commonUiState, viewModel, this)
        }
        item {

            Spacer(modifier = Modifier.height(10.dp))

            Spacer(modifier = Modifier.height(8.dp))
        }

        item {
        }

        item {
        }

        item {

            Spacer(modifier = Modifier.height(10.dp))
        }

        item {

            // Each keystroke goes to the view model as UpdatePhoneNumber, and the field displays
            // viewModel.phoneNumber, so the view model owns the text.
            SEditText(
                inputValue = viewModel.phoneNumber, onValueChange = {
                    viewModel.onEvent(LoginEvent.UpdatePhoneNumber(it))
                },
                hintText = "Phone Number",
                startIcon = {},
                startText = "(+977)",
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
            )

        }

        item {
            Spacer(modifier = Modifier.height(40.dp))
        }

        item {

            // The loading flag comes from the shared UI state, and a tap only sends HitRegister;
            // any navigation happens later through responseEvent.
            SButton(
                text = "Create an Account",
                isLoading = commonUiState.value.isPrimaryButtonLoading,
            ) {
                viewModel.onEvent(LoginEvent.HitRegister)
            }

        }

        item {
            Spacer(modifier = Modifier.height(10.dp))
        }

        item {

            STextViewWithClickable(
                text = alreadyHaveAnAccount,
                alpha = 1f,
            ) {

                // Passes an empty string here, not the typed phone number.
                goLoginOnlyScreen("")

            }

        }

        item {
            Spacer(modifier = Modifier.height(40.dp))
        }

    }
}

@Preview
@Composable
fun LoginScreenPreview() {
    // All defaults apply, so this preview resolves its view model through koinViewModel.
    LoginScreen()
}

/**
 * Shows a spinner while isQrLoading is set. Otherwise it draws the QR code only when qrData is
 * non-null, and draws nothing when it is null.
 */
@Composable
private fun qrItem(
    commonUiState: State<CommonUiState>,
    viewModel: NumberCheckViewModel,
    itemScope: LazyItemScope
) {
    Column {

        // The spinner and the QR image never show together, and isQrLoading takes priority even
        // when qrData is already set.
        if(commonUiState.value.isQrLoading) {
            CircularProgressIndicator(modifier = Modifier.size(40.dp))
        }else{

            if (viewModel.qrData != null) {

                val painter = rememberQrKitPainter(data = viewModel.qrData!!) {
                    val selectedQrBall = getSelectedQrBall(QrBallType.RoundCornersQrBall(12f))
                    val selectedPixel = getSelectedPixel(QrPixelType.RoundCornerPixel())
                    val selectedFrameShape = getSelectedFrameShape(QrFrameType.RoundCornersFrame(12f))
                    val selectedPattern = getSelectedPattern(PatternType.SquarePattern)

                    shapes = QrKitShapes(
                        darkPixelShape = selectedPixel,
                        ballShape = selectedQrBall,
                        frameShape = selectedFrameShape,
                        codeShape = selectedPattern,
                    )

                    colors = QrKitColors(
                        darkBrush = QrKitBrush.customBrush {
                            // Both stops are black, so the code paints solid black; the end point
                            // comes from the lambda argument it, which sets the diagonal as
                            // Offset(it, it).
                            return@customBrush Brush.linearGradient(
                                0.0f to Color.Black,
                                1.0f to Color.Black,
                                end = Offset(it, it),
                            )
                        }
                    )
                }

                // The QR image is drawn in a fixed 300 dp square inside the column.
                SImageView(
                    imageSource =  painter ,
                    modifier = Modifier.size(300.dp),
                )
            }
        }
    }
}
