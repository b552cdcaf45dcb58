/*
 * Tests the study room and the topic listing through their view models from Koin and, for the
 * study room, through the rendered screen. The study room is checked for listing only paid
 * packages and for reloading when R is pressed. It is also checked for choosing the first or
 * second screen per package and for a failing refresh. The topic view model is checked for paging
 * its chapters through the loadMoreObserverTopics callback and for reporting a server it cannot
 * reach.
 */
package com.selvario.home.ui.study

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runComposeUiTest
import androidx.lifecycle.SavedStateHandle
import com.midalio.home.study.StudyScreen
import com.midalio.home.topic.loadMoreObserverTopics
import com.selvario.home.ui.study.viewmodel.StudyViewModel
import com.selvario.home.ui.topic.viewmodel.TopicViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.koin.core.parameter.parametersOf
import testsupport.BackendTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class StudyAndTopicTest : BackendTest() {
    @OptIn(InternalComposeUiApi::class)
    @Test
    fun `study room lists only the packages the user has paid for, and R refreshes it`() {
        signIn()
        val vm = koin.get<StudyViewModel>()
        val packages = vm.packages.await { it != null }!!
        // Only the paid packages of this user are expected, in this order.
        assertEquals(listOf("Civil Law Complete", "Criminal Law Notes"), packages.map { it.packageId?.packageName })
        assertEquals(listOf("R. Sharma", "P. Thapa"), packages[0].packageId?.instructors?.map { it.name })
        assertEquals(true, packages[0].packageId?.shouldShowSubject)

        // A paid purchase written straight into the store is seen only after the view model
        // reloads.
        server.store.insert("purchases", buildJsonObject { put("userId", "u1"); put("packageId", "pk-const"); put("status", "paid") })
        val r = KeyEvent(Key.R, KeyEventType.KeyDown)
        // onPreviewKeyEvent is expected to return true for R pressed down and to reload, after
        // which there are three packages.
        assertTrue(vm.onPreviewKeyEvent(r))
        assertEquals(3, vm.packages.await { it?.size == 3 }!!.size)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `study screen shows each package with its instructors and Start Now opens the right screen`() {
        signIn()
        val vm = koin.get<StudyViewModel>()
        vm.packages.await { it != null }
        val opened = mutableListOf<String>()
        runComposeUiTest {
            setContent {
                StudyScreen(
                    viewModel = vm,
                    goSecondScreen = { a, b, c -> opened += "second $a,$b,$c" },
                    goFirstScreen = { a, b, c -> opened += "first $a,$b,$c" }
                )
            }
            onNodeWithText("R. Sharma, P. Thapa").assertExists()
            onAllNodesWithText("Start Now").apply { get(0).performClick(); get(1).performClick() }
        }
        // The package with shouldShowSubject true opens the first screen with its id, name and
        // that flag; the other opens the second screen with its id, an empty middle argument and
        // its package name.
        assertEquals(listOf("first pk-civil,Civil Law,true", "second pk-crim,,Criminal Law Notes"), opened)
    }

    @Test
    fun `a user without purchases gets an empty list, a failed refresh stops refreshing and says why`() {
        signIn("u-new")
        val vm = koin.get<StudyViewModel>()
        assertEquals(emptyList(), vm.packages.await { it != null })
        // Points the base URL at port 1 on the loopback address so the refresh reaches no server;
        // the test then expects an error and isRefreshing cleared.
        System.setProperty("api.baseUrl", "http://127.0.0.1:1/")
        vm.hitOnRefresh()
        val state = vm.commonUiState.await { it.error != null }
        assertFalse(state.isRefreshing)
    }

    private fun topic(courseId: String) =
        koin.get<TopicViewModel> { parametersOf(SavedStateHandle(mapOf("courseId" to courseId, "courseName" to "LLB"))) }

    @Test
    fun `topic loads its chapters page by page and the case laws once`() {
        signIn()
        val vm = topic("c-law")
        // The first page holds ten chapters, page 1 of 2, and the seven suggested case laws are
        // loaded with it.
        val first = vm.topicsPagingState.await { it.items.isNotEmpty() }
        assertEquals(10, first.items.size)
        assertEquals(1 to 2, first.currentPage to first.totalPages)
        assertEquals(7, vm.suggestedCaseLawResponse.value?.size)

        // The last loaded chapter comes into view: the next page is appended.
        val visible = object : LazyListItemInfo {
            override val index = 9; override val key: Any = ""; override val offset = 0; override val size = 10
        }
        // loadMoreObserverTopics returns a suspending callback taking the visible items;
        // runBlocking calls it here without any composition.
        runBlocking { loadMoreObserverTopics(vm, mutableStateOf(first))(listOf(visible)) }
        val second = vm.topicsPagingState.await { it.currentPage == 2 }
        // Page two appends two chapters, 10 + 2 = 12, and the fetching flag is clear once they are
        // in.
        assertEquals(12, second.items.size)
        assertEquals("International Law", second.items.last().subCourseName)
        assertFalse(second.isFetchingNewPage)
    }

    @Test
    fun `a topic whose server cannot be reached shows the error`() {
        // Set before the view model is created, so its first load already fails; no signIn is
        // needed for that.
        System.setProperty("api.baseUrl", "http://127.0.0.1:1/")
        val vm = topic("c-law")
        assertTrue(vm.commonUiState.await { it.error != null }.error!!.isNotBlank())
        assertTrue(vm.topicsPagingState.value.items.isEmpty())
    }
}
