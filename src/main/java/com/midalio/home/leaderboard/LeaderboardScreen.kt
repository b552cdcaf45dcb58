/*
 * Shows LeaderboardViewModel's leaderboard as a lazy list of LeaderboardItem rows with a desktop
 * scrollbar beside it. commonUiState supplies the title bar's loading flag and errors, which are
 * toasted once and cleared. The body has three cases: a null list draws nothing, an empty list
 * draws a message, and otherwise it draws keyed rows.
 */
package com.midalio.home.leaderboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.card.SCard
import com.selvario.components.circle.ThemedProfilePicture
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.leaderboard.viewmodel.LeaderboardViewModel
import com.selvario.models.profile.LeaderboardEntry
import org.koin.compose.viewmodel.koinViewModel

/** Students ranked by their test results; the signed-in user's row is highlighted. */
@Composable
fun LeaderboardScreen(
    viewModel: LeaderboardViewModel = koinViewModel(),
    onBackClick: () -> Unit,
) {
    val uiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    val leaderboard = viewModel.leaderboard.collectAsStateWithLifecycle()
    // One remembered list state is shared by the LazyColumn and the scrollbar, so both track the
    // same scroll position.
    val listState = rememberLazyListState()

    uiState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    STitleBar(title = "Leaderboard", onBackClick = onBackClick, isLoading = uiState.value.isLoading) {
        // A null leaderboard ends the body with nothing drawn. This is a different case from an
        // empty list, which gets the message below.
        val list = leaderboard.value ?: return@STitleBar
        if (list.isEmpty()) {
            STextView("No test results yet", Modifier.fillMaxWidth().padding(24.dp), textAlign = TextAlign.Center)
            return@STitleBar
        }
        Box(Modifier.fillMaxSize()) {
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Keys keep each row's state with its entry when the list changes. An entry with
                // no _id is keyed by its hashCode instead.
                items(list, key = { it._id ?: it.hashCode() }) { LeaderboardItem(it) }
            }
            // The scrollbar is placed inside the Box and aligned to its end edge, on top of the
            // list.
            setDesktopScrollbar(listState, Modifier.align(Alignment.CenterEnd))
        }
    }
}

/**
 * Draws one leaderboard row: rank, avatar, name, tests taken and score. isMe both adds " (You)" to
 * the name and switches the card to primaryContainer.
 */
@Composable
private fun LeaderboardItem(entry: LeaderboardEntry) {
    SCard(
        backgroundColor = if (entry.isMe) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainerHighest
    ) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            STextView(
                "#${entry.rank}",
                Modifier.width(48.dp),
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
            )
            // A null or empty image falls back to ThemedProfilePicture at the same 40 dp size, so
            // rows stay aligned.
            if (entry.image.isNullOrEmpty()) ThemedProfilePicture(Modifier.size(40.dp))
            else SImageViewAsync(entry.image, Modifier.size(40.dp).clip(CircleShape))
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the name column all leftover width, which pushes the score to the
            // row's end.
            Column(Modifier.weight(1f)) {
                STextView(
                    entry.name.orEmpty() + if (entry.isMe) " (You)" else "",
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                )
                STextView(
                    "${entry.testsTaken} tests",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
                )
            }
            // Whole scores print without decimals and others with two. For example, 85.0 shows as
            // "85" and 72.456 as "72.46".
            STextView(
                entry.score.let { if (it % 1.0 == 0.0) it.toInt().toString() else "%.2f".format(it) },
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
            )
        }
    }
}
