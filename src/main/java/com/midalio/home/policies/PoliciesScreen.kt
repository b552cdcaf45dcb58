/*
 * Shows one policy held by PoliciesViewModel. The common UI state and the policy are both
 * collected as lifecycle-aware state, an error becomes a toast, and the policy's title and
 * description fill the title bar and a scrolling body.
 */
package com.midalio.home.policies

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.policies.PoliciesViewModel
import org.koin.compose.viewmodel.koinViewModel

/** The privacy policy, terms and conditions or contact details, from the server. */
@Composable
fun PoliciesScreen(
    viewModel: PoliciesViewModel = koinViewModel(),
    onBackButtonClick: () -> Unit,
) {
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val policy by viewModel.policy.collectAsStateWithLifecycle()
    // While an error is set, each composition passes it to SToast and then calls clearError on the
    // view model.
    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }
    STitleBar(title = policy?.title, onBackClick = onBackButtonClick, isLoading = uiState.isUiLoading) {
        // Padding comes after verticalScroll, so it sits inside the scrolled content, and an
        // absent policy renders as empty text.
        STextView(
            text = policy?.description.orEmpty(),
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        )
    }
}
