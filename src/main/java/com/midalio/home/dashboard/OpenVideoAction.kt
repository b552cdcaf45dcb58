/*
 * Opens the video screen, passing the video's id and the whole video encoded as JSON.
 */
package com.midalio.home.dashboard

import com.selvario.models.home.VideosResponse
import kotlinx.serialization.json.Json

internal class OpenVideoAction(
	private val goVideoScreen: (String, String) -> Unit,
	private val video: VideosResponse
) : (String?, String) -> Unit {
	override fun invoke(cardId: String?, cardName: String) {
		// Requires a non-null id.
		val id = video.id!!
		val videoJson = Json.encodeToString(video)
		goVideoScreen(id, videoJson)
	}
}
