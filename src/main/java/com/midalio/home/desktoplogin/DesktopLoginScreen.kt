/*
 * Runs the desktop login flow on top of DesktopLoginViewModel. The user types the desktop's code,
 * and the view model holds it through qrData and updateQrData. The button calls login. Two flows
 * drive the screen: commonUiState supplies errors and the button's loading flag, and isLoggedIn
 * swaps the whole form for a confirmation view. Each error is shown as a toast during composition
 * and then cleared on the view model.
 */
package com.midalio.home.desktoplogin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.button.SButton
import com.selvario.components.edittext.SEditText
import com.selvario.components.icon.SIconView
import com.selvario.components.image.SImageView
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.desktoplogin.DesktopLoginViewModel
import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.desktop_login
import galrirex.composeapp.generated.resources.desktop_login_qr_only
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/** Logs a desktop in with this account: the code is what the desktop's login QR holds. */
@Composable
fun DesktopLoginScreen(
    viewModel: DesktopLoginViewModel = koinViewModel(),
    onBack: () -> Unit,
) {
    val uiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    val isLoggedIn = viewModel.isLoggedIn.collectAsStateWithLifecycle()

    // clearError is called right after the toast so the same error is not raised again on each
    // recomposition.
    uiState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    STitleBar(title = "Desktop Login", onBackClick = onBack) {
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The 200 dp picture is drawn in both the form state and the logged-in state, above
            // whichever content follows.
            SImageView(painterResource(Res.drawable.desktop_login), Modifier.size(200.dp))
            // Once isLoggedIn is true, only the confirmation and a Done button are shown. The
            // return below stops the column before the instructions, the code field and the login
            // button.
            if (isLoggedIn.value) {
                STextView(
                    "Your desktop is now logged in.",
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                    textAlign = TextAlign.Center,
                )
                // widthIn(max = 450.dp) before fillMaxWidth makes the button span the window on
                // narrow screens but stop at 450 dp on wide ones.
                SButton(text = "Done", modifier = Modifier.widthIn(max = 450.dp).fillMaxWidth(), onClick = onBack)
                return@Column
            }
            STextView(
                "Open the app on your computer. Its login screen shows a QR code: enter its code here to log the computer in with your account.",
                Modifier.widthIn(max = 450.dp),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
            // The field shows qrData from the view model and writes every edit back through
            // updateQrData, so the view model owns the text. ImeAction.Done only sets the
            // keyboard's action key.
            SEditText(
                inputValue = viewModel.qrData,
                onValueChange = viewModel::updateQrData,
                hintText = "Code from the desktop",
                startIcon = { SIconView(painterResource(Res.drawable.desktop_login_qr_only), size = 24) },
                imeAction = ImeAction.Done,
            )
            // The button's spinner follows isPrimaryButtonLoading from commonUiState, and a tap
            // calls login on the view model directly.
            SButton(
                text = "Log In Desktop",
                modifier = Modifier.widthIn(max = 450.dp).fillMaxWidth(),
                isLoading = uiState.value.isPrimaryButtonLoading,
                onClick = viewModel::login,
            )
        }
    }
}
