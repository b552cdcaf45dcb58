/*
 * Turns study, test and content requests into ApiClient.call builders. Each method sets only the
 * HTTP method, a path with ids inserted as given, query parameters and, for posts, a JSON body. It
 * then returns the client's flow of ResponseStatus for the type named in call's type parameter.
 * The repository holds nothing but the client, so no state carries from one call to the next, and
 * it is declared once and shared. Most results arrive in a ResponseWrapper that callers unwrap
 * themselves, while getFile asks for a bare ByteArray.
 */
package com.selvario.home.repository

import com.selvario.models.ResponseWrapper
import com.selvario.models.content.CourseId
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.content.SubCourseResponseWrapper
import com.selvario.models.home.HomeAnalytics
import com.selvario.models.study.StudyChapter
import com.selvario.models.study.StudyContents
import com.selvario.models.tests.StudyQuestionListResponseWrapper
import com.selvario.models.tests.StudyQuestionResponse
import com.selvario.models.tests.TestResult
import com.selvario.models.tests.TestSubmitRequest
import com.selvario.network.ApiClient
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import com.selvario.models.content.CaseLawResponse
import com.selvario.models.content.LawCategoryResponse
import com.selvario.models.content.PolicyResponse
import com.selvario.models.content.VideoPlayResponse
import com.selvario.models.content.VideoProgressRequest
import com.selvario.models.home.Content
import kotlinx.serialization.json.JsonElement
import kotlinx.coroutines.flow.Flow

class ContentRepository(private val api: ApiClient) {
    // region study and topics
    /** A course's sub-courses (a topic's chapters), one page at a time, with the course's case laws. */
    fun getSubCoursesList(courseId: String, page: Int = 1, limit: Int = 10): Flow<ResponseStatus<SubCourseResponseWrapper>> =
        api.call { method = HttpMethod.Get; url("courses/$courseId/subcourses"); parameter("page", page); parameter("limit", limit) }

    /** The subjects, chapters, videos, notes and tests in a package, sub-course, subject or chapter. */
    fun getContents(ownerId: String): Flow<ResponseStatus<ResponseWrapper<StudyContents>>> =
        api.call { method = HttpMethod.Get; url("study/contents/$ownerId") }

    /** The chapters in an owner, each with its items of one type: "videos", "notes" or "tests". */
    fun getChapters(ownerId: String, type: String): Flow<ResponseStatus<ResponseWrapper<List<StudyChapter>>>> =
        api.call { method = HttpMethod.Get; url("study/chapters/$ownerId"); parameter("type", type) }

    /** The id of the package that sells a content ("video" or "test"). */
    fun getContentPackageId(contentId: String, type: String): Flow<ResponseStatus<ResponseWrapper<String>>> =
        api.call { method = HttpMethod.Get; url("study/content-package/$type/$contentId") }

    // endregion

    // region tests
    /** The catalogue's courses (the dashboard's "Explore Our Courses" and the Exam tab). */
    fun getCoursesList() = api.call<ResponseWrapper<List<CourseId>>> {
        method = HttpMethod.Get; url("courses")
    }

    /**
     * These are the tests of one sub-course. The id goes straight into the path, so "s1" requests
     * subcourses/s1/tests.
     */
    fun getTestList(subCourseId: String) = api.call<ResponseWrapper<List<StudyTestResponse>>> {
        method = HttpMethod.Get; url("subcourses/$subCourseId/tests")
    }

    /**
     * Questions come inside a StudyQuestionListResponseWrapper, itself inside the usual
     * ResponseWrapper.
     */
    fun getTestQuestions(testId: String) = api.call<ResponseWrapper<StudyQuestionListResponseWrapper>> {
        method = HttpMethod.Get; url("tests/$testId/questions")
    }

    /**
     * The answers are sent as a TestSubmitRequest body declared as JSON. The reply is the
     * TestResult of this submission.
     */
    fun submitTest(testId: String, request: TestSubmitRequest) = api.call<ResponseWrapper<TestResult>> {
        method = HttpMethod.Post; url("tests/$testId/submit"); contentType(ContentType.Application.Json); setBody(request)
    }

    /**
     * This returns the same TestResult shape as submitTest's reply, fetched by test id alone with
     * no body.
     */
    fun getTestResult(testId: String) = api.call<ResponseWrapper<TestResult>> {
        method = HttpMethod.Get; url("tests/$testId/result")
    }

    /**
     * Solutions come as a plain list of StudyQuestionResponse, not the list wrapper that
     * getTestQuestions uses.
     */
    fun getSolutions(testId: String) = api.call<ResponseWrapper<List<StudyQuestionResponse>>> {
        method = HttpMethod.Get; url("tests/$testId/solutions")
    }

    /**
     * This returns one package's analytics as HomeAnalytics.
     */
    fun getPerformance(packageId: String) = api.call<ResponseWrapper<HomeAnalytics>> {
        method = HttpMethod.Get; url("packages/$packageId/performance")
    }
    // endregion

    // region content (videos, pdfs, laws, notices)
    fun getNewVideos(page: Int = 1, limit: Int = 20) = api.call<ResponseWrapper<List<Content>>> {
        // Page and limit travel as query parameters, so the defaults request
        // videos/new?page=1&limit=20.
        method = HttpMethod.Get; url("videos/new"); parameter("page", page); parameter("limit", limit)
    }

    /**
     * This fetches playback details for one video as a VideoPlayResponse.
     */
    fun getVideo(videoId: String) = api.call<ResponseWrapper<VideoPlayResponse>> { method = HttpMethod.Get; url("videos/$videoId") }

    /**
     * Progress is posted as a VideoProgressRequest. For example, updateVideoProgress("v1", 90,
     * false) posts {90 seconds, not completed} to videos/v1/progress. The reply's data is kept as
     * an untyped JsonElement.
     */
    fun updateVideoProgress(videoId: String, progressInSeconds: Int, isCompleted: Boolean) = api.call<ResponseWrapper<JsonElement>> {
        method = HttpMethod.Post; url("videos/$videoId/progress")
        contentType(ContentType.Application.Json); setBody(VideoProgressRequest(progressInSeconds, isCompleted))
    }

    /** A file a record links to (a PDF, a video), as bytes. */
    fun getFile(fileUrl: String) = api.call<ByteArray> { method = HttpMethod.Get; url(fileUrl) }

    /**
     * All law categories are fetched in one request, without paging.
     */
    fun getLawCategories() = api.call<ResponseWrapper<List<LawCategoryResponse>>> { method = HttpMethod.Get; url("laws/categories") }

    /**
     * Latest laws default to 10 per page, so page 2 requests laws/latest?page=2&limit=10.
     */
    fun getLatestLaws(page: Int = 1, limit: Int = 10) = api.call<ResponseWrapper<List<CaseLawResponse>>> {
        method = HttpMethod.Get; url("laws/latest"); parameter("page", page); parameter("limit", limit)
    }

    /**
     * Laws of one category default to 20 per page, unlike the latest laws' 10.
     */
    fun getCategoryWiseLaws(lawCategoryId: String, page: Int = 1, limit: Int = 20) = api.call<ResponseWrapper<List<CaseLawResponse>>> {
        method = HttpMethod.Get; url("laws/categories/$lawCategoryId"); parameter("page", page); parameter("limit", limit)
    }

    /**
     * The Int id goes into the path, so 2 requests policies/2.
     */
    fun getPolicy(policyId: Int) = api.call<ResponseWrapper<PolicyResponse>> { method = HttpMethod.Get; url("policies/$policyId") }

    // endregion
}
