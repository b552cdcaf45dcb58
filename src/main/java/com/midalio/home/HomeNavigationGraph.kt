/*
 * Builds the home section's navigation graph: each screen's route type is bound to its composable,
 * and each screen callback is turned into a navigation call on one shared NavController. Most
 * forward moves go through defaultNavigate, so repeated taps on the top destination reuse that
 * entry. Back moves pop the back stack. A few flows change the stack on purpose: test results drop
 * the instruction screen, a new video replaces the current player, and payment hands its result to
 * the opener's savedStateHandle before popping. The private helpers and destination functions
 * below only split this registration into smaller pieces.
 */
package com.midalio.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.midalio.home.categories.first.CategoryFirstScreen
import com.midalio.home.categories.fourth.CategoryFourthScreen
import com.midalio.home.categories.newsecond.NewCategorySecondScreen
import com.midalio.home.categories.second.CategorySecondScreen
import com.midalio.home.categories.third.CategoryThirdScreen
import com.midalio.home.description.DescriptionScreen
import com.midalio.home.fullphoto.FullPhotoScreen
import com.midalio.home.laws.LawsScreen
import com.midalio.home.lawscategory.CategoryWiseLawsScreen
import com.midalio.home.leaderboard.LeaderboardScreen
import com.midalio.home.notice.NoticeScreen
import com.midalio.home.payment.SelectPaymentScreen
import com.midalio.home.pdf.PDFScreen
import com.midalio.home.performance.PerformanceScreen
import com.midalio.home.policies.PoliciesScreen
import com.midalio.home.profile.ProfileScreen
import com.midalio.home.score.TestScoreScreen
import com.midalio.home.solution.SolutionScreen
import com.midalio.home.solutionlist.SolutionListScreen
import com.midalio.home.store.SubCourseScreen
import com.midalio.home.test.ChapterTestScreen
import com.midalio.home.test.LiveTestScreen
import com.midalio.home.test.SubjectiveTestScreen
import com.midalio.home.test.TestInstructionScreen
import com.midalio.home.test.explanation.ExplanationScreen
import com.midalio.home.testlist.TestListScreen
import com.midalio.home.transaction.TransactionListScreen
import com.midalio.home.video.NewVideoScreen
import com.midalio.home.video.VideoScreen
import com.selvario.auth.AuthGraph
import com.selvario.home.CategoryFirst
import com.selvario.home.CategoryFourth
import com.selvario.home.CategorySecond
import com.selvario.home.CategoryThird
import com.selvario.home.CategoryWiseLaws
import com.selvario.home.ChapterTest
import com.selvario.home.Description
import com.selvario.home.DesktopLogin
import com.selvario.home.Explanation
import com.selvario.home.FullPhoto
import com.selvario.home.Home
import com.selvario.home.HomeGraph
import com.selvario.home.Laws
import com.selvario.home.Leaderboard
import com.selvario.home.LiveChapterTest
import com.selvario.home.NewCategorySecond
import com.selvario.home.NewVideo
import com.selvario.home.Notice
import com.selvario.home.NoticeList
import com.selvario.home.PDF
import com.selvario.home.Performance
import com.selvario.home.Policies
import com.selvario.home.Profile
import com.selvario.home.SelectPayment
import com.selvario.home.Solution
import com.selvario.home.SolutionList
import com.selvario.home.SubCourseStore
import com.selvario.home.SubjectiveTest
import com.selvario.home.SuccessStoriesList
import com.selvario.home.TestInstruction
import com.selvario.home.TestList
import com.selvario.home.TestScore
import com.selvario.home.Topic
import com.selvario.home.TransactionList
import com.selvario.home.Video
import com.selvario.home.ZOOMLive

/**
 * Callers pass their own options, for example a popUpTo that clears the auth screens. The default
 * empty block adds nothing, so HomeGraph is simply pushed on top of the current stack.
 */
fun NavController.navigateToHomeGraph(
    homeNavOptions: NavOptionsBuilder.() -> Unit = {}
) =
    this.navigate(HomeGraph, homeNavOptions)

// The options every defaultNavigate uses: reuse an existing top entry and restore saved state.
fun defaultNavOptions(navOptionsBuilder: NavOptionsBuilder) {
    // Navigating to the destination already on top reuses that entry instead of stacking a copy,
    // so a double tap opens one screen.
    navOptionsBuilder.launchSingleTop = true
    // If an earlier popUpTo saved this destination's state, navigating back to it brings that
    // state back instead of starting fresh.
    navOptionsBuilder.restoreState = true
}

// Sign-out from inside home: the whole home graph leaves the back stack.
fun authNavOptions(navOptionsBuilder: NavOptionsBuilder) = popUpToHomeGraph(navOptionsBuilder)

// Enter and exit halves of the destinations' shared fade.
fun AnimatedContentTransitionScope<*>.navAnimation(): EnterTransition = fadeIn(animationSpec = tween(200))

/**
 * Uses the same 200 ms tween as navAnimation, so a destination that sets both fades out and in
 * over equal times.
 */
fun AnimatedContentTransitionScope<*>.navExitAnimation(): ExitTransition = fadeOut(animationSpec = tween(200))

/**
 * Registers every home destination, once each, on the home graph's builder. Callbacks navigate
 * through the passed navController, so it must own this graph. A route type must be registered
 * here to be reachable; navigating to an unregistered type throws IllegalArgumentException.
 */
fun homeDestinations(navController: NavController, builder: NavGraphBuilder) = with(builder) {
    // Only the exit is customised: when another screen opens over Home, Home slides down over 300
    // ms. No enter transition is given, so Home uses the NavHost default.
    composable<Home>(
        exitTransition = {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Down,
                animationSpec = tween(durationMillis = 300)
            )
        }
    ) {
        // Every callback is remembered per navController so HomeScreen keeps stable lambdas
        val onLogout = remember(navController) {
            {
                // Logging out from Home moves to the auth graph with a fresh stack.
                navController.navigate(AuthGraph) {
                    // navController.graph.id is the root graph, so popping it inclusively removes
                    // every home entry. Back from the auth screens then cannot return to Home.
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            }
        }
        // Goes through defaultNavigate, so with launchSingleTop a second tap while Profile is on
        // top does not push another Profile.
        val onProfileClick = remember(navController) {
            { navController.defaultNavigate(Profile) }
        }
        val onCategoryFirstClick = remember(navController) {
            { courseId: String, courseName: String, isPurchased: Boolean ->
                navigateToCategoryFirst(navController, courseId, courseName, isPurchased)
            }
        }
        val onSecondClick = remember(navController) {
            { courseId: String, subCourseId: String, subCourseName: String ->
                navigateToNewCategorySecond(navController, courseId, subCourseId, subCourseName)
            }
        }
        val onVideoClick = remember(navController) {
            { id: String, video: String ->
                navigateToVideo(navController, id, video)
            }
        }
        val onPdfClick = remember(navController) {
            { pdfName: String, pdfUrl: String ->
                navigateToPdf(navController, pdfName, pdfUrl)
            }
        }
        val onNoticeClick = remember(navController) {
            { title: String, description: String, image: String ->
                navigateToNotice(navController, title, description, image)
            }
        }
        val onNoticeListClick = remember(navController) {
            { title: String -> navigateToNoticeList(navController, title) }
        }
        val onSuccessStoriesClick = remember(navController) {
            { title: String -> navigateToSuccessStoriesList(navController, title) }
        }
        val onDesktopLoginClick = remember(navController) {
            { navController.defaultNavigate(DesktopLogin) }
        }
        // packageId is nullable here. A missing package is passed through to navigateToPerformance
        // unchanged.
        val onPerformanceClick = remember(navController) {
            { packageId: String? -> navigateToPerformance(navController, packageId) }
        }
        val onLawsClick = remember(navController) {
            { navController.defaultNavigate(Laws) }
        }
        val onTopicClick = remember(navController) {
            { courseId: String, courseName: String? ->
                navigateToTopic(navController, courseId, courseName)
            }
        }
        val onCategoryWiseLawsClick = remember(navController) {
            { lawCategoryId: String, lawCategoryTitle: String ->
                navigateToCategoryWiseLaws(navController, lawCategoryId, lawCategoryTitle)
            }
        }
        // The seven values are passed on in the same order, ending with the Boolean. The String
        // parameters share a type, so reordering them would still compile but send the wrong
        // fields to SelectPayment.
        val onBuyClick = remember(navController) {
            { idBuy: String, product: String, tempPrice: String, validity: String, period: String, description: String, shouldReturnToActivityResult: Boolean ->
                navigateToSelectPayment(navController, idBuy, product, tempPrice, validity, period, description, shouldReturnToActivityResult)
            }
        }
        val onTestListClick = remember(navController) {
            { courseId: String, subCourseName: String, subCourseId: String ->
                navigateToTestList(navController, courseId, subCourseName, subCourseId)
            }
        }
        val onTestInstructionClick = remember(navController) {
            { testInformationData: String -> navigateToTestInstruction(navController, testInformationData) }
        }
        // Opens the ZOOMLive destination with the url handed over by HomeScreen.
        val onZoomClick = remember(navController) {
            { url: String -> navigateToZoomLive(navController, url) }
        }
        val onDescriptionClick = remember(navController) {
            { packageId: String -> navigateToDescription(navController, packageId) }
        }
        val onSubCourseClick = remember(navController) {
            { courseId: String, courseTitle: String ->
                navigateToSubCourseStore(navController, courseId, courseTitle)
            }
        }
        // Arguments are positional and must follow HomeScreen's parameter order. Many callbacks
        // share a type, so swapping two still compiles but opens the wrong screen.
        HomeScreen(
            onLogout,
            onProfileClick,
            onCategoryFirstClick,
            onSecondClick,
            onVideoClick,
            onPdfClick,
            onNoticeClick,
            onNoticeListClick,
            onSuccessStoriesClick,
            onDesktopLoginClick,
            onPerformanceClick,
            onLawsClick,
            onTopicClick,
            onCategoryWiseLawsClick,
            onBuyClick,
            onTestListClick,
            onTestInstructionClick,
            onZoomClick,
            onDescriptionClick,
            onSubCourseClick,
        )
    }

    // Performance leaves only by popping, so it returns to whichever screen opened it: Home or
    // CategoryFirst.
    composable<Performance> {
        PerformanceScreen(
            onNavigateBack = {
                navController.popBackStack()
            }
        )
    }

    // Laws offers two onward routes, a PDF and a category list. Both use defaultNavigate, so they
    // keep the single-top rule.
    composable<Laws> {
        LawsScreen(
            goPDFScreen = { name, url ->
                navController.defaultNavigate(PDF(name, url))
            },
            goCategoryWiseLawsScreen = { lawCategoryId, lawCategoryTitle ->
                navController.defaultNavigate(
                    CategoryWiseLaws(
                        lawCategoryId,
                        lawCategoryTitle
                    )
                )
            },
            onNavigateBack = {
                navController.popBackStack()
            }
        )
    }

    // CategoryFirst opens NewCategorySecond, not CategorySecond. Its PDF, test, performance,
    // description and video callbacks each push the matching route with defaultNavigate.
    composable<CategoryFirst> {
        CategoryFirstScreen(
            onNavigateToSecondScreen = { courseId, subCourseId, subCourseName ->
                navController.defaultNavigate(
                    NewCategorySecond(
                        courseId,
                        subCourseId,
                        subCourseName
                    )
                )
            },
            onNavigateToViewPDF = { pdfName, pdfUrl ->
                navController.defaultNavigate(PDF(pdfName, pdfUrl))
            },
            onNavigateToStartTest = {
                navController.defaultNavigate(TestInstruction(it))
            },
            onNavigateToViewPerformance = { packageId ->
                navController.defaultNavigate(Performance(packageId))
            },
            onNavigateToDescription = { packageId ->
                navController.defaultNavigate(Description(packageId))
            },
            onNavigateToVideoPlayer = { id, video ->
                navController.defaultNavigate(Video(id, video))
            },
            onNavigateBack = {
                navController.popBackStack()
            }
        )
    }

    // NewCategorySecond is registered through a private helper that builds remembered callbacks
    // before showing the screen.
    newCategorySecondScreen(navController)

    // CategorySecond is registered the same way. It is the only second-level screen that can open
    // CategoryThird.
    categorySecondScreen(navController)

    // CategoryThird is the step between subjects and chapters. Choosing a chapter hands all five
    // ids to thirdNavigateCategoryFourth, which builds the CategoryFourth route.
    composable<CategoryThird> {
        CategoryThirdScreen(
            onPdfClick = { pdfName,url ->
                navController.defaultNavigate(PDF(pdfName, url))
            },
            onMockTest = { testInformationData ->
                navController.defaultNavigate(TestInstruction(testInformationData))
            },
            navigateToDescription = { packageId->
                navController.defaultNavigate(Description(packageId))
            },
            navigateToChapters = { courseId,subCourseId,subjectId,chapterId, chapterName->
                thirdNavigateCategoryFourth(navController, courseId, subCourseId, subjectId, chapterId, chapterName)
            },
            navigateToVideos = { id, name->
                navController.defaultNavigate(Video(id,name))
            },
            onBack = {
                navController.popBackStack()
            }
        )
    }

    // CategoryFourth is the deepest course level. It has no further category route, only PDF,
    // test, description and video destinations.
    composable<CategoryFourth> {
        CategoryFourthScreen(
            onPdfClick = { pdfName, pdfUrl ->
                navController.defaultNavigate(PDF(pdfName, pdfUrl))
            },
            onMockTest = {
                navController.defaultNavigate(TestInstruction(it))
            },
            navigateToDescription = { packageId ->
                navController.defaultNavigate(Description(packageId))
            },
            navigateToVideos = { id, video ->
                navController.defaultNavigate(Video(id, video))
            },
            onBack = {
                navController.popBackStack()
            }
        )
    }

    // PDFScreen gets only a back callback. The name and url travel in the PDF route itself.
    composable<PDF> {
        PDFScreen(
            onBackButtonClick = {
                navController.popBackStack()
            }
        )
    }

    // Policies is reached from Profile with an Int id and leaves by popping.
    composable<Policies> {
        PoliciesScreen(
            onBackButtonClick = {
                navController.popBackStack()
            }
        )
    }

    // Opens PDFs of one law category. Back returns to Laws.
    composable<CategoryWiseLaws> {
        CategoryWiseLawsScreen(
            onPdf = { pdfName,url ->
                navController.defaultNavigate(PDF(pdfName, url))
            },
            onBack = {
                navController.popBackStack()
            }
        )
    }

    // Each of these one-line registrations hands the controller and the back stack entry to a
    // destination function further down.
    composable<Profile> { profileDestination(navController, it) }

    composable<Leaderboard> { leaderboardDestination(navController, it) }

    composable<SubCourseStore> { subCourseDestination(navController, it) }

    composable<Description> { descriptionDestination(navController, it) }

    // Video uses the NavHost default transitions, unlike NewVideo, which fades.
    composable<Video> {
        VideoScreen(
            onVideoClick = { id, video ->
                // Another video replaces the one playing, so back leaves the player.
                navController.navigate(Video(id, video)) {
                    // Pops up to and including the most recent Video entry, then pushes the new
                    // one. Example: [Home, CategoryFirst, Video(a)] with b tapped becomes [Home,
                    // CategoryFirst, Video(b)], so one back reaches CategoryFirst.
                    popUpTo<Video> { inclusive = true }
                }
            },
            onPdfClick = { name, pdfLink -> navController.defaultNavigate(PDF(name, pdfLink)) },
            onDescriptionClick = { packageId -> navController.defaultNavigate(Description(packageId)) },
            onBackClick = { navController.popBackStack() },
        )
    }

    // Fades in and out over 200 ms each way.
    composable<NewVideo>(
        enterTransition = { navAnimation() },
        exitTransition = { navExitAnimation() },
    ) {
        // The picked video opens in the Video route, not in another NewVideo, so later picks
        // follow Video's replace rule.
        NewVideoScreen(
            onVideoClick = { id, video ->
                // Replace the current screen with the selected video
                navController.navigate(Video(id, video)) {
                    // Pops the current entry, which is this NewVideo, by its route, so [Home,
                    // NewVideo] becomes [Home, Video(id)]. If the entry or its route is null,
                    // return@navigate leaves only the options block: Video is still pushed, just
                    // without the pop.
                    popUpTo(navController.currentBackStackEntry?.destination?.route ?: return@navigate) {
                        inclusive = true
                    }
                }
            },
            onPdfClick = { name, pdfLink ->
                navController.defaultNavigate(PDF(name, pdfLink))
            },
            onDescriptionClick = { packageId ->
                navController.defaultNavigate(Description(packageId))
            },
            onBackClick = {
                navController.popBackStack()
            },
        )
    }

    // Fades in and out like TestList and NewVideo.
    composable<SelectPayment>(
        enterTransition = { navAnimation() },
        exitTransition = { navExitAnimation() },
    ) { entry ->
        val args = entry.toRoute<SelectPayment>()
        // args is decoded once per composition of this entry and read inside the result callback.
        SelectPaymentScreen(
            onPaymentResult = { result ->
                navController.previousBackStackEntry?.savedStateHandle?.set("paymentResult", result)
                // On success, also leave the screen that opened the payment unless a single back was requested
                if (result == true && !args.singleBack) {
                    // Two pops remove the payment screen and its opener. Example: [Home,
                    // Description, SelectPayment] with success and singleBack false becomes
                    // [Home].
                    navController.popBackStack()
                    navController.popBackStack()
                } else {
                    // Failure, cancel or singleBack: only the payment screen leaves, so [Home,
                    // Description, SelectPayment] becomes [Home, Description].
                    navController.popBackStack()
                }
            }
        )
    }

    // TestList fades like the other option-heavy routes. Its test and description moves use
    // defaultNavigate.
    composable<TestList>(
        enterTransition = { navAnimation() },
        exitTransition = { navExitAnimation() },
    ) {
        TestListScreen(
            onTestInstructionClick = { id ->
                navController.defaultNavigate(TestInstruction(id))
            },
            onDescriptionClick = { packageId ->
                navController.defaultNavigate(Description(packageId))
            },
            onBackClick = {
                navController.popBackStack()
            },
        )
    }

    // TestInstruction branches by test kind: practice to ChapterTest, exam to LiveChapterTest,
    // subjective to SubjectiveTest, or straight to the score.
    composable<TestInstruction> {
        TestInstructionScreen(
            navToPractice = {
                navController.defaultNavigate(ChapterTest(it))
            },
            navToExam = { value, shouldClear ->
                navController.navigate(LiveChapterTest(value))
            },
            navToScoreScreen = { testId, isSubmitted,topicId->
                navController.navigate(TestScore(testId, isSubmitted = isSubmitted, topicId = topicId)) {
                    // Pops up to and including the most recent TestInstruction, so back from the
                    // score skips the instructions. Example: [Home, TestList, TestInstruction]
                    // becomes [Home, TestList, TestScore].
                    popUpTo(TestInstruction::class) {
                        inclusive = true
                    }
                }
            },
            navToSubjective = {
                navController.defaultNavigate(SubjectiveTest(it))
            },
            navBack = { navController.popBackStack() }
        )
    }

    // The live exam screen. Its exit to the score uses the same TestInstruction pop as the
    // practice flow.
    composable<LiveChapterTest> {
        LiveTestScreen(
            navToLiveScreen = { testId, cases, isSubmitted, totalTime, topicId,studyQuestionListResponseWrapper,testInstruction,subjectId,topic ->
                navController.navigate(TestScore(testId, topicId, cases, isSubmitted, totalTime, studyQuestionListResponseWrapper)) {
                    // Removes TestInstruction and the live test above it. Example: [Home,
                    // TestList, TestInstruction, LiveChapterTest] becomes [Home, TestList,
                    // TestScore], and back lands on TestList.
                    popUpTo(TestInstruction::class) {
                        inclusive = true
                    }
                }
            },
            navToExplanation = { solution, media ->
                navController.defaultNavigate(Explanation(solution, media))
            },
            navToFullImage = {
                navController.defaultNavigate(FullPhoto(it))
            },
            navBack = { navController.popBackStack() }
        )
    }

    // Subjective tests have no score step here. They open PDFs and pop back.
    composable<SubjectiveTest> {
        SubjectiveTestScreen(
            navToPdf = { pdfName, pdfUrl -> navController.defaultNavigate(PDF(pdfName, pdfUrl)) },
            navBack = { navController.popBackStack() },
        )
    }

    // The practice test reports results the same way as the live test. Explanations and images are
    // pushed over it, so back returns to the running test.
    composable<ChapterTest> {
        ChapterTestScreen(
            navToExplanation = { solution, media ->
                navController.defaultNavigate(Explanation(solution, media))
            },
            navToScoreScreen = { testId, cases, isSubmitted, totalTime, topicId,studyQuestionListResponseWrapper,testInstruction,subjectId,topic ->
                navController.navigate(TestScore(testId, topicId,cases, isSubmitted,totalTime,studyQuestionListResponseWrapper)) {
                    // Same inclusive pop to TestInstruction as the live test, so a practice score
                    // also returns past the instructions.
                    popUpTo(TestInstruction::class) {
                        inclusive = true
                    }
                }
            },
            navToFullImage = {
                navController.defaultNavigate(FullPhoto(it))
            },
            navBack = { navController.popBackStack() }
        )
    }

    // FullPhoto is reached from the two test screens, Solution and Notice. Its only exit is a pop.
    composable<FullPhoto> { fullPhoto(navController, it) }

    // TestScore leads on to SolutionList, then Solution, then Explanation, each pushed with
    // defaultNavigate.
    composable<TestScore> { testScore(navController, it) }

    composable<Explanation> { explanation(navController, it) }

    composable<SolutionList> { solutionList(navController, it) }

    composable<Solution> { solution(navController, it) }

    composable<TransactionList> { transactionList(navController, it) }

    composable<Notice> { notice(navController, it) }

    composable<NoticeList> { noticeListDestination(navController, it) }

    composable<SuccessStoriesList> { successStoriesListDestination(navController, it) }

    composable<ZOOMLive> { zoomLiveDestination(navController, it) }

    composable<DesktopLogin> { desktopLoginDestination(navController, it) }

    composable<Topic> { topicDestination(navController, it) }
}

/**
 * Each callback is remembered per navController, so NewCategorySecondScreen gets the same lambda
 * instances across recompositions until the controller changes.
 */
private fun NavGraphBuilder.newCategorySecondScreen(navController: NavController) {
    composable<NewCategorySecond> {
        val onPdfClick = remember(navController) {
            { pdfName: String, pdfUrl: String -> newSecondNavigatePdf(navController, pdfName, pdfUrl) }
        }
        val onTestClick = remember(navController) {
            { testId: String -> newSecondNavigateTest(navController, testId) }
        }
        val onDescriptionClick = remember(navController) {
            { packageId: String -> newSecondNavigateDescription(navController, packageId) }
        }

        val onVideoClick = remember(navController) {
            { id: String, videoUrl: String -> newSecondNavigateVideo(navController, id, videoUrl) }
        }
        // The explicit () -> Unit type makes the lambda's result Unit. Without it, the lambda's
        // type would come from popBackStack's Boolean and would not match the screen's back
        // callback type.
        val onBackClick: () -> Unit = remember(navController) { { navController.popBackStack() } }

        NewCategorySecondScreen(
            onPdfClick = onPdfClick,
            onTestClick = onTestClick,
            onDescriptionClick = onDescriptionClick,
            onVideoClick = onVideoClick,
            onBackClick = onBackClick
        )
    }
}

/**
 * Mirrors the NewCategorySecond registration and adds the onCategoryThirdClick step into
 * CategoryThird.
 */
private fun NavGraphBuilder.categorySecondScreen(navController: NavController) {
    composable<CategorySecond> {
        val onPdfClick = remember(navController) {
            { pdfName: String, pdfUrl: String -> secondNavigatePdf(navController, pdfName, pdfUrl) }
        }
        val onTestClick = remember(navController) {
            { testId: String -> secondNavigateTest(navController, testId) }
        }
        val onDescriptionClick = remember(navController) {
            { packageId: String -> secondNavigateDescription(navController, packageId) }
        }
        val onCategoryThirdClick = remember(navController) {
            { courseId: String, subCourseId: String, subjectId: String, subCourseName: String ->
                secondNavigateCategoryThird(navController, courseId, subCourseId, subjectId, subCourseName)
            }
        }
        val onVideoClick = remember(navController) {
            { id: String, videoUrl: String -> secondNavigateVideo(navController, id, videoUrl) }
        }
        // Typed as () -> Unit for the same reason as the NewCategorySecond back callback:
        // popBackStack returns a Boolean.
        val onBackClick: () -> Unit = remember(navController) { { navController.popBackStack() } }

        CategorySecondScreen(
            onPdfClick = onPdfClick,
            onTestClick = onTestClick,
            onDescriptionClick = onDescriptionClick,
            onCategoryThirdClick = onCategoryThirdClick,
            onVideoClick = onVideoClick,
            onBackClick = onBackClick
        )
    }
}

/**
 * The newSecond helpers each wrap one defaultNavigate call, so the remembered lambdas above only
 * capture navController and their own arguments.
 */
private fun newSecondNavigatePdf(
    navController: NavController,
    pdfName: String,
    pdfUrl: String,
) {
    navController.defaultNavigate(PDF(pdfName, pdfUrl))
}

private fun newSecondNavigateTest(
    navController: NavController,
    testId: String,
) {
    navController.defaultNavigate(TestInstruction(testId))
}

private fun newSecondNavigateDescription(
    navController: NavController,
    packageId: String,
) {
    // The named argument ties the value to Description's packageId field, whatever that class's
    // parameter order is.
    navController.defaultNavigate(Description(packageId = packageId))
}

private fun newSecondNavigateVideo(
    navController: NavController,
    id: String,
    videoUrl: String,
) {
    navController.defaultNavigate(Video(id, videoUrl))
}

private fun secondNavigatePdf(
    navController: NavController,
    pdfName: String,
    pdfUrl: String,
) {
    navController.defaultNavigate(PDF(pdfName, pdfUrl))
}

private fun secondNavigateTest(
    navController: NavController,
    testId: String,
) {
    navController.defaultNavigate(TestInstruction(testId))
}

private fun secondNavigateDescription(
    navController: NavController,
    packageId: String,
) {
    navController.defaultNavigate(Description(packageId))
}

/**
 * Named arguments keep the four String ids from being swapped: all share a type, so a positional
 * mix-up would still compile.
 */
private fun secondNavigateCategoryThird(
    navController: NavController,
    courseId: String, subCourseId: String, subjectId: String, subCourseName: String,
) {
    navController.defaultNavigate(
        CategoryThird(
            courseId = courseId,
            subCourseId = subCourseId,
            subjectId = subjectId,
            subCourseName = subCourseName
        )
    )
}

private fun secondNavigateVideo(
    navController: NavController,
    id: String,
    videoUrl: String,
) {
    navController.defaultNavigate(Video(id, videoUrl))
}

private fun thirdNavigatePdf(
    navController: NavController,
    pdfName: String,
    pdfUrl: String,
) {
    navController.defaultNavigate(PDF(pdfName, pdfUrl))
}

private fun thirdNavigateTest(
    navController: NavController,
    testId: String,
) {
    navController.defaultNavigate(TestInstruction(testId))
}

private fun thirdNavigateDescription(
    navController: NavController,
    packageId: String,
) {
    navController.defaultNavigate(Description(packageId))
}

/**
 * Same named-argument pattern for the five CategoryFourth fields: chapterId and chapterName are
 * added to the ids CategoryThird already carries.
 */
private fun thirdNavigateCategoryFourth(
    navController: NavController,
    courseId: String, subCourseId: String, subjectId: String, chapterId: String, chapterName: String,
) {
    navController.defaultNavigate(
        CategoryFourth(
            courseId = courseId,
            subCourseId = subCourseId,
            subjectId = subjectId,
            chapterId = chapterId,
            chapterName = chapterName
        )
    )
}

/**
 * The third helpers match the second-level ones, sending the same id and url into a Video route.
 */
private fun thirdNavigateVideo(
    navController: NavController,
    id: String,
    videoUrl: String,
) {
    navController.defaultNavigate(Video(id, videoUrl))
}

/**
 * Signing out here uses authNavOptions, which pops the home graph. Home's own logout instead pops
 * the whole root graph.
 */
@Composable
private fun AnimatedContentScope.profileDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    ProfileScreen(
        goAuthGraph = {
            navController.navigate(AuthGraph) {
                authNavOptions(this)
            }
        },
        goPoliciesScreen = { id -> navigateToPolicies(navController, id) },
        goDesktopLoginScreen = { navController.defaultNavigate(DesktopLogin) },
        goTransactionListScreen = { navController.defaultNavigate(TransactionList) },
        goLeaderboardScreen = { navController.defaultNavigate(Leaderboard) },
        goSystemBack = { navController.popBackStack() }
    )
}

/**
 * Policies takes an Int id, unlike most routes here, which carry Strings.
 */
private fun navigateToPolicies(navController: NavController, id: Int) {
    navController.defaultNavigate(Policies(id))
}

/**
 * The leaderboard only needs a way back.
 */
@Composable
private fun AnimatedContentScope.leaderboardDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    LeaderboardScreen(
        onBackClick = { navController.popBackStack() }
    )
}

@Composable
private fun AnimatedContentScope.subCourseDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    // toRoute decodes the SubCourseStore fields from the entry's arguments, and courseId and
    // courseTitle go straight to the screen.
    val data: SubCourseStore = backStackEntry.toRoute()

    // A purchase opens SelectPayment with true as its last argument, while Description passes
    // false. After a successful payment, the value decides whether one or two entries are popped.
    SubCourseScreen(
        courseId = data.courseId,
        courseTitle = data.courseTitle,
        onBuyClicked = { pkgId, title, finalPrice, price, validity, pkgName, isCourse ->
            navController.defaultNavigate(
                SelectPayment(pkgId, title, finalPrice, price, validity, pkgName, isCourse, true)
            )
        },
        goDescriptionScreen = { id -> navigateToDescription(navController, id) },
        goSystemBack = { navController.popBackStack() }
    )
}


@Composable
private fun AnimatedContentScope.descriptionDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    // Reads the flag SelectPayment stored on this entry. It stays null until a payment screen
    // opened from here reports back. It is read on each composition, so it is seen once
    // Description is shown again.
    val paymentResult = navController.currentBackStackEntry
        ?.savedStateHandle
        ?.get<Boolean>("paymentResult")

    // isPurchased receives the nullable flag as is: null means no payment result has arrived yet.
    DescriptionScreen(
        isPurchased = paymentResult,
        onVideoClick = { id, name -> navigateToVideo(navController, id, name) },
        onPdfClick = { name, file -> navigateToPdf(navController, name, file) },
        onPaymentClick = { pkgId, title, finalPrice, price, validity, pkgName, shouldReturnToActivityResult ->
            navController.defaultNavigate(
                SelectPayment(pkgId, title, finalPrice, price, validity, pkgName, shouldReturnToActivityResult, false)
            )
        },
        onBackClick = { navController.popBackStack() }
    )

}



// Destination composables of the home graph and the helpers that navigate to them.
// Each screen keeps its default view model.
@Composable
private fun AnimatedContentScope.notice(
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    // Images in a notice open full screen. Back returns to whatever opened the notice.
    NoticeScreen(
        onFullPhoto = { image -> navController.navigateToFullPhoto(image) },
        onBack = { navController.popBackStack() }
    )
}
/**
 * Carries title, description and image in the Notice route itself.
 */
private fun NavController.navigateToNotice(title: String, description: String, image: String) = defaultNavigate(Notice(title, description, image))
@Composable
private fun AnimatedContentScope.solutionList(
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    // Each solution is pushed over the list, so back from Solution returns here.
    SolutionListScreen(
        onSolution = { solution -> navController.navigateToSolution(solution) },
        onBack = { navController.popBackStack() }
    )
}
/**
 * Used by TestScore: the id becomes the SolutionList route argument.
 */
private fun NavController.navigateToSolutionList(id: String) = defaultNavigate(SolutionList(id))
@Composable
private fun AnimatedContentScope.transactionList(
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    // A list with only a back exit. It is reached from Profile.
    TransactionListScreen(
        onBack = { navController.popBackStack() }
    )
}
@Composable
private fun AnimatedContentScope.solution(
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    // A solution can open either its explanation or a full-size image. Both are pushed with
    // defaultNavigate.
    SolutionScreen(
        onExplanation = { solution, media -> navController.navigateToExplanation(solution, media) },
        onFullPhoto = { imageUrl -> navController.navigateToFullPhoto(imageUrl) },
        onBack = { navController.popBackStack() }
    )
}
/**
 * Builds a Solution route from the id picked in SolutionList.
 */
private fun NavController.navigateToSolution(id: String) = defaultNavigate(Solution(id))
@Composable
private fun AnimatedContentScope.explanation(
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    // The explanation screen only needs back. Solution and media arrive in the route.
    ExplanationScreen(
        onBack = { navController.popBackStack() }
    )
}
/**
 * media may be null and is stored in the Explanation route unchanged.
 */
private fun NavController.navigateToExplanation(solution: String, media: String?) = defaultNavigate(Explanation(solution, media))
@Composable
private fun AnimatedContentScope.testScore(
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    // Leads into the solution chain, so back from SolutionList returns to the score.
    TestScoreScreen(
        onSolutionList = { id -> navController.navigateToSolutionList(id) },
        onBack = { navController.popBackStack() }
    )
}
@Composable
private fun AnimatedContentScope.fullPhoto(
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    FullPhotoScreen(
        onBack = { navController.popBackStack() }
    )
}
/**
 * Shared by Notice and Solution: the url goes into the FullPhoto route.
 */
private fun NavController.navigateToFullPhoto(imageUrl: String) = defaultNavigate(FullPhoto(imageUrl))
