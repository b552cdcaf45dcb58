package com.midalio.home.testlist.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.selvario.components.text.STextView

/** A row card: an icon, a title and a description; a tap hands the title to onItemClick. */
@Composable
fun CardHorizontal(
    modifier: Modifier = Modifier,
    imageVector: Painter,
    title: String,
    description: String?,
    onItemClick: (String) -> Unit,
) {
    // The click reads onItemClick when it fires: the compiler's memoized lambda missed a new click
    // object of an unstable class (CategoryFirstTestClick), so a reloaded test's click kept the old test.
    val currentOnItemClick by rememberUpdatedState(onItemClick)
    Card(onClick = { currentOnItemClick(title) }, modifier = modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painter = imageVector, contentDescription = null, modifier = Modifier.size(40.dp))
            Spacer(Modifier.width(12.dp))
            Column {
                STextView(text = title, style = MaterialTheme.typography.titleSmall, maxLines = 2)
                description?.let { STextView(text = it, style = MaterialTheme.typography.bodySmall, maxLines = 2) }
            }
        }
    }
}
