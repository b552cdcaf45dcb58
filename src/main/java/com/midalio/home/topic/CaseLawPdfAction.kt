/*
 * Opens the PDF screen for one case law item when invoked.
 */
package com.midalio.home.topic

import com.selvario.models.content.CaseLawResponse

internal class CaseLawPdfAction(
    private val goPDFScreen: (String, String) -> Unit,
    private val item: CaseLawResponse
) : () -> Unit {
    override fun invoke() {
        // The title is capped at 40 characters, and a null laws value throws.
        goPDFScreen(
            item.title.substring(0, minOf(40, item.title.length)),
            item.laws!!
        )
    }
}
