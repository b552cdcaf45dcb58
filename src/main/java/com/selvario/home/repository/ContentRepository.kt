package com.selvario.home.repository

import com.selvario.network.ApiClient
import io.ktor.client.request.url
import com.selvario.models.ResponseWrapper
import com.selvario.models.content.CourseId
import io.ktor.http.HttpMethod

class ContentRepository(private val api: ApiClient) {
    // region dashboard
    fun getCoursesList() = api.call<ResponseWrapper<List<CourseId>>> { method = HttpMethod.Get; url("home/courses") }

    // endregion

    // region study and topics

    // endregion

    // region tests

    // endregion

    // region store and payment

    // endregion

    // region content (videos, pdfs, laws, notices)

    // endregion

    // region profile

    // endregion
}
