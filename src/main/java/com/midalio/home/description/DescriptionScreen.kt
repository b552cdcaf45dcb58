/*
 * Shows one package's details from DescriptionViewModel: a title bar, then a spinner, a not-found
 * message, or a scrolling description with a buy bar under it. The package and the UI state are
 * both collected with lifecycle awareness, and an error is shown once as a toast and then cleared.
 * DescriptionContent builds a lazy column in which each section appears only when its data is
 * present. BuyBar sends the price and validity values to onPaymentClick.
 */
package com.midalio.home.description

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.home.description.component.ModuleComponent
import com.midalio.home.description.component.ModuleMainComponent
import com.midalio.home.description.component.ReviewCard
import com.selvario.components.button.SButton
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.progress.CircularProgress
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.description.viewmodel.DescriptionViewModel
import com.selvario.models.home.Course
import org.koin.compose.viewmodel.koinViewModel

/**
 * A package's description. isPurchased is the payment screen's answer (null when none came back);
 * a true answer reloads the package so its content rows open.
 */
@Composable
fun DescriptionScreen(
    viewModel: DescriptionViewModel = koinViewModel(),
    isPurchased: Boolean? = null,
    onVideoClick: (String, String) -> Unit = { _, _ -> },
    onPdfClick: (String, String) -> Unit = { _, _ -> },
    onPaymentClick: (String, String, String, String, String, String, Boolean) -> Unit = { _, _, _, _, _, _, _ -> },
    onBackClick: () -> Unit = {},
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
    // screen in the background does not recompose.
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val course by viewModel.packageDetails.collectAsStateWithLifecycle()

    // Keyed on isPurchased, so the refresh runs once for each new value and not on every
    // recomposition; false and null do nothing.
    LaunchedEffect(isPurchased) {
        if (isPurchased == true) viewModel.hitOnRefresh()
    }
    // clearError runs right after the toast is composed, so the error leaves state and is not
    // shown again on the next recomposition.
    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    Column(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
        SSimpleTitleBar(title = course?.packageName ?: "Package", onBackClick = onBackClick)
        // Copied into a local val because a delegated property like course cannot be smart cast;
        // the null check below then makes item non-null in the else branch.
        val item = course
        // Loading is checked first, so the spinner shows even while older package data is present.
        when {
            uiState.isUiLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgress() }
            item == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                STextView("Package not found", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            else -> {
                // weight(1f) gives the content all the height left over, which keeps the buy bar
                // pinned to the bottom at its natural height.
                Box(modifier = Modifier.weight(1f)) {
                    DescriptionContent(item, onVideoClick, onPdfClick)
                }
                // The buy bar shows when isPurchased is false or null.
                if (item.isPurchased != true) BuyBar(item, onPaymentClick)
            }
        }
    }
}

@Composable
private fun BoxScope.DescriptionContent(
    course: Course,
    onVideoClick: (String, String) -> Unit,
    onPdfClick: (String, String) -> Unit,
) {
    val listState = rememberLazyListState()
    // Null lists become empty, which lets each section below be skipped by a simple isNotEmpty
    // check.
    val instructors = course.instructors.orEmpty()
    val learn = course.whatYouWillLearn.orEmpty()
    val modules = course.modules.orEmpty()
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            // Banner: the image, or the name's first letter on a plain block.
            Box(
                modifier = Modifier.fillMaxWidth().height(180.dp).clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)),
                contentAlignment = Alignment.Center,
            ) {
                // An empty URL is treated like a missing one and shows the letter instead.
                if (!course.bannerImage.isNullOrEmpty()) {
                    SImageViewAsync(imageUrl = course.bannerImage, modifier = Modifier.fillMaxSize())
                } else {
                    // For a name "law" this shows "L"; a null or empty name makes firstOrNull
                    // return null, so "P" is shown.
                    STextView(
                        course.packageName?.firstOrNull()?.uppercase() ?: "P",
                        style = MaterialTheme.typography.displaySmall,
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            STextView(course.packageName ?: "", style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold))
            course.description?.let { STextView(it, color = Color.Black.copy(alpha = 0.7f)) }
            if (course.isPurchased == true) {
                STextView("You have bought this package", color = Color(0xFF2E7D32), style = MaterialTheme.typography.labelLarge)
            }
        }
        if (instructors.isNotEmpty()) {
            item { SectionTitle("Instructors") }
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The same spacer goes before and after the instructors, so the first and last
                    // cards do not touch the row's edges.
                    item(content = ComposableSingletonsDescriptionScreen.edgeSpacer)
                    // Items are addressed by index; a new InstructorItem wrapper reads
                    // instructors[index] and draws that row in this item scope.
                    items(
                        instructors.size,
                        contentType = DescriptionItemContentType(NoContentType, instructors),
                    ) { index -> InstructorItem(instructors)(this, index) }
                    item(content = ComposableSingletonsDescriptionScreen.edgeSpacer)
                }
            }
        }
        if (learn.isNotEmpty()) {
            item { SectionTitle("What you will learn") }
            // A null learning-point title shows as empty text; the description is passed on as it
            // is, even when null.
            items(learn.size, contentType = DescriptionItemContentType(NoContentType, learn)) { index ->
                ModuleComponent(index, learn[index].title ?: "", learn[index].description)
            }
        }
        if (modules.isNotEmpty()) {
            item { SectionTitle("Modules") }
            items(modules.size, contentType = DescriptionItemContentType(NoContentType, modules)) { index ->
                val module = modules[index]
                ModuleMainComponent(
                    index = index,
                    title = module.title ?: "",
                    videoCount = module.videoCount,
                    noteCount = module.noteCount,
                    testCount = module.testCount,
                    description = module.description,
                    goPDFScreen = onPdfClick,
                    goVideoScreen = onVideoClick,
                    contents = module.contents,
                    isPaid = course.isPurchased != true,
                )
            }
        }
        if (!course.topReviews.isNullOrEmpty()) {
            item { SectionTitle("Reviews") }
            // The review's click callback is empty, so tapping a review does nothing.
            items(course.topReviews.orEmpty().size) { index -> ReviewCard(course.topReviews[index]) {} }
        }
        if (!course.faq.isNullOrEmpty()) {
            item { SectionTitle("FAQ") }
            items(course.faq.orEmpty().size) { index ->
                val faq = course.faq[index]
                Column(Modifier.padding(vertical = 4.dp)) {
                    STextView(faq.question ?: "", style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold))
                    STextView(faq.answer ?: "", color = Color.Black.copy(alpha = 0.7f))
                }
            }
        }
        // The trailing 24 dp keeps the last section from ending right at the list's bottom edge.
        item { Spacer(Modifier.height(24.dp)) }
    }
    // The scrollbar shares listState, so it follows the list; the BoxScope receiver is what lets
    // it align to the end edge.
    setDesktopScrollbar(state = listState, modifier = Modifier.align(Alignment.CenterEnd))
}

@Composable
private fun SectionTitle(title: String) {
    STextView(
        title,
        modifier = Modifier.padding(top = 12.dp),
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
    )
}

/** Price and Buy: the same values the store's Buy passes on, "freee" marking a free package. */
@Composable
private fun BuyBar(
    course: Course,
    onPaymentClick: (String, String, String, String, String, String, Boolean) -> Unit,
) {
    // Only a discount price of exactly 0.0 counts as free; a null discount price does not.
    val free = course.packageDiscountprice == 0.0
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A discount of 1500.0 shows "Rs. 1500". A null discount with a price of 2000.0 shows "Rs.
        // 2000", and when both are null only "Rs. " is shown. toLong truncates, so 999.9 shows as
        // 999.
        STextView(
            if (free) "Free Package" else "Rs. ${course.packageDiscountprice?.toLong() ?: course.packagePrice?.toLong() ?: ""}",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.primary,
        )
        // The equal weights split the row in half between the price and the button.
        SButton(text = if (free) "Get it for Free" else "Buy Now", modifier = Modifier.weight(1f)) {
            // The discount price goes out as the Double's text, such as "1500.0", or an empty
            // string when it is null. The sixth argument is "freee" for a free package and the
            // banner image otherwise. The last argument is always true.
            onPaymentClick(
                course.id ?: "",
                course.packageName ?: "",
                "${course.packageDiscountprice ?: ""}",
                "${course.validity?.valid ?: ""}",
                course.validity?.period ?: "",
                if (free) "freee" else course.bannerImage ?: "",
                true,
            )
        }
    }
}
