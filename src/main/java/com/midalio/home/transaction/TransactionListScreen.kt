/*
 * Lists the user's transactions under a title bar, reading the common UI state and the transaction
 * list from TransactionListViewModel as lifecycle-aware state. A null list draws nothing below the
 * title bar, an empty one a centred message, and a non-empty one a lazy column of TransactionItem
 * cards with a desktop scrollbar. An error in the UI state is shown as a toast, then cleared
 * through clearError. TransactionItem turns the status string into a label and colour, and formats
 * the date and amount.
 */
package com.midalio.home.transaction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.card.SCard
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.constant.DateTimeUtils
import com.selvario.home.ui.transaction.viewmodel.TransactionListViewModel
import com.selvario.models.profile.Transaction
import org.koin.compose.viewmodel.koinViewModel

/** The user's purchases and payment attempts, newest first; a refused payment reads "Not paid". */
@Composable
fun TransactionListScreen(
    viewModel: TransactionListViewModel = koinViewModel(),
    onBack: () -> Unit,
) {
    val uiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    val transactions = viewModel.transactions.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()

    // The toast and clearError run in the same composition that sees the error.
    uiState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    STitleBar(title = "Transactions", onBackClick = onBack, isLoading = uiState.value.isLoading) {
        // A null list draws nothing below the title bar; only the title bar's loading flag shows
        // activity then.
        val list = transactions.value ?: return@STitleBar
        if (list.isEmpty()) {
            STextView("No transactions yet", Modifier.fillMaxWidth().padding(24.dp), textAlign = TextAlign.Center)
            return@STitleBar
        }
        Box(Modifier.fillMaxSize()) {
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Each row is keyed by its _id, falling back to the item's hashCode when _id is
                // null.
                items(list, key = { it._id ?: it.hashCode() }) { TransactionItem(it) }
            }
            setDesktopScrollbar(listState, Modifier.align(Alignment.CenterEnd))
        }
    }
}

/**
 * Draws one transaction: package name and date on the left, amount and status on the right.
 */
@Composable
private fun TransactionItem(item: Transaction) {
    // Only "paid" and "free" use the primary colour; any other status value, including null, reads
    // "Not paid" in the error colour.
    val (state, color) = when (item.status) {
        "paid" -> "Paid" to MaterialTheme.colorScheme.primary
        "free" -> "Free" to MaterialTheme.colorScheme.primary
        else -> "Not paid" to MaterialTheme.colorScheme.error
    }
    SCard {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The left column takes all remaining width, which pins the amount and status to the
            // right edge.
            Column(Modifier.weight(1f)) {
                STextView(
                    item.packageName ?: "Package",
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                )
                // A missing createdAt gives an empty string instead of a formatted date such as
                // "05 Mar 2024, 02:30 PM".
                STextView(
                    item.createdAt?.let { DateTimeUtils.changeDate(it, "dd MMM yyyy, hh:mm a") }.orEmpty(),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                // A null amount prints as 0.00; %.2f keeps two decimals, so 1499.5 prints as "Rs.
                // 1499.50".
                STextView("Rs. ${"%.2f".format(item.amount ?: 0.0)}", style = MaterialTheme.typography.titleSmall)
                STextView(state, style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold), color = color)
            }
        }
    }
}
