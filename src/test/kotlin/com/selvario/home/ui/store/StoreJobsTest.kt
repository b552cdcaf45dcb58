/*
 * Exercises the store flow through view models from Koin: the store and sub-course listings, a
 * package's description and buying through SelectPaymentViewModel. The tests also read and change
 * the stub server's collections directly. They use them to derive the expected listing, to check
 * the purchase records a payment leaves and to mark a purchase paid through PaymentGateway. Each
 * check of isPurchased builds a new DescriptionViewModel so the package is loaded again after the
 * purchase changed. Trigger.shouldRefreshStudy is global state, which the paid and free cases read
 * to see whether the study room was asked to reload.
 */
package com.selvario.home.ui.store

import androidx.lifecycle.SavedStateHandle
import com.selvario.common.triggerer.Trigger
import com.selvario.home.ui.description.viewmodel.DescriptionViewModel
import com.selvario.home.ui.payment.viewmodel.SelectPaymentViewModel
import com.selvario.home.ui.store.viewmodel.StoreViewModel
import com.selvario.home.ui.store.viewmodel.SubCourseViewModel
import com.selvario.home.ui.study.viewmodel.StudyViewModel
import org.koin.core.parameter.parametersOf
import stubserver.PaymentGateway
import stubserver.string
import testsupport.BackendTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class StoreJobsTest : BackendTest() {
    /**
     * A new view model on each call, so packageDetails is fetched again and reflects purchases
     * made since the last one.
     */
    private fun description(packageId: String): DescriptionViewModel =
        koin.get { parametersOf(SavedStateHandle(mapOf("packageId" to packageId))) }

    /**
     * Builds the payment screen's arguments; only the package id, the price and the description
     * value vary between tests, while the other entries are fixed.
     */
    private fun payment(packageId: String, price: String, image: String): SelectPaymentViewModel =
        koin.get {
            parametersOf(SavedStateHandle(mapOf(
                "idBuy" to packageId, "product" to "P", "tempPrice" to price, "validity" to "6", "period" to "months",
                "description" to image, "shouldReturnToActivityResult" to true, "singleBack" to true,
            )))
        }

    /**
     * Purchase records of user u1 for one package, read straight from the server's store.
     */
    private fun purchases(packageId: String) =
        server.store.collection("purchases").filter { it.string("userId") == "u1" && it.string("packageId") == packageId }

    @Test
    fun `store lists each course with its active packages`() {
        signIn()
        val vm = koin.get<StoreViewModel>()
        vm.commonUiState.await { !it.isUiLoading }
        val store = vm.courseWithPackages.value!!
        // Every course with active packages (status not false), in the store's order.
        val packages = server.store.collection("packages").filter { it.string("status") != "false" }
        val expected = server.store.collection("courses").map { c -> c.string("courseName") to packages.filter { it.string("courseId") == c.string("_id") }.map { it.string("_id") } }
            .filter { it.second.isNotEmpty() }
        assertEquals(expected, store.map { it.courseName to it.packages!!.map { p -> p.id } })
        val law = store.single { it.courseId == "course-law" }
        assertEquals(listOf("pkg-ballb-complete", "pkg-ballb-starter", "pkg-llm-notes"), law.packages!!.map { it.id })
        // The first law package is expected with a packageDiscountprice of 1500.0.
        assertEquals(1500.0, law.packages!![0].packageDiscountprice)
        assertEquals(listOf("pkg-officer-mock"), store.single { it.courseId == "course-civil" }.packages!!.map { it.id })
        assertEquals(expected.size, vm.courses.value!!.size)
        assertEquals("9812345678", vm.phoneNumber.value)
    }

    @Test
    fun `store without packages has no courses`() {
        signIn()
        // With every package removed no course qualifies, so courses is expected to be empty
        // rather than to list courses without packages.
        server.store.collection("packages").clear()
        val vm = koin.get<StoreViewModel>()
        vm.commonUiState.await { !it.isUiLoading }
        assertEquals(emptyList(), vm.courses.value)
    }

    @Test
    fun `sub-course store groups a course's packages by sub-course`() {
        signIn()
        val vm = koin.get<SubCourseViewModel>().also { it.load("course-law") }
        val groups = vm.subCourseGroups.await { it != null }!!
        // Each group pairs a sub-course name with its package total: for course-law, BA LLB has
        // two packages and LLM one.
        assertEquals(listOf("BA LLB" to 2, "LLM" to 1), groups.map { it.subCourse?.subCourseName to it.total })
        assertEquals(listOf("pkg-ballb-complete", "pkg-ballb-starter"), groups[0].courses!!.map { it.id })
    }

    @Test
    fun `a failed refresh ends the spinner and reports the error`() {
        signIn()
        // Refreshing an unknown course must fail with the server's message, and both the refresh
        // and the loading flags must be cleared with it.
        val vm = koin.get<SubCourseViewModel>().also { it.hitOnRefresh("no-such-course") }
        val state = vm.commonUiState.await { it.error != null }
        assertEquals("Course not found", state.error)
        assertFalse(state.isRefreshing || state.isUiLoading)
    }

    @Test
    fun `description holds instructors, modules with contents, reviews and faq`() {
        signIn()
        val course = description("pkg-ballb-complete").packageDetails.await { it != null }!!
        assertEquals(listOf("Ram Thapa", "Sita Rai"), course.instructors!!.map { it.name })
        assertEquals(2, course.whatYouWillLearn!!.size)
        assertEquals(listOf(3, 1), course.modules!!.map { it.contents!!.size })
        assertEquals("vid-rights", course.modules!![0].contents!![0].video?.id)
        assertEquals(2, course.topReviews!!.size)
        assertEquals(2, course.faq!!.size)
        assertEquals("Law Entrance", course.courseId?.courseName)
        assertEquals(false, course.isPurchased)
    }

    @Test
    fun `paying is answered not paid and the package stays locked until a test marks it paid`() {
        signIn()
        // Reset first, so the assertion after the unpaid attempt can tell whether that attempt
        // raised the study refresh flag.
        Trigger.shouldRefreshStudy.value = false
        val vm = payment("pkg-ballb-complete", "1500.0", "")
        vm.pay()
        // The gateway answers not paid, so paymentResult becomes false and one unpaid purchase
        // record for the full price remains.
        assertEquals(false, vm.paymentResult.await { it != null })
        val attempt = purchases("pkg-ballb-complete").single()
        assertEquals("unpaid", attempt.string("status"))
        assertEquals("1500.0", attempt.string("amount"))
        assertFalse(Trigger.shouldRefreshStudy.value)
        assertEquals(false, description("pkg-ballb-complete").packageDetails.await { it != null }!!.isPurchased)

        // Marking the stored attempt paid is enough for the next description to show the package
        // as bought, without any further call to the payment view model.
        PaymentGateway(server.store).markPaid(attempt.string("_id")!!)
        assertEquals(true, description("pkg-ballb-complete").packageDetails.await { it != null }!!.isPurchased)
    }

    @Test
    fun `a free package is granted without payment`() {
        signIn()
        // A price of 0.0 with this description value makes isFree true; paying then succeeds at
        // once, stores a free purchase and raises shouldRefreshStudy.
        val vm = payment("pkg-ballb-starter", "0.0", "freee")
        assertTrue(vm.isFree)
        vm.pay()
        assertEquals(true, vm.paymentResult.await { it != null })
        assertEquals("free", purchases("pkg-ballb-starter").single().string("status"))
        assertTrue(Trigger.shouldRefreshStudy.value)
        assertEquals(true, description("pkg-ballb-starter").packageDetails.await { it != null }!!.isPurchased)
        // and the Study room lists it
        assertTrue(koin.get<StudyViewModel>().packages.await { it != null }!!.any { it.packageId?.id == "pkg-ballb-starter" })
    }

    @Test
    fun `a package already bought or withdrawn is refused`() {
        signIn()
        // The first free purchase is awaited, so it exists before the second request is sent and
        // refused as already bought.
        payment("pkg-ballb-starter", "0.0", "freee").apply { pay(); paymentResult.await { it != null } }
        val again = payment("pkg-ballb-starter", "0.0", "freee").apply { pay() }
        assertEquals("You have already bought this package", again.commonUiState.await { it.error != null }.error)
        // A withdrawn package fails with Package not found, leaves paymentResult null and writes
        // no record; the counts below confirm a single record for the free package.
        val withdrawn = payment("pkg-officer-old", "700.0", "").apply { pay() }
        assertEquals("Package not found", withdrawn.commonUiState.await { it.error != null }.error)
        assertEquals(null, withdrawn.paymentResult.value)
        assertEquals(1, purchases("pkg-ballb-starter").size)
        assertEquals(0, purchases("pkg-officer-old").size)
    }
}
