package com.midalio.home

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.midalio.home.payment.SelectPaymentScreen
import com.midalio.home.testlist.TestListScreen
import com.midalio.home.video.NewVideoScreen
import com.selvario.home.Description
import com.selvario.home.NewVideo
import com.selvario.home.PDF
import com.selvario.home.SelectPayment
import com.selvario.home.TestInstruction
import com.selvario.home.TestList
import com.selvario.home.Video

/**
 * Every destination here uses navAnimation for both enter and exit.
 */
fun NavGraphBuilder.homeGraph(navController: NavController) {
    composable<NewVideo>(
        enterTransition = { navAnimation() },
        exitTransition = { navAnimation() },
    ) {
        NewVideoScreen(
            onVideoClick = { id, video ->
                // Replace the current screen with the selected video
                navController.navigate(Video(id, video)) {
                    // Falls back to a plain navigate with nothing popped when there is no current
                    // route, because return@navigate only leaves this options block. Otherwise
                    // NewVideo is removed, so back from Video skips it.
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

    composable<SelectPayment>(
        enterTransition = { navAnimation() },
        exitTransition = { navAnimation() },
    ) { entry ->
        val args = entry.toRoute<SelectPayment>()
        SelectPaymentScreen(
            onPaymentResult = { result ->
                navController.previousBackStackEntry?.savedStateHandle?.set("paymentResult", result)
                // On success, also leave the screen that opened the payment unless a single back was requested
                if (result == true && !args.singleBack) {
                    // Two pops remove this payment screen and then the entry beneath it.
                    navController.popBackStack()
                    navController.popBackStack()
                } else {
                    // A failed result, a null result or a requested single back only closes the
                    // payment screen.
                    navController.popBackStack()
                }
            }
        )
    }

    composable<TestList>(
        enterTransition = { navAnimation() },
        exitTransition = { navAnimation() },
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
}
