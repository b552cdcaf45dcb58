/*
 * Draws the welcome screen shown before sign-in: a two-line heading, a tagline and two buttons
 * that hand navigation back to the caller through the goSignUpScreen and goToLoginScreen
 * callbacks. The screen keeps no state of its own, and everything sits in one scrolling column so
 * it stays reachable on short windows or while the keyboard is open.
 */
package com.midalio.auth.landingpage

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.selvario.components.button.SButton
import com.selvario.components.button.secondary.SSecondaryButton

/**
 * Both callbacks default to no-ops, so the screen can be shown without wiring navigation, and a
 * tap then does nothing.
 */
@Composable
fun LandingScreen(
    goToLoginScreen: () -> Unit = {},
    goSignUpScreen: () -> Unit = {},
) {
    val uriHandler = LocalUriHandler.current

    // LazyColumn lets the content scroll when the window is shorter than it, while imePadding and
    // systemBarsPadding keep the items clear of the on-screen keyboard and the system bars.
    LazyColumn(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp)
                .imePadding()
                .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "Welcome to",
                    style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.SemiBold),
                    textAlign = TextAlign.Center,
                )
            }
        }

        // The product name is its own item, so it sits on a line below the greeting, in bold and
        // in the theme's primary color.
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "Fiksasys",
                    style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary),
                    textAlign = TextAlign.Center,
                )
            }
        }

        // Fixed spacers set the vertical gaps: 36dp, 48dp, 24dp, and a 32dp bottom margin.
        item {
            Spacer(Modifier.height(36.dp))
        }

        item {
            Text(
                "Access powerful accounting tool to manage your books!!",
                style = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)),
                textAlign = TextAlign.Center,
            )
        }
        item {
            Spacer(Modifier.height(48.dp))
        }

        item {
            SButton(
                "Create an Account",
                onClick = { goSignUpScreen() },
            )
        }

        item {
            Spacer(Modifier.height(24.dp))
        }

        // The width is capped at 450dp on wide windows. widthIn must come before fillMaxWidth, or
        // the fill would override the cap.
        item {
            SSecondaryButton(
                "Already have an Account",
                onClick = { goToLoginScreen() },
                modifier = Modifier.widthIn(max = 450.dp).fillMaxWidth(),
            )
        }

        item {
            Spacer(Modifier.height(32.dp))
        }
    }
}
