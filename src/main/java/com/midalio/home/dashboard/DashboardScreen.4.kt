package com.midalio.home.dashboard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import chaintech.videoplayer.util.isDesktop
import com.midalio.home.dashboard.components.BannerSection
import com.midalio.home.dashboard.components.DesktopBannerSection
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import com.selvario.models.content.CourseId

@Composable
fun LazyItemScope.dataDialogItem(
    viewModel: DashboardViewModel,
) {
    // The dialog is composed only while shouldShowDialog is true.
    if (viewModel.shouldShowDialog.value) {
        DataDialog(
            onDismiss = {},
            viewModel = viewModel
        )
    }
}

@Composable
fun LazyItemScope.bannerItem(bannerResponse: State<List<BannerItem>?>) {
    Spacer(modifier = Modifier.height(12.dp))
    if (isDesktop) {
        DesktopBannerSection(
            bannerItems = bannerResponse.value ?: emptyList(),
            navigateToPage = ::desktopBannerClick
        )
    } else {
        // Height follows width at 16:9 but is capped at 250dp, so a 360dp-wide slot gets about
        // 202dp.
        BannerSection(
            bannerItems = bannerResponse.value ?: emptyList(),
            navigateToPage = ::bannerClick,
            modifier = Modifier
                .heightIn(max = 250.dp)
                .aspectRatio(16f / 9f) // Ensures proper aspect ratio
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
}

private fun desktopBannerClick(hey: String, hi: String) {

}

private fun bannerClick(hey: String, hi: String?) {

}

private fun courseTopicClick(
    goTopicScreen: (String, String) -> Unit,
    it: CourseId,
) {
    // The id must be non-null or this throws; a missing course name is passed on as an empty
    // string instead.
    goTopicScreen(it.id!!, it.courseName ?: "")
}
