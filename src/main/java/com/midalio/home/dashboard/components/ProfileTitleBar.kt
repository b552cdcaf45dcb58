/*
 * Draws a one-row dashboard header with a round profile avatar, a two-line "My Profile" title
 * above the user's name, and two labelled icon actions, Support and Notices. All state comes in
 * through parameters. Each tap is passed to the matching callback, so the caller owns navigation
 * and any loading of the name or picture.
 */
package com.midalio.home.dashboard.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvario.components.button.SIconButton
import com.selvario.components.circle.ThemedProfilePicture
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView

import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.bell_icon
import galrirex.composeapp.generated.resources.support_chat

import org.jetbrains.compose.resources.painterResource

/**
 * Every parameter has a default, so callers pass only what they use. With the default empty
 * userName, the name line renders blank.
 */
@Composable
fun ProfileTitleBar(
    modifier: Modifier = Modifier,
    userName: String? = "",
    profileUrl: String? = null,
    onNotificationClicked: () -> Unit = {},
    onDesktopLoginClicked: () -> Unit = {},
    onWhatsAppClicked: () -> Unit = {},
    onProfileClicked: () -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 48 dp circle is clipped and then given a 2 dp primary-colour border, so the ring
        // follows the round shape. onProfileClicked is attached through sClickable on this Box.
        Box(
            modifier = Modifier
                .size(48.dp)
                .sClickable(onClick = onProfileClicked)
                .clip(CircleShape)
                .border(2.dp, MaterialTheme.colorScheme.primary, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // A remote image is loaded only when profileUrl has at least one character. Both null
            // and "" fall through to the themed placeholder.
            if (!profileUrl.isNullOrEmpty()) {
                SImageViewAsync(
                    imageUrl = profileUrl,
                    modifier = Modifier.fillMaxSize().clip(CircleShape)
                )
            }
            else {
                ThemedProfilePicture(
                    modifier = Modifier.size(48.dp)
                )
            }
        }


        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives this text column all the width left over after the avatar, the spacers
        // and the two action columns. That pushes Support and Notices against the row's end edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            STextView(
                text = "My Profile",
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Medium,
                ),
                maxLines = 1
            )
            // The name is built with string interpolation rather than passed straight in. It has
            // no maxLines limit, unlike the title above it.
            STextView(
                text = "$userName",
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Medium,
                ),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 1f)
            )
        }

        Spacer(modifier = Modifier.width(6.dp))

        // WhatsApp Icon Button
        Column(
            modifier = Modifier.sClickable(onClick = onWhatsAppClicked),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 24 dp icon and its parent Column both receive onWhatsAppClicked. A tap on the
            // icon or on the "Support" label reaches the same callback.
            SIconButton(
                modifier = Modifier.size(24.dp),
                painter = painterResource(Res.drawable.support_chat),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = Color.Transparent
                ),
                onClick = onWhatsAppClicked,
            )
            STextView(
                text = "Support",
                style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp)
            )
        }

        Spacer(modifier = Modifier.width(10.dp))

        // padding(end = 6.dp) comes after sClickable in the chain, and it keeps the Notices group
        // off the row's end edge.
        Column(
            modifier = Modifier.sClickable(onClick = onNotificationClicked).padding(end = 6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Like the Support icon, this button and its enclosing Column share
            // onNotificationClicked, so the whole icon-plus-label group acts as one target. The
            // transparent container keeps only the bell drawing visible.
            SIconButton(
                modifier = Modifier.size(24.dp),
                painter = painterResource(Res.drawable.bell_icon),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = Color.Transparent
                ),
                onClick = onNotificationClicked,
            )
            STextView(
                text = "Notices",
                style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp)
            )
        }
    }
}
