package com.midalio.home

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.midalio.home.test.ChapterTestScreen
import com.midalio.home.test.LiveTestScreen
import com.midalio.home.test.SubjectiveTestScreen
import com.midalio.home.test.TestInstructionScreen
import com.selvario.home.Explanation
import com.selvario.home.FullPhoto
import com.selvario.home.TestInstruction
import com.selvario.home.TestScore

/**
 * Each destination is keyed by its route class, so every route type here must be registered only
 * once in this graph.
 */
fun NavGraphBuilder.homeGraph(navController: NavController) {
    composable<TestInstruction> {
        TestInstructionScreen(
            navToPractice = {
                navController.defaultNavigate(StudyPractice(it))
            },
            navToExam = { value, shouldClear ->
                navController.navigate(ExamSignal(value))
            },
            navToScoreScreen = { testId, isSubmitted,topicId->
                navController.navigate(TestScore(testId, isSubmit = isSubmitted, topicId = topicId)) {
                    // Removing the instruction screen inclusively also clears anything stacked
                    // above it, so Back from the score screen skips both the instructions and the
                    // finished test.
                    popUpTo(TestInstruction::class) {
                        inclusive = true
                    }
                }
            },
            navToSubjective = {
                navController.defaultNavigate(Subjective)
            },
            navBack = { navController.popBackStack() }
        )
    }


    composable<LiveTest> {
        LiveTestScreen(
            navToLiveScreen = { testId, cases, isSubmitted, totalTime, topicId,studyQuestionListResponseWrapper,testInstruction,subjectId,topic ->
                navController.navigate(TestScore(testId, topicId, cases, isSubmitted, totalTime, studyQuestionListResponseWrapper)) {
                    // Pops back through TestInstruction inclusively, so the completed live test
                    // cannot be reopened with Back from its score screen.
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

    composable<Subjective> {
        SubjectiveTestScreen(
            navBack = { navController.popBackStack() },
        )
    }

    composable<ChapterTest> {
        ChapterTestScreen(
            navToExplanation = { solution, media ->
                navController.defaultNavigate(Explanation(solution, media))
            },
            navToScoreScreen = { testId, cases, isSubmitted, totalTime, topicId,studyQuestionListResponseWrapper,testInstruction,subjectId,topic ->
                navController.navigate(TestScore(testId, topicId,cases, isSubmitted,totalTime,studyQuestionListResponseWrapper)) {
                    // Same inclusive pop as the live test, so Back from the score does not return
                    // to the chapter test.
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
}
