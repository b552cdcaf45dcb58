package com.midalio.home.categories

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.midalio.home.categories.third.ComposableSingletonsCategoryThirdScreenKt
import com.selvario.components.text.STextView

/**
 * "Purchase Package" for a locked content: Buy opens the package that sells it (once the server has
 * named it), Later closes the dialog.
 */
@Composable
fun PurchasePackageDialog(kind: String, packageId: String?, onBuy: (String) -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = ComposableSingletonsCategoryThirdScreenKt.purchaseDialogTitle,
        text = { STextView(text = "This $kind is part of a package you have not bought.") },
        confirmButton = {
            Button(
                onClick = { packageId?.let { onDismiss(); onBuy(it) } },
                enabled = packageId != null,
                content = ComposableSingletonsCategoryThirdScreenKt.buyButtonLabel
            )
        },
        dismissButton = { TextButton(onClick = onDismiss, content = ComposableSingletonsCategoryThirdScreenKt.laterButtonLabel) }
    )
}
