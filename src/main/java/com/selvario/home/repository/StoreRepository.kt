/*
 * Wraps the store endpoints as ApiClient.call builders, returning the client's flow of
 * ResponseStatus with the ResponseWrapper left for callers to unwrap. Reads are GETs keyed by a
 * course or package id in the path. Only purchasePackage sends a body.
 */
package com.selvario.home.repository

import com.selvario.models.ResponseWrapper
import com.selvario.models.home.Course
import com.selvario.models.home.SuggestedPackages
import com.selvario.models.store.PurchaseResponse
import com.selvario.models.store.SubCourseStoreResponse
import com.selvario.network.ApiClient
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.flow.Flow

class StoreRepository(private val api: ApiClient) {
    fun getStore(): Flow<ResponseStatus<ResponseWrapper<List<SuggestedPackages>>>> =
        api.call { method = HttpMethod.Get; url("store") }

    fun storeBySubCourse(courseId: String): Flow<ResponseStatus<ResponseWrapper<SubCourseStoreResponse>>> =
        api.call { method = HttpMethod.Get; url("store/course/$courseId/subcourses") }

    fun getPackageDescription(packageId: String): Flow<ResponseStatus<ResponseWrapper<Course>>> =
        api.call { method = HttpMethod.Get; url("store/package/$packageId") }

    fun purchasePackage(packageId: String): Flow<ResponseStatus<ResponseWrapper<PurchaseResponse>>> = api.call {
        method = HttpMethod.Post
        url("store/purchase")
        contentType(ContentType.Application.Json)
        // The body is the JSON object {"packageId": id}, and the reply carries a PurchaseResponse.
        setBody(mapOf("packageId" to packageId))
    }
}
