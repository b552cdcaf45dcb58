/*
 * Tests the category screens' view models against seeded course data. The category-first view
 * model is built through a helper for the bought pk-civil package. Its subjects, videos and tests
 * are checked. Then the click actions are run: they call navigation lambdas or raise a buy dialog
 * held in a mutable state. A submitted test raises a refresh trigger, and the category-first list
 * must show that after autoTrigger. The later tests read the chapters, notes and chapter items
 * that the other category view models load from route arguments.
 */
package com.selvario.home.ui.categories

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import com.midalio.home.categories.first.CategoryFirstSubjectClick
import com.midalio.home.categories.first.CategoryFirstTestClick
import com.midalio.home.categories.first.CategoryFirstVideoClick
import com.selvario.common.triggerer.Trigger
import com.selvario.home.ui.categories.first.viewmodel.CategoriesFirstViewModel
import com.selvario.home.ui.categories.fourth.viewmodel.CategoriesFourthViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChaptersWithNotesViewModel
import com.selvario.home.ui.categories.third.viewmodel.CategoriesThirdViewModel
import com.selvario.home.ui.test.TestViewModel
import com.selvario.models.content.TestInformationData
import com.selvario.models.study.StudyContents
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.koin.core.parameter.parametersOf
import testsupport.BackendTest
import kotlin.test.Test
import kotlin.test.assertEquals

class CategoriesTest : BackendTest() {
    /**
     * Builds the saved state a screen would get from navigation, from name-value pairs.
     */
    private fun handle(vararg args: Pair<String, Any?>) = SavedStateHandle(mapOf(*args))

    /**
     * Signs in, opens pk-civil as bought, and returns the view model with its first loaded
     * contents.
     */
    private fun first(): Pair<CategoriesFirstViewModel, StudyContents> {
        signIn()
        val vm = koin.get<CategoriesFirstViewModel> {
            parametersOf(handle("courseId" to "pk-civil", "courseName" to "Civil Law", "isPurchased" to true))
        }
        return vm to vm.contents.await { it != null }!!
    }

    @Test
    fun `category first shows the package's subjects, videos and tests, and a subject opens its chapters`() {
        val (vm, contents) = first()
        assertEquals(listOf("Contract", "Torts"), contents.subjects!!.map { it.subjectName })
        assertEquals(3, contents.videos!!.size)
        assertEquals(2, contents.tests!!.size)
        var opened: Triple<String, String, String>? = null
        // The subject click hands course id, subject id and subject name to its lambda, in that
        // order.
        CategoryFirstSubjectClick({ a, b, c -> opened = Triple(a, b, c) }, vm, contents.subjects!![0])()
        assertEquals(Triple("pk-civil", "s-contract", "Contract"), opened)
    }

    @Test
    fun `free and bought videos open, a locked one asks to buy the package that sells it`() {
        val (vm, contents) = first()
        val dialog = mutableStateOf(Triple(false, "", ""))
        val opened = mutableListOf<String>()
        // Free and bought videos reach the lambda by id. A locked video instead sets the dialog to
        // shown, with "Video" as its kind.
        contents.videos!!.forEach { CategoryFirstVideoClick(it, vm, { id, _ -> opened += id }, dialog)() }
        assertEquals(listOf("v-intro", "v-remedies"), opened)
        assertEquals(Triple(true, "", "Video"), dialog.value)
        // The locked video makes the view model look up the package that sells it, here pk-const.
        assertEquals("pk-const", vm.contentPackageId.await { it != null })
    }

    @Test
    fun `a bought test opens its instructions as JSON, a locked test asks to buy`() {
        val (vm, contents) = first()
        val dialog = mutableStateOf(Triple(false, "", ""))
        val opened = mutableListOf<String>()
        // Only one test opens. It arrives as a JSON string of TestInformationData, while the
        // locked one raises the dialog.
        contents.tests!!.forEach { CategoryFirstTestClick(it, vm, { json -> opened += json }, dialog)(it.title!!) }
        val info = Json.decodeFromString(TestInformationData.serializer(), opened.single())
        assertEquals("t-civil-mock" to 2, info.id to info.noOfQuestions)
        assertEquals(true, info.isPurchased)
        assertEquals(Triple(true, "", "Test"), dialog.value)
        assertEquals("pk-const", vm.contentPackageId.await { it != null })
        // Once submitted, the test shows so when its list is shown again, and opens at its score.
        koin.get<TestViewModel> { parametersOf(handle("testInformationData" to opened.single())) }.apply { submit() }.result.await { it != null }
        // The submission raises the trigger just after its result.
        runBlocking { withTimeout(5_000) { while (!Trigger.shouldRefreshTests.value) delay(10) } }
        // autoTrigger reloads the contents once the trigger is set.
        vm.autoTrigger()
        // The wait ends only when the reloaded list marks a test as submitted.
        val again = vm.contents.await { c -> c!!.tests!!.any { it.submitted == true } }!!.tests!!.first { it.id == "t-civil-mock" }
        CategoryFirstTestClick(again, vm, { json -> opened += json }, dialog)(again.title!!)
        // Opening it again passes isSubmitted, so it opens at its score.
        assertEquals(true, Json.decodeFromString(TestInformationData.serializer(), opened.last()).isSubmitted)
    }

    /**
     * pageTitle is needed as an argument, but its value plays no part in these checks.
     */
    private fun second(courseId: String, subCourseId: String) =
        handle("courseId" to courseId, "subCourseId" to subCourseId, "pageTitle" to "X")

    @Test
    fun `without a sub-course the chapters are the course's own (a package from the study room)`() {
        signIn()
        // An empty subCourseId makes the view model load the course's own chapters.
        val notes = koin.get<ChaptersWithNotesViewModel> { parametersOf(second("pk-crim", "")) }
        val chapters = notes.chapters.await { it != null }!!
        assertEquals(listOf("Offences Notes", "Evidence Summary"), chapters.map { it.notes!!.single().notesName })
    }

    @Test
    fun `category third's tests open only when bought or free, and category fourth has the chapter's items`() {
        signIn()
        val third = koin.get<CategoriesThirdViewModel> {
            parametersOf(handle("courseId" to "pk-civil", "subCourseId" to "", "subjectId" to "s-contract", "subCourseName" to "Contract"))
        }
        val contents = third.contents.await { it != null }!!
        assertEquals(listOf("ch-offer", "ch-consid"), contents.chapters!!.map { it.id })
        // canOpen is true only for a test that is bought or free: t-contract opens and t-rights
        // does not.
        assertEquals(mapOf("t-contract" to true, "t-rights" to false), contents.tests!!.associate { it.id!! to it.access!!.canOpen() })

        val fourth = koin.get<CategoriesFourthViewModel> {
            parametersOf(handle("courseId" to "pk-civil", "subCourseId" to "", "subjectId" to "s-contract", "chapterId" to "ch-offer", "chapterName" to "Offer"))
        }
        val items = fourth.contents.await { it != null }!!
        // Each kind has one item for chapter ch-offer: one video, one note and one test.
        assertEquals(listOf("v-offer", "n-offer", "t-offer"), listOf(items.videos!!.single().id, items.notes!!.single().id, items.tests!!.single().id))
    }
}
