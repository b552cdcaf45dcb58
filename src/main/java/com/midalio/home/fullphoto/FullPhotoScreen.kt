/*
 * Shows the image at FullPhotoViewModel.imageUrl on a black full-screen box. The title bar has an
 * empty title, and onBack is its only action.
 */
package com.midalio.home.fullphoto

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.fullphoto.FullPhotoViewModel
import org.koin.compose.viewmodel.koinViewModel

/** The route's image, as large as the window allows. */
@Composable
fun FullPhotoScreen(
    viewModel: FullPhotoViewModel = koinViewModel(),
    onBack: () -> Unit,
) {
    STitleBar(title = "", onBackClick = onBack, showDivider = false, darkTransparency = true) {
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            // ContentScale.Fit scales the whole image to fit inside the window while keeping its
            // aspect ratio. The black box shows wherever the image does not reach.
            SImageViewAsync(imageUrl = viewModel.imageUrl, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        }
    }
}
