/*
 * Checks the content view models, each built by Koin from a SavedStateHandle of navigation
 * arguments, against data the stub backend serves. The tests sign in, except for the policies, and
 * then wait on a view model's state until it has loaded. They compare titles, counts, order and
 * error messages with what the backend holds.
 */
package com.selvario.home.ui.content

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.ui.laws.LawsViewModel
import com.selvario.home.ui.lawscategory.CategoryWiseLawsViewModel
import com.selvario.home.ui.noticelist.NoticeListViewModel
import com.selvario.home.ui.pdf.PDFViewModel
import com.selvario.home.ui.policies.PoliciesViewModel
import com.selvario.home.ui.successstorieslist.SuccessStoriesListViewModel
import org.koin.core.parameter.parametersOf
import testsupport.BackendTest
import kotlin.test.Test
import kotlin.test.assertEquals

class ContentViewModelsTest : BackendTest() {
    /**
     * The reified T lets each test name only the view model type; values are non-null Any here, so
     * an argument cannot be null.
     */
    private inline fun <reified T : Any> vm(vararg args: Pair<String, Any>): T = koin.get { parametersOf(SavedStateHandle(mapOf(*args))) }

    @Test
    fun `a served PDF is drawn page by page and a file that is no PDF is an error`() {
        signIn()
        val pdf = vm<PDFViewModel>("pdfName" to "The Constitution", "pdfUrl" to "${server.baseUrl}files/constitution.pdf")
        // The PDF is expected to be drawn into one entry per page once pages is non-null, four for
        // this file.
        assertEquals(4, pdf.pages.await { it != null }!!.size)
        assertEquals("The Constitution", pdf.pdfName)
        // A PNG served under the PDF URL must end in the error message rather than in pages.
        val image = vm<PDFViewModel>("pdfName" to "x", "pdfUrl" to "${server.baseUrl}files/notice-1.png")
        assertEquals("This PDF cannot be opened.", image.commonUiState.await { it.error != null }.error)
    }

    @Test
    fun `laws give categories with their counts, latest first, and a category own laws`() {
        signIn()
        val laws = koin.get<LawsViewModel>()
        // Each category is expected with its number of laws, in this order.
        assertEquals(listOf("Constitutional law" to 2, "Civil code" to 1), laws.lawCategories.await { it != null }!!.map { it.title to it.count })
        assertEquals(listOf("Civil Code: contracts", "Right to Information Act", "The Constitution"), laws.latestLaws.await { it != null }!!.map { it.title })
        val category = vm<CategoryWiseLawsViewModel>("lawCategoryId" to "lc1", "lawCategoryTitle" to "Constitutional law")
        assertEquals(listOf("Right to Information Act", "The Constitution"), category.laws.await { it != null }!!.map { it.title })
        // The laws field of a law holds the full URL of its PDF file on the server.
        assertEquals("${server.baseUrl}files/constitution.pdf", category.laws.value!!.last().laws)
        val unknown = vm<CategoryWiseLawsViewModel>("lawCategoryId" to "nope", "lawCategoryTitle" to "?")
        // An unknown category id is expected to end with this message as the error rather than
        // with an empty list.
        assertEquals("Law category not found", unknown.commonUiState.await { it.error != null }.error)
    }

    @Test
    fun `notifications are the user own and everyone else, and the notice board lists notices`() {
        signIn()
        val notifications = vm<NoticeListViewModel>("title" to "Notification")
        // The title argument chooses what this view model loads: Notification fills
        // notificationResponse and Notice Board fills noticeBoardResponse.
        assertEquals(listOf("New video added", "Welcome, Asha"), notifications.notificationResponse.await { it != null }!!.map { it.notificationTitle })
        val board = vm<NoticeListViewModel>("title" to "Notice Board")
        assert(board.noticeBoardResponse.await { it != null }!!.isNotEmpty())
    }

    @Test
    fun `success stories come by rank`() {
        signIn()
        val stories = vm<SuccessStoriesListViewModel>("title" to "Success Stories")
        assertEquals(listOf("Kiran Rai", "Bina Thapa"), stories.successStories.await { it != null }!!.map { it.name })
    }

    @Test
    fun `each policy comes from the server`() {
        // No signIn here: policies 1 to 3 are expected to load without a signed-in user, in id
        // order.
        val titles = (1..3).map { id -> vm<PoliciesViewModel>("id" to id).policy.await { it != null }!!.title }
        assertEquals(listOf("Privacy Policy", "Terms and Conditions", "Contact Us"), titles)
    }
}
