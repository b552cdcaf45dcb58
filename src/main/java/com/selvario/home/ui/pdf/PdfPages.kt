package com.selvario.home.ui.pdf

import org.apache.pdfbox.Loader
import org.apache.pdfbox.rendering.PDFRenderer
import java.awt.image.BufferedImage

/** Every page of a PDF drawn as an image (PDFBox), at [dpi] dots per inch. */
fun renderPdfPages(bytes: ByteArray, dpi: Float = 110f): List<BufferedImage> =
    Loader.loadPDF(bytes).use { document ->
        val renderer = PDFRenderer(document)
        (0 until document.numberOfPages).map { renderer.renderImageWithDPI(it, dpi) }
    }
