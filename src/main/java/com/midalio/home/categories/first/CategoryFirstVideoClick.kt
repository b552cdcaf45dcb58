/*
 * Click handler for a video. A free video, or a paid one already bought, goes to the video-screen
 * callback as its id plus the whole VideosResponse encoded as JSON. A paid video that is not
 * bought instead triggers a package id request on the view model and raises the shared purchase
 * dialog state with "Video" as the third element.
 */
package com.midalio.home.categories.first

import com.selvario.home.ui.categories.viewmodel.StudyContentViewModel
import com.selvario.models.home.VideosResponse
import kotlinx.serialization.json.Json

class CategoryFirstVideoClick(
    private val video: VideosResponse,
    private val viewModel: StudyContentViewModel,
    private val goVideoScreen: (String, String) -> Unit,
    private val showPurchaseDialogueState: androidx.compose.runtime.MutableState<Triple<Boolean, String, String>>
) : () -> Unit {
    override fun invoke() = onClick()

    // Opens the video when it is free or already bought; otherwise asks for the purchase.
    fun onClick() {
        if (video.isPaid == true) {
            // isPurchased is used directly as the condition. isPaid is compared with true, so a
            // null isPaid sends the video down the free branch.
            if (video.isPurchased) {
                video.id?.let { videoId ->
                    goVideoScreen(
                        videoId,
                        Json.encodeToString(VideosResponse.serializer(), video)
                    )
                }
            } else {
                viewModel.getContentPackageId(video.id!!, "video")
                showPurchaseDialogueState.value = Triple(
                    first = true,
                    second = "",
                    third = "Video"
                )
            }
        } else {
            video.id?.let { videoId ->
                goVideoScreen(
                    videoId,
                    Json.encodeToString(VideosResponse.serializer(), video)
                )
            }
        }
    }
}
