/*
 * Runs navigation UI tests against the stub backend from BackendTest. The first test signs in and
 * hosts RootNavHost directly. For each route in the list, it navigates there, waits until that
 * destination is current, pops, and waits for Home again. So every listed route must accept its
 * arguments and compose. The second test runs the whole App, clicks each bottom tab and waits for
 * that tab's title text.
 */
package com.midalio.home

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runComposeUiTest
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.midalio.App
import com.midalio.RootNavHost
import com.midalio.theme.AppTheme
import com.selvario.home.*
import com.selvario.models.home.VideosResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import testsupport.BackendTest
import kotlin.test.Test
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class HomeGraphTest : BackendTest() {
    @Test
    fun `every home route opens with its arguments and back returns home`() = runComposeUiTest {
        signIn()
        lateinit var nav: NavHostController
        // The controller is captured out of composition so the loop below can drive it. With
        // signedIn = true, the loop expects Home to be current after every pop.
        setContent { AppTheme { nav = rememberNavController().also { RootNavHost(signedIn = true, navController = it) } } }
        // An empty JSON object stands in for every test route's data; TestInformationData decodes
        // it with all fields null.
        val test = "{}"
        // The Video route takes the video as an encoded JSON string, not as an object.
        val video = Json.encodeToString(VideosResponse.serializer(), VideosResponse(id = "v1"))
        val routes = listOf(
            Performance("p1"), Laws, CategoryFirst("c1", "Course", true), NewCategorySecond("c1", "s1", "Sub"),
            CategorySecond("c1", "s1", "Sub"), CategoryThird("c1", "s1", "sj1", "Sub"), CategoryFourth("c1", "s1", "sj1", "ch1", "Chapter"),
            PDF("Notes", "files/sample.pdf"), Policies(1), CategoryWiseLaws("lc1", "Laws"), Profile, Leaderboard,
            SubCourseStore("c1", "Course"), Description("p1"), Video("v1", video), NewVideo,
            SelectPayment("p1", "Package", "100", "30", "days", "desc", true), TestList("c1", "Course", "s1"),
            TestInstruction(test), LiveChapterTest(test), SubjectiveTest(test), ChapterTest(test), FullPhoto("files/photo.png"),
            TestScore("t1", null), Explanation("solution", null), SolutionList("t1"), Solution("{}"), TransactionList,
            Notice("Title", "", "Text"), NoticeList("Notice Board"), SuccessStoriesList("Stories"), ZOOMLive("https://example.org/"),
            DesktopLogin, Topic("c1", "Course"),
        )
        for (route in routes) {
            runOnUiThread { nav.navigate(route) }
            // hasRoute compares only the destination's route class, so this waits for the screen
            // to be reached without checking argument values.
            waitUntil(timeoutMillis = 15_000) { nav.currentBackStackEntry?.destination?.hasRoute(route::class) == true }
            runOnUiThread { nav.popBackStack() }
            // Waiting for Home after each pop keeps one route's exit from overlapping the next
            // navigation.
            waitUntil(timeoutMillis = 15_000) { nav.currentBackStackEntry?.destination?.hasRoute(Home::class) == true }
        }
        assertTrue(nav.currentBackStackEntry!!.destination.hasRoute(Home::class))
    }

    @Test
    fun `each tab shows its screen`() = runComposeUiTest {
        // A profile with its details, so the dashboard's details dialog does not cover the tabs.
        server.store.update("users", "u1", mapOf("university" to JsonPrimitive("Tribhuvan University")))
        signIn()
        setContent { App() }
        // Waits up to 30 seconds for at least count nodes with the text. A timeout becomes an
        // AssertionError naming the text.
        fun shows(text: String, count: Int = 1) = runCatching {
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text).fetchSemanticsNodes().size >= count }
        }.getOrElse { throw AssertionError("\"$text\" not shown", it) }
        shows("Explore Our Courses")
        // Exam expects two matches because the tab label also reads "Exam". StudyRoom and Packages
        // have titles that differ from their labels, so one match is enough.
        for ((tab, title, count) in listOf(Triple("StudyRoom", "Study Room", 1), Triple("Exam", "Exam", 2), Triple("Packages", "Buy Courses", 1))) {
            runOnUiThread { onNodeWithText(tab).performClick() }
            shows(title, count)
        }
        // Coming back to Home checks that the dashboard composes again after the other tabs.
        runOnUiThread { onNodeWithText("Home").performClick() }
        shows("Explore Our Courses")
    }
}
