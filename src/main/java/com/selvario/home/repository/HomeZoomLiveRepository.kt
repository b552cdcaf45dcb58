/*
 * For each collector, the meeting list is polled forever and only successful results are emitted.
 * The loop stops only when the collecting coroutine is cancelled.
 */
package com.selvario.home.repository

import com.selvario.network.ApiClient
import io.ktor.client.request.url
import com.selvario.models.zoom.ZoomListResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.http.HttpMethod
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class HomeZoomLiveRepository(private val api: ApiClient) {
    /** Live meeting updates: the server's meeting list, asked for again every 30 seconds. */
    val zoomDataFlow: Flow<ZoomListResponseWrapper?> = flow {
        while (true) {
            api.call<ZoomListResponseWrapper> { method = HttpMethod.Get; url("zoom/meetings") }
                .collect { if (it is ResponseStatus.Success) emit(it.data) }
            // The wait begins once the request's flow completes, so after a failure the next
            // attempt comes 30 seconds later.
            delay(30_000)
        }
    }
}
