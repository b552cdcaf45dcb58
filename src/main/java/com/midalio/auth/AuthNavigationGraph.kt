/*
 * Builds the nested authentication navigation graph by wiring each auth screen's callbacks to
 * typed routes, so the screens never hold the NavController themselves. Users start at Landing,
 * branch to password login or sign-up, pass through OTP verification, and end at registration, a
 * password change or home. Every exit to HomeGraph pops AuthGraph inclusively, so pressing back
 * from home cannot reopen an auth screen. Most forward moves go through defaultNavigate, which
 * keeps a repeated tap from stacking the same route twice.
 */
package com.midalio.auth

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.midalio.auth.createpassword.CreatePasswordScreen
import com.midalio.auth.forgotpassword.ForgotPasswordScreen
import com.midalio.auth.landingpage.LandingScreen
import com.midalio.auth.login.LoginScreen
import com.midalio.auth.loginonly.LoginWithPasswordScreen
import com.midalio.auth.otp.OTPScreen
import com.midalio.auth.register.RegisterScreen
import com.selvario.auth.AuthGraph
import com.selvario.auth.ChangePassword
import com.selvario.auth.ForgotPasswordRoute
import com.selvario.auth.Landing
import com.selvario.auth.Login
import com.selvario.auth.LoginOnly
import com.selvario.auth.OTPVerify
import com.selvario.auth.Register
import com.selvario.home.HomeGraph

fun NavGraphBuilder.authGraph(navController: NavController) {
    // Because Landing is the start destination, navigating to AuthGraph from anywhere shows
    // Landing first.
    navigation<AuthGraph>(startDestination = Landing) {
        composable<Landing> {
            LandingScreen(
                goToLoginScreen = { navController.defaultNavigate(LoginOnly) },
                goSignUpScreen = { navController.defaultNavigate(Login) }
            )
        }
        composable<LoginOnly> {
            LoginWithPasswordScreen(
                goSystemBack = { navController.popBackStack() },
                goHomeScreen = {
                    navController.navigate(HomeGraph) {
                        // popUpTo(AuthGraph) with inclusive = true removes the graph's own entry
                        // as well as every auth screen above it, leaving HomeGraph as the only
                        // remaining entry from this flow.
                        popUpTo(AuthGraph) { inclusive = true }
                    }
                },
                goLoginScreen = { navController.defaultNavigate(Login) },
                goOTPScreen = { phoneNumber, isForgotPassword ->
                    navController.defaultNavigate(OTPVerify(phoneNumber, isForgotPassword))
                },
                goForgotPasswordScreen = {
                    navController.defaultNavigate(ForgotPasswordRoute)
                },
            )
        }

        composable<Login> {
            // OTPVerify is built here from the phone number alone, so isForgotPassword takes the
            // route's default value.
            LoginScreen(
                goOTPScreen = { phoneNumber ->
                    navController.defaultNavigate(OTPVerify(phoneNumber))
                },
                goLoginOnlyScreen = { phoneNumber -> navController.defaultNavigate(LoginOnly) },
                goHomeScreen = {
                    navController.navigate(HomeGraph) {
                        popUpTo(AuthGraph) { inclusive = true }
                    }
                },
            )
        }


        // The OTP step has three ways forward: Register gets the phone and code, ChangePassword
        // additionally gets the dial code, and home clears the auth stack.
        composable<OTPVerify> {
            OTPScreen(
                onVerified = { phone, otp ->
                    navController.defaultNavigate(Register(phone, otp))
                },
                onHome = {
                    navController.navigate(HomeGraph) {
                        popUpTo(AuthGraph) { inclusive = true }
                    }
                },
                onChangePassword = { dial, phone, otp ->
                    navController.defaultNavigate(
                        ChangePassword(
                            dialCode = dial,
                            phoneNumber = phone,
                            otpCode = otp
                        )
                    )
                },
                onBack = { navController.navigateUp() }
            )
        }
        // Password reset reuses the OTPVerify route with isForgotPassword = true rather than a
        // separate verification destination.
        composable<ForgotPasswordRoute> {
            ForgotPasswordScreen(
                onBack = { navController.popBackStack() },
                onSendOtp = { phoneNumber ->
                    navController.defaultNavigate(OTPVerify(phoneNumber, isForgotPassword = true))
                },
            )
        }

        composable<Register> {
            RegisterScreen(
                onSuccess = {
                    navController.navigate(HomeGraph) {
                        popUpTo(AuthGraph) { inclusive = true }
                    }
                },
                onBack = { navController.navigateUp() }
            )
        }

        composable<ChangePassword> {
            CreatePasswordScreen(
                onBack = { navController.navigateUp() },
                onSuccess = {
                    navController.navigate(AuthGraph) {
                        // Navigating to AuthGraph while popping it inclusively discards the whole
                        // auth stack and rebuilds it at Landing.
                        popUpTo(AuthGraph) { inclusive = true }
                    }
                },
            )
        }
    }
}

/**
 * Navigate helper.
 * - `launchSingleTop` → no duplicate instance of the same route at the
 *   top of the stack.
 * - `restoreState` → restores previously saved state of the destination.
 */
fun <T : Any> NavController.defaultNavigate(route: T) {
    // restoreState only brings back state that an earlier navigation saved with saveState, and no
    // navigation in this graph sets saveState.
    navigate(route) {
        // For example, tapping the sign-up button twice on Landing leaves a single Login entry on
        // top instead of two.
        launchSingleTop = true
        restoreState = true
    }
}
