/*
 * Wraps the dashboard, study-list, notice, success-story and profile endpoints as ApiClient.call
 * builders, each returning the client's flow of ResponseStatus. generateZoomSignature and
 * getStudyList map that flow to strip the outer ResponseWrapper, so their callers see the inner
 * data directly. The other methods pass the wrapper through unchanged. No state is kept between
 * calls.
 */
package com.selvario.home.repository

import com.selvario.models.ResponseWrapper
import com.selvario.models.home.StudyListResponse
import com.selvario.models.profile.LeaderboardEntry
import com.selvario.models.profile.Transaction
import com.selvario.network.ApiClient
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.request.url
import com.selvario.models.home.HomeResponseWrapper
import com.selvario.models.home.NoticeBoardResponse
import com.selvario.models.home.UserProfileUpdateRequest
import com.selvario.models.zoom.ZoomListResponseWrapper
import com.selvario.models.zoom.ZoomSignatureResponse
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import com.selvario.models.home.Notification
import com.selvario.models.home.SuccessStoriesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonElement

class HomeRepository(private val api: ApiClient) {
    // region dashboard
    fun home() = api.call<HomeResponseWrapper> { method = HttpMethod.Get; url("home") }

    /**
     * This fetches the notice board capped by limit, with no page parameter. It is a separate
     * endpoint from the paged notifications below.
     */
    fun getNotification(limit: Int) = api.call<ResponseWrapper<NoticeBoardResponse>> {
        method = HttpMethod.Get; url("notice"); parameter("limit", limit)
    }

    /**
     * This fetches the meeting list once, while HomeZoomLiveRepository polls the same path
     * repeatedly.
     */
    fun getZoomMeetings() = api.call<ZoomListResponseWrapper> { method = HttpMethod.Get; url("zoom/meetings") }

    fun generateZoomSignature(meetingId: String, password: String): Flow<ResponseStatus<ZoomSignatureResponse>> =
        api.call<ResponseWrapper<ZoomSignatureResponse>> {
            method = HttpMethod.Post; url("zoom/signature"); contentType(ContentType.Application.Json)
            // The map is sent as the JSON object {"meetingId": ..., "password": ...}.
            setBody(mapOf("meetingId" to meetingId, "password" to password))
        }.map {
            // A missing wrapper or missing data becomes Success(null), and createZoomRequest needs
            // a non-null response. Errors keep their message and status code, and Loading passes
            // through.
            when (it) {
                is ResponseStatus.Success -> ResponseStatus.Success(it.data?.data)
                is ResponseStatus.Error -> ResponseStatus.Error(it.errorMessage, it.statusCode)
                ResponseStatus.Loading -> ResponseStatus.Loading
            }
        }

    /**
     * The profile is updated with PUT and a JSON body, and the reply's data stays an untyped
     * JsonElement.
     */
    fun updateUserProfile(request: UserProfileUpdateRequest) = api.call<ResponseWrapper<JsonElement>> {
        method = HttpMethod.Put; url("user/update-profile"); contentType(ContentType.Application.Json); setBody(request)
    }

    // endregion

    // region study and topics
    /** The signed-in user's bought packages. */
    fun getStudyList(): Flow<ResponseStatus<List<StudyListResponse>>> =
        api.call<ResponseWrapper<List<StudyListResponse>>> { method = HttpMethod.Get; url("study/packages") }
            .map {
                // This unwraps the same way as generateZoomSignature, so an absent list arrives as
                // Success(null), not as an empty list.
                when (it) {
                    is ResponseStatus.Success -> ResponseStatus.Success(it.data?.data)
                    is ResponseStatus.Error -> ResponseStatus.Error(it.errorMessage, it.statusCode)
                    ResponseStatus.Loading -> ResponseStatus.Loading
                }
            }

    // endregion

    // region content (videos, pdfs, laws, notices)
    fun getNotifications(page: Int = 1, limit: Int = 20) = api.call<ResponseWrapper<List<Notification>>> {
        // Paged, 20 per page by default; page 3 requests notifications?page=3&limit=20.
        method = HttpMethod.Get; url("notifications"); parameter("page", page); parameter("limit", limit)
    }

    /**
     * Success stories are paged like notifications, with defaults page 1 and limit 20.
     */
    fun getSuccessStories(page: Int = 1, limit: Int = 20) = api.call<ResponseWrapper<List<SuccessStoriesResponse>>> {
        method = HttpMethod.Get; url("success-stories"); parameter("page", page); parameter("limit", limit)
    }

    // endregion

    // region profile
    /** The user's purchases and payment attempts, newest first. */
    fun getTransactions() = api.call<ResponseWrapper<List<Transaction>>> { method = HttpMethod.Get; url("profile/transactions") }

    /**
     * The whole leaderboard is fetched in one request, without paging.
     */
    fun getLeaderboard() = api.call<ResponseWrapper<List<LeaderboardEntry>>> { method = HttpMethod.Get; url("profile/leaderboard") }

    // endregion
}
