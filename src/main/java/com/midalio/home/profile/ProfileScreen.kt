/*
 * Shows the signed-in user's profile: a title bar, then a scrolling card with name, email and
 * phone, a list of tappable rows, a Log Out button, and a round avatar that overlaps the card's
 * top edge. Data flows one way, from ProfileViewModel flows collected as Compose state into the
 * UI. Taps either call the navigation lambdas the caller passes in or call view model actions such
 * as signOut, hitDeleteAccount and clearError. A NavigateUp event on the view model's
 * responseEvent sends the user to the auth graph. Two local flags drive the WhatsApp call and the
 * delete-account dialog.
 */
package com.midalio.home.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.saveable.rememberSaveable
import org.jetbrains.compose.resources.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import chaintech.videoplayer.model.Platform
import chaintech.videoplayer.util.isPlatform
import com.selvario.common.triggerer.SWhatsApp
import com.selvario.components.button.SButton
import com.selvario.components.card.SCard
import com.selvario.components.circle.ThemedProfilePicture
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.item.SItem
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.profile.viewmodel.ProfileViewModel
import com.selvario.common.handler.event.CommonNavigationEvent
import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.brand_whatsapp
import galrirex.composeapp.generated.resources.delete_bin
import galrirex.composeapp.generated.resources.desktop_login_qr_only
import galrirex.composeapp.generated.resources.dollar_circle
import galrirex.composeapp.generated.resources.icon_contact_us
import galrirex.composeapp.generated.resources.icon_privacy_policy
import galrirex.composeapp.generated.resources.icon_terms_and_conditions
import galrirex.composeapp.generated.resources.leader_board
import org.koin.compose.viewmodel.koinViewModel

/**
 * Every navigation callback defaults to an empty lambda, so a caller that leaves one out gets a
 * row that does nothing when tapped. The view model is resolved through Koin unless one is passed
 * in.
 */
@Composable
fun ProfileScreen(
    goAuthGraph: () -> Unit = {},
    goPoliciesScreen: (policyId: Int) -> Unit = {},
    goDesktopLoginScreen: () -> Unit = {},
    goTransactionListScreen: () -> Unit = {},
    goLeaderboardScreen: () -> Unit = {},
    viewModel: ProfileViewModel = koinViewModel(),
    goSystemBack: () -> Unit = {},
) {
    // Each flow is collected with lifecycle awareness, so collection runs only while the lifecycle
    // is at least STARTED. Reading any of these .value properties makes that part of the UI
    // recompose when the flow emits.
    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    val profilePicture = viewModel.profilePicture.collectAsStateWithLifecycle()
    val fullName = viewModel.fullName.collectAsStateWithLifecycle()
    val emailAddress = viewModel.email.collectAsStateWithLifecycle()
    val phoneNumber = viewModel.phoneNumber.collectAsStateWithLifecycle()
    // rememberSaveable keeps the dialog flag across configuration changes and saved-state restore,
    // so an open dialog stays open after a rotation. The WhatsApp flag below uses plain remember
    // and is not kept.
    var showDialogForDeleteAccount by rememberSaveable { mutableStateOf(false) }

    // Opens WhatsApp once after the item is tapped, then resets the trigger
    var shouldGoWhatsApp by remember { mutableStateOf(false) }
    // This check runs during composition. A tap sets the flag to true, which causes a
    // recomposition. That pass sees true, writes false and calls SWhatsApp with the fixed number
    // and message. Later passes see false, so one tap leads to one call.
    if (shouldGoWhatsApp) {
        shouldGoWhatsApp = false
        SWhatsApp("9770000000000", "Hello, I have a doubt.")
    }

    val uriHandler = LocalUriHandler.current

    // Collect the response event
    val responseEvent = viewModel.responseEvent.collectAsStateWithLifecycle(initialValue = null)

     // Handle response event
    LaunchedEffect(responseEvent.value) {
        // The effect is keyed on the event value, so it restarts only when a different event
        // object arrives. Re-emitting an equal event does not re-run it. The initial null is
        // skipped, and only NavigateUp acts; every other event type is ignored here.
        responseEvent.value?.let { event ->
            when (event) {
                is CommonNavigationEvent.NavigateUp -> goAuthGraph()
                else -> {}
            }
        }
    }

    // A non-null error is shown as a toast, and then clearError is called so that the next state
    // carries null and the same message is not shown again. When there is no error, nothing
    // happens.
    commonUiState.value.error.let { error: String? ->
        if (error == null) return@let
        SToast(error)
        viewModel.clearError()
    }

    // statusBarsPadding keeps the title bar below the system status bar.
    Column(
        modifier = Modifier.statusBarsPadding()
    ) {
        SSimpleTitleBar(
            title = "Profile",
            onBackClick = goSystemBack
        )
        // The scrolling Box stacks two children at the same origin: the card and the avatar. The
        // avatar is declared second, so it is drawn on top of the card.
        Box(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            // The 50dp top padding pushes the card down so that the 110dp avatar at TopCenter
            // overlaps it. The avatar spans 0 to 110dp and the card starts at 50dp, so the lower
            // 60dp of the avatar sits over the card. The shadow uses a 16dp rounded shape and a
            // 25%-alpha black tint.
            Box(
                modifier = Modifier
                    .padding(
                        start = 12.dp,
                        top = 50.dp,
                        bottom = 32.dp,
                        end = 12.dp
                    )
                    .shadow(
                        elevation = 8.dp,
                        shape = RoundedCornerShape(16.dp),
                        ambientColor = Color(0x40000000),
                        spotColor = Color(0x40000000)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                SCard(
                    backgroundColor = MaterialTheme.colorScheme.surfaceContainerHighest
                ) {
                    Column {
                        // The 90dp top padding starts the text at 50 + 90 = 140dp from the top of
                        // the Box, which leaves 30dp of clear space below the avatar's 110dp
                        // bottom edge.
                        Column(
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 90.dp,
                                end = 16.dp
                            ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // A null name, email or phone falls back to an empty string, so the
                            // text row is still laid out rather than skipped.
                            STextView(
                                text = fullName.value ?: "",
                                modifier = Modifier.fillMaxWidth(),
                                style = MaterialTheme.typography.titleLarge.copy(
                                    fontWeight = FontWeight.SemiBold
                                ),
                                textAlign = TextAlign.Center
                            )
                            STextView(
                                text = emailAddress.value ?: "",
                                modifier = Modifier.fillMaxWidth(),
                                style = MaterialTheme.typography.titleSmall.copy(
                                    fontWeight = FontWeight.SemiBold
                                ),
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.colorScheme.onBackground.copy(
                                    alpha = 0.7f
                                )
                            )
                            STextView(
                                text = phoneNumber.value ?: "",
                                modifier = Modifier.fillMaxWidth(),
                                style = MaterialTheme.typography.titleSmall.copy(
                                    fontWeight = FontWeight.SemiBold
                                ),
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.colorScheme.onBackground.copy(
                                    alpha = 0.7f
                                )
                            )
                            Spacer(Modifier.height(24.dp))
                            // The trailing lambda of each SItem is its tap handler. These three
                            // rows only forward to the caller's navigation callbacks.
                            SItem(
                                title = "Transactions",
                                icon = painterResource(Res.drawable.dollar_circle),
                            ) {
                                goTransactionListScreen()
                            }
                            SItem(
                                title = "Leaderboard",
                                icon = painterResource(Res.drawable.leader_board),
                            ) {
                                goLeaderboardScreen()
                            }
                            SItem(
                                title = "Desktop Login",
                                icon = painterResource(Res.drawable.desktop_login_qr_only),
                            ) {
                                goDesktopLoginScreen()
                            }
                            SItem(
                                title = "WhatsApp",
                                icon = painterResource(Res.drawable.brand_whatsapp),
                            ) {
                                // The tap only flips the flag. SWhatsApp is called by the
                                // composition check near the top of this function on the next
                                // recomposition.
                                shouldGoWhatsApp = true
                            }
                            SItem(
                                title = "Privacy Policy",
                                icon = painterResource(Res.drawable.icon_privacy_policy),
                            ) {
                                // Privacy Policy, Terms and Conditions and Contact Us all go to
                                // the same policies screen and differ only by the id passed: 1, 2
                                // and 3.
                                goPoliciesScreen(1)
                            }
                            SItem(
                                title = "Terms and Conditions",
                                icon = painterResource(Res.drawable.icon_terms_and_conditions),
                            ) {
                                goPoliciesScreen(2)
                            }
                            SItem(
                                title = "Contact Us",
                                icon = painterResource(Res.drawable.icon_contact_us),
                            ) {
                                goPoliciesScreen(3)
                            }
                            // The delete row exists only when isPlatform() reports iOS, so on
                            // other platforms there is no way to open the delete dialog. Tapping
                            // the row only opens the dialog. Its spinner follows
                            // isDeleteAccountButtonLoading from the shared UI state.
                            if (isPlatform() == Platform.Ios) {
                                SItem(
                                    title = "Delete account",
                                    icon = painterResource(Res.drawable.delete_bin),
                                    isLoading = commonUiState.value.isDeleteAccountButtonLoading
                                ) {
                                    showDialogForDeleteAccount = true
                                }
                            }
                        }
                        Spacer(Modifier.height(8.dp))
                        // The button is centred in the card column, and its spinner follows
                        // isPrimaryButtonLoading. It calls signOut. If the view model then emits
                        // NavigateUp, the LaunchedEffect above routes the user to the auth graph.
                        SButton(
                            modifier = Modifier.align(Alignment.CenterHorizontally).padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp,
                                bottom = 48.dp
                            ),
                            text = "Log Out",
                            isLoading = commonUiState.value.isPrimaryButtonLoading,
                            backgroundColor = MaterialTheme.colorScheme.background
                        ) {
                            viewModel.signOut()
                        }
                    }
                }
            }
            // The avatar circle is 110dp, clipped and filled with the card colour. The 4dp border
            // in the background colour draws a ring that separates it from the card underneath.
            // Modifier.Companion is the same object as Modifier.
            Box(
                modifier = Modifier.Companion
                    .size(110.dp)
                    .clip(shape = CircleShape)
                    .align(Alignment.TopCenter)
                    .background(
                        MaterialTheme.colorScheme.surfaceContainerHighest,
                        CircleShape
                    )
                    .border(
                        4.dp,
                        MaterialTheme.colorScheme.background,
                        CircleShape
                    ),
                contentAlignment = Alignment.Companion.Center
            ) {
                // A null or empty URL shows the themed placeholder at 64dp, centred in the circle.
                // Otherwise the async image fills the whole circle and is clipped to a circle
                // again, so its corners do not show past the ring.
                profilePicture.value.let { picture ->
                    if (picture.isNullOrEmpty()) {
                        ThemedProfilePicture(
                            modifier = Modifier.size(64.dp)
                        )
                    } else {
                        SImageViewAsync(
                            imageUrl = picture,
                            modifier = Modifier.fillMaxSize().clip(CircleShape)
                        )
                    }
                }
            }
        }
    }
    // The dialog is declared outside the main Column and is composed only while the flag is true.
    // Setting the flag to false from any button, or from a dismiss request, removes it.
    if (showDialogForDeleteAccount) {
        // The destructive action sits in the dismissButton slot as a text button in the error
        // colour. "Keep account" is the filled button in the confirmButton slot. Tapping delete
        // calls hitDeleteAccount and closes the dialog at once, so any progress can only appear
        // through the row's loading flag.
        AlertDialog(
            icon = {},
            title = {},
            text = {
                Column {
                    STextView(
                        text = "Delete your account?",
                        modifier = Modifier,
                        style = MaterialTheme.typography.titleLarge,
                        textAlign = TextAlign.Start,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                    // The dialog text says account data is deleted but sign-in still works while
                    // dashboard access is removed. It is fixed text and is not derived from any
                    // state here.
                    STextView(
                        text = "This will delete your MidaLio account data. You can still sign in, but access to dashboard will be removed.",
                        modifier = Modifier,
                        style = MaterialTheme.typography.titleSmall,
                        textAlign = TextAlign.Start,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        viewModel.hitDeleteAccount()
                        showDialogForDeleteAccount = false
                    },
                    colors = ButtonDefaults.textButtonColors().copy(
                        contentColor = MaterialTheme.colorScheme.error
                    )
                ) {
                    STextView(
                        text = "Delete account",
                        modifier = Modifier,
                        style = MaterialTheme.typography.labelLarge.copy(
                            fontWeight = FontWeight.SemiBold
                        ),
                        textAlign = TextAlign.Center
                    )
                }
            },
            onDismissRequest = {
                showDialogForDeleteAccount = false
            },
            confirmButton = {
                Button(
                    onClick = { showDialogForDeleteAccount = false },
                    colors = ButtonDefaults.buttonColors().copy(
                        containerColor = Color(0xFF1B243B),
                        contentColor = MaterialTheme.colorScheme.surfaceContainerHighest
                    )
                ) {
                    STextView(
                        text = "Keep account",
                        modifier = Modifier,
                        style = MaterialTheme.typography.labelLarge.copy(
                            fontWeight = FontWeight.SemiBold
                        ),
                        textAlign = TextAlign.Center
                    )
                }
            },
            containerColor = MaterialTheme.colorScheme.errorContainer
        )
    }
}
