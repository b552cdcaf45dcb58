package com.midalio.home

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.selvario.auth.AuthGraph
import com.selvario.home.DesktopLogin
import com.selvario.home.Laws
import com.selvario.home.Profile

/**
 * Registers the home destinations on the caller's graph. Callbacks navigate through the passed
 * navController, so it must own this graph.
 */
fun NavGraphBuilder.homeGraph(
    navController: NavController,
) {
    // Home slides down over 300 ms when another destination replaces it. No enter or pop
    // transitions are set here, so those use the graph's defaults.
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
                // Popping up to the graph's own id with inclusive = true empties the whole back
                // stack before AuthGraph is pushed, so Back after logout cannot return to Home or
                // any screen under it.
                navController.navigate(AuthGraph) {
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            }
        }
        val onProfileClick = remember(navController) {
            { navController.defaultNavigate(Profile) }
        }
        val onChatClick = remember(navController) {
            { chatId: String, title: String, isGroup: Boolean ->
                navController.defaultNavigate(Chats(chatId, title, isGroup))
            }
        }
        val onCaseClick = remember(navController) {
            { caseId: String, lawyerId: String, clientId: String ->
                navController.defaultNavigate(CaseDetails(caseId, lawyerId, clientId))
            }
        }
        val onAddLawyerClick = remember(navController) {
            { firmId: String, firmName: String ->
                navController.defaultNavigate(AddLawyer(firmId, firmName))
            }
        }
        val onAddClientClick = remember(navController) {
            { lawyerId: String, lawyerName: String ->
                navController.defaultNavigate(AddClient(lawyerId, lawyerName))
            }
        }
        val onAddCaseClick = remember(navController) {
            { lawyerId: String, clientId: String, clientName: String ->
                navController.defaultNavigate(AddCase(lawyerId, clientId, clientName))
            }
        }
        val onFirmDashboardClick = remember(navController) {
            { firmId: String -> navController.defaultNavigate(FirmDashboard(firmId)) }
        }
        val onLawyerDashboardClick = remember(navController) {
            { lawyerId: String -> navController.defaultNavigate(LawyerDashboard(lawyerId)) }
        }
        val onDesktopLoginClick = remember(navController) {
            { navController.defaultNavigate(DesktopLogin) }
        }
        val onClientDashboardClick = remember(navController) {
            { clientId: String -> navController.defaultNavigate(ClientDashboard(clientId)) }
        }
        val onLawsClick = remember(navController) {
            { navController.defaultNavigate(Laws) }
        }
        val onHearingClick = remember(navController) {
            { caseId: String, hearingId: String ->
                navController.defaultNavigate(HearingDetails(caseId, hearingId))
            }
        }
        val onDocumentClick = remember(navController) {
            { caseId: String, documentId: String ->
                navController.defaultNavigate(DocumentDetails(caseId, documentId))
            }
        }
        val onEditProfileClick = remember(navController) {
            { userId: String, name: String, email: String, phone: String, address: String, photoUrl: String, isLawyer: Boolean ->
                navController.defaultNavigate(EditProfile(userId, name, email, phone, address, photoUrl, isLawyer))
            }
        }
        val onPaymentClick = remember(navController) {
            { caseId: String, clientId: String, amount: String ->
                navController.defaultNavigate(Payment(caseId, clientId, amount))
            }
        }
        val onAddFirmClick = remember(navController) {
            { lawyerId: String -> navController.defaultNavigate(AddFirm(lawyerId)) }
        }
        val onLawyerProfileClick = remember(navController) {
            { lawyerId: String -> navController.defaultNavigate(LawyerProfile(lawyerId)) }
        }
        val onHelpClick = remember(navController) {
            { topic: String -> navController.defaultNavigate(Help(topic)) }
        }
        val onNotificationClick = remember(navController) {
            { notificationId: String, targetId: String ->
                navController.defaultNavigate(NotificationDetails(notificationId, targetId))
            }
        }
        // Arguments are positional and must follow HomeScreen's parameter order. Many callbacks
        // share a type (the single-String dashboard, AddFirm, LawyerProfile and Help lambdas, and
        // several two-String ones), so swapping two still compiles but opens the wrong screen.
        HomeScreen(
            onLogout,
            onProfileClick,
            onChatClick,
            onCaseClick,
            onAddLawyerClick,
            onAddClientClick,
            onAddCaseClick,
            onFirmDashboardClick,
            onLawyerDashboardClick,
            onDesktopLoginClick,
            onClientDashboardClick,
            onLawsClick,
            onHearingClick,
            onDocumentClick,
            onEditProfileClick,
            onPaymentClick,
            onAddFirmClick,
            onLawyerProfileClick,
            onHelpClick,
            onNotificationClick,
        )
    }

    // These destinations pass no route arguments to their screens, so any screen that needs the
    // route's fields has to obtain them itself.
    composable<Profile> {
        ProfileScreen()
    }

    composable<DesktopLogin> {
        DesktopLoginScreen()
    }

    composable<Help> {
        HelpScreen()
    }

    composable<Chats> {
        ChatScreen()
    }

    composable<Laws> {
        LawsScreen()
    }

    composable<AdminDashboard> {
        AdminDashboardScreen()
    }

    composable<FirmDashboard> {
        // toRoute rebuilds the typed route from this entry's arguments. Its type must match the
        // composable's route type, or decoding the arguments fails.
        val firmId = it.toRoute<FirmDashboard>().firmId
        FirmDashboardScreen(firmId = firmId)
    }

    composable<LawyerDashboard> {
        val lawyerId = it.toRoute<LawyerDashboard>().lawyerId
        LawyerDashboardScreen(
            lawyerId = lawyerId
        )
    }

    composable<ClientDashboard> {
        val clientId = it.toRoute<ClientDashboard>().clientId
        ClientDashboardScreen(
            clientId = clientId
        )
    }

    composable<AddFirm> {
        val lawyerId = it.toRoute<AddFirm>().lawyerId
        AddFirmProfileScreen(
            lawyerId = lawyerId
        )
    }

    composable<LawyerProfile> {
        val lawyerId = it.toRoute<LawyerProfile>().lawyerId
        LawyerProfileScreen(
            lawyerId = lawyerId
        )
    }

}
