/*
 * Renders the NoticeViewModel's notice in a scrolling column. Its title goes in the title bar,
 * then an optional image, then the description. Tapping the image passes its URL to onFullPhoto so
 * it can be opened full size.
 */
package com.midalio.home.notice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.notice.NoticeViewModel
import org.koin.compose.viewmodel.koinViewModel

/** A notice: its image (a tap shows it full size) and its text. */
@Composable
fun NoticeScreen(
    viewModel: NoticeViewModel = koinViewModel(),
    onFullPhoto: (String) -> Unit,
    onBack: () -> Unit,
) {
    val notice = viewModel.notice
    STitleBar(title = notice.title, onBackClick = onBack) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
            // A blank image string skips the image entirely, so there is neither an empty slot nor
            // a tap target.
            if (notice.image.isNotBlank()) {
                // Fit keeps the whole image inside the full width and the 320 dp height cap, and
                // the corners are rounded at 12 dp.
                SImageViewAsync(
                    imageUrl = notice.image,
                    modifier = Modifier.fillMaxWidth().heightIn(max = 320.dp).clip(RoundedCornerShape(12.dp))
                        .sClickable { onFullPhoto(notice.image) },
                    contentScale = ContentScale.Fit,
                )
            }
            STextView(text = notice.description, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.padding(top = 16.dp))
        }
    }
}
