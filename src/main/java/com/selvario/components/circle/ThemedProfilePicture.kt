/*
 * Draws the fallback avatar as a circle filled with the primary container colour, with a person
 * icon in the matching on-colour; its size comes from the caller's modifier.
 */
package com.selvario.components.circle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

/** The picture shown when the user has none: a person on a circle in the theme's colours. */
@Composable
fun ThemedProfilePicture(modifier: Modifier = Modifier) {
    // Clip is applied before background so the fill is cut to the circle.
    Box(
        modifier = modifier.clip(CircleShape).background(MaterialTheme.colorScheme.primaryContainer),
        contentAlignment = Alignment.Center,
    ) {
        // The icon takes 60% of the circle each way, so a 40 dp picture gets a 24 dp person with a
        // margin around it.
        Icon(
            Icons.Default.Person,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(0.6f),
            tint = MaterialTheme.colorScheme.onPrimaryContainer,
        )
    }
}
