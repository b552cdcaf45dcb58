/*
 * Opens a case law item's PDF screen, using laws as the URL.
 */
package com.midalio.home.dashboard

import com.selvario.models.content.CaseLawResponse

internal class OpenCaseLawAction(
    private val goPDFScreen: (String, String) -> Unit,
    private val item: CaseLawResponse
) : () -> Unit {
    override fun invoke() {
        // A 55-character title keeps its first 40 characters; shorter titles stay whole.
        val shortTitle =
            item.title.substring(0, item.title.length.coerceAtMost(40))

        val pdfUrl = item.laws!!
        goPDFScreen(shortTitle, pdfUrl)
    }
}
