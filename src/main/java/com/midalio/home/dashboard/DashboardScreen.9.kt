package com.midalio.home.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.midalio.home.dashboard.components.NoticeCard
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.models.home.NoticeList

// Notice board header row with a "View more" link, shown only when there are notices.
@Composable
private fun LazyItemScope.NoticeBoardItem(
    noticeBoardResponse: State<List<NoticeList>?>,
    goNoticeListScreen: (noticeCat: String) -> Unit,
) {
    if (noticeBoardResponse.value.isNullOrEmpty().not()) {
        // SpaceBetween puts the title at the start and "View more" at the end of the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            STextView(
                text = "Notice",
                modifier = Modifier.padding(start = 16.dp),
                style = MaterialTheme.typography.labelLarge.copy(
                    fontSize = 18.sp, fontWeight = FontWeight.SemiBold
                ),
            )

            STextView(
                modifier = Modifier.padding(end = 16.dp).sClickable {
                    // The category is a fixed string, whatever notices are loaded.
                    goNoticeListScreen.invoke("Notice Board")
                }, style = MaterialTheme.typography.labelLarge, text = "View more",
                color = MaterialTheme.colorScheme.primary

            )
        }
    }
}

// Pager page that shows a single notice card.
@Composable
private fun PagerScope.NoticeBoardPagerItem(
    noticeBoardResponse: State<List<NoticeList>?>,
    goNoticeScreen: (title: String, notice: String, description: String) -> Unit,
    page: Int,
) {
    // page must be a valid index into the list, since get throws when it is out of range. When the
    // list is null, the templates render the literal text "null".
    NoticeCard(title = "${noticeBoardResponse.value?.get(page)?.title}",
        date = "${noticeBoardResponse.value?.get(page)?.notice}",
        onClick = {
            noticeBoardResponse.value?.get(page).let {
                // let runs on a null item too, so the callback always fires; toString turns each
                // missing field into "null", which means the callback never receives a null
                // argument.
                goNoticeScreen.invoke(
                    it?.title.toString(),
                    it?.notice.toString(),
                    it?.description.toString()
                )
            }
        })
}
