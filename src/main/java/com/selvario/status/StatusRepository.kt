/*
 * Sends the status check and the push-token registration through ApiClient.call. Each returns a
 * cold Flow, so nothing is sent until it is collected, and every new collection sends the request
 * again.
 */
package com.selvario.status

import com.selvario.models.ResponseWrapper
import com.selvario.models.StatusResponseModel
import com.selvario.network.ApiClient
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonElement

class StatusRepository(private val api: ApiClient) {
    fun statusRequest(): Flow<ResponseStatus<ResponseWrapper<StatusResponseModel>>> =
        api.call { method = HttpMethod.Get; url("status") }

    fun sendNewToken(token: String): Flow<ResponseStatus<ResponseWrapper<JsonElement>>> = api.call {
        method = HttpMethod.Post
        url("push-token")
        contentType(ContentType.Application.Json)
        // The map is sent as the JSON object {"token": token} by the client's content negotiation.
        setBody(mapOf("token" to token))
    }
}
