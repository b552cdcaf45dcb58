/*
 * Shows the package in viewModel.payment with its price and validity, plus a button that calls
 * viewModel.pay. The outcome comes back through the paymentResult flow. Once it is non-null, a
 * LaunchedEffect passes it to onPaymentResult and the button is disabled. isFree switches between
 * the paid layout, with an image, price and payment method, and the free one. Back reports null
 * without calling the view model.
 */
package com.midalio.home.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.button.SButton
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.payment.viewmodel.SelectPaymentViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * The package to pay for, its price and validity, and the payment method. onPaymentResult gets
 * true when the package is now bought, false when it was not paid, and null when the user goes back.
 */
@Composable
fun SelectPaymentScreen(
    viewModel: SelectPaymentViewModel = koinViewModel(),
    onPaymentResult: (Boolean?) -> Unit = {},
) {
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val result by viewModel.paymentResult.collectAsStateWithLifecycle()
    val payment = viewModel.payment

    // The error is toasted and then cleared during composition, so it is shown only once.
    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }
    // Keyed on result, the effect runs again only when the value changes, not on every
    // recomposition. A null result is skipped, so only a real outcome reaches the caller.
    LaunchedEffect(result) {
        result?.let(onPaymentResult)
    }

    // systemBarsPadding keeps the title bar and content clear of the system status and navigation
    // bars.
    Column(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
        SSimpleTitleBar(title = "Payment", onBackClick = { onPaymentResult(null) })
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // payment.description is used as an image URL here. It is shown only for paid packages
            // and only when it is non-empty.
            if (!viewModel.isFree && payment.description.isNotEmpty()) {
                SImageViewAsync(imageUrl = payment.description, modifier = Modifier.fillMaxWidth().height(140.dp))
            }
            STextView(payment.product, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
            // tempPrice is a string. A numeric value loses its fraction, so "1499.0" and "1499.99"
            // both show as "Rs. 1499", while a non-numeric string is printed as given.
            STextView(
                if (viewModel.isFree) "Free Package" else "Rs. ${payment.tempPrice.toDoubleOrNull()?.toLong() ?: payment.tempPrice}",
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.primary,
            )
            // The period follows the validity as given. For example, "6" and "Months" show as
            // "Valid for 6 Months". The line is dropped when validity is empty.
            if (payment.validity.isNotEmpty()) STextView("Valid for ${payment.validity} ${payment.period}")

            if (!viewModel.isFree) {
                Spacer(Modifier.height(8.dp))
                STextView("Payment method", style = MaterialTheme.typography.titleSmall)
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .border(1.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp))
                        .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.05f), RoundedCornerShape(8.dp))
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The radio button is fixed as selected and has no click handler, because only
                    // one method is offered.
                    RadioButton(selected = true, onClick = null)
                    STextView("Online payment (card or wallet)")
                }
            }
            Spacer(Modifier.height(16.dp))
            // isEnabled turns false once any result arrives, so pay cannot be started again. The
            // spinner follows isPrimaryButtonLoading.
            SButton(
                text = if (viewModel.isFree) "Get it for Free" else "Pay now",
                modifier = Modifier.fillMaxWidth(),
                isLoading = uiState.isPrimaryButtonLoading,
                isEnabled = result == null,
                onClick = viewModel::pay,
            )
        }
    }
}
