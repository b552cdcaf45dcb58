/*
 * Drives the sign-up, password login, forgot-password, OTP login and desktop QR sign-in flows
 * through their view models against the stub server, with Koin supplying each view model. Helpers
 * build a number-check view model that already holds a phone and password, read the OTP the server
 * stored for a phone, and build an OTP view model from saved-state arguments. Each flow waits on a
 * view model's responseEvent: NavigateUp where the user is not yet signed in, and NavigateUpDirect
 * where the flow ends signed in. It then checks local storage and the server's token-to-user
 * table.
 */
package com.selvario.auth

import androidx.lifecycle.SavedStateHandle
import com.selvario.auth.createpassword.viewmodel.CreatePasswordViewModel
import com.selvario.auth.login.data.LoginEvent
import com.selvario.auth.login.viewmodel.NumberCheckViewModel
import com.selvario.auth.otp.viewmodel.OTPViewModel
import com.selvario.auth.register.viewmodel.RegisterViewModel
import com.selvario.common.handler.event.CommonNavigationEvent.NavigateUp
import com.selvario.common.handler.event.CommonNavigationEvent.NavigateUpDirect
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.home.ui.desktoplogin.DesktopLoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.parameter.parametersOf
import stubserver.string
import testsupport.BackendTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotEquals
import kotlin.test.assertNull

class AuthFlowTest : BackendTest() {
    /**
     * A getter, so every use asks Koin again rather than holding one instance across the test.
     */
    private val storage get() = koin.get<SLocalStoreRepository>()

    /**
     * Both the phone and the password events are always sent; the empty default lets a test leave
     * the password blank.
     */
    private fun numberVm(phone: String, password: String = "") = koin.get<NumberCheckViewModel>().apply {
        onEvent(LoginEvent.UpdatePhoneNumber(phone))
        onEvent(LoginEvent.UpdatePassword(password))
    }

    /**
     * Reads the code the stub server saved for this phone. The !! calls fail the test at once if
     * no OTP was sent.
     */
    private fun sentOtp(phone: String) = server.store.find("otps", phone)!!.string("code")!!

    /**
     * The OTP view model takes its phone and its forgot-password mode from saved state, as if it
     * had been reached by navigation.
     */
    private fun otpVm(phone: String, forgot: Boolean = false) =
        koin.get<OTPViewModel> { parametersOf(SavedStateHandle(mapOf("phoneNumber" to phone, "isForgotPassword" to forgot))) }

    /**
     * Sends the event, blocks until an error is set, and returns it. The error is cleared after it
     * is read, so a later wait on the same view model cannot return the stale message.
     */
    private fun NumberCheckViewModel.error(event: LoginEvent) = also { onEvent(event) }.commonUiState.await { it.error != null }.error
        .also { clearError() }

    @Test
    fun `sign up with the sent OTP creates the user and signs in, a wrong OTP is refused`() {
        // Registering a number the server does not know sends an OTP and moves on with NavigateUp.
        numberVm("9811111111").apply { onEvent(LoginEvent.HitRegister) }.responseEvent.await { it == NavigateUp }
        val otp = otpVm("9811111111")
        // A code the server did not send must be refused with a message and no navigation.
        otp.updateOtp("000000")
        otp.verify()
        assertEquals("Invalid OTP", otp.commonUiState.await { it.error != null }.error)
        otp.updateOtp(sentOtp("9811111111"))
        otp.verify()
        otp.responseEvent.await { it == NavigateUp }

        // The register step gets the phone and the verified OTP through saved state; otp.otp is
        // the code typed last, the right one.
        val register = koin.get<RegisterViewModel> { parametersOf(SavedStateHandle(mapOf("phone" to "9811111111", "otp" to otp.otp))) }
        register.name = "Bina Rai"
        register.password = "pass1234"
        register.register()
        register.responseEvent.await { it == NavigateUpDirect }
        assertEquals("Bina Rai", storage.getDataSync("name"))
        val userId = server.store.collection("users").single { it.string("phoneNumber") == "9811111111" }.string("_id")
        // The stored token must map, in the server's token table, to the new user's _id, which
        // proves the sign-in belongs to this user.
        assertEquals(userId, server.store.tokens[storage.getDataSync("token")])
    }

    @Test
    fun `password login refuses empty fields and a wrong password`() {
        // The checks run in order: an empty phone is reported first, then an empty password, then
        // a wrong password from the server.
        assertEquals("Please enter your phone number", numberVm("").error(LoginEvent.HitLogin))
        assertEquals("Please enter your password", numberVm("9812345678").error(LoginEvent.HitLogin))
        assertEquals("Incorrect password", numberVm("9812345678", "wrong").error(LoginEvent.HitLogin))
        // Failed logins store no token.
        assertNull(storage.getDataSync("token"))
        numberVm("9812345678", "secret123").apply { onEvent(LoginEvent.HitLogin) }.responseEvent.await { it == NavigateUpDirect }
        // u1 is the seeded account for 9812345678; secret123 is its password.
        assertEquals("u1", server.store.tokens[storage.getDataSync("token")])
    }

    @Test
    fun `forgot password sets a new one that logs in while the old one fails`() {
        // An unknown number is refused before any OTP is sent.
        assertEquals("No account found with this number", numberVm("9899999999").error(LoginEvent.HitForgotPassword))
        numberVm("9812345678").apply { onEvent(LoginEvent.HitForgotPassword) }.responseEvent.await { it == NavigateUp }
        val otp = otpVm("9812345678", forgot = true).apply { updateOtp(sentOtp("9812345678")); verify() }
        otp.responseEvent.await { it == NavigateUp }
        // Verifying a forgot-password OTP only leads on to setting a password; it does not sign
        // the user in.
        assertNull(storage.getDataSync("token"))

        val create = koin.get<CreatePasswordViewModel> {
            parametersOf(SavedStateHandle(mapOf("dialCode" to DIAL_CODE, "phoneNumber" to "9812345678", "otpCode" to otp.otp)))
        }
        create.password = "newpass1"
        // The confirm value differs on purpose so that the mismatch error is raised before any
        // server call succeeds.
        create.confirmPassword = "newpass2"
        create.changePassword()
        assertEquals("Passwords do not match", create.commonUiState.await { it.error != null }.error)
        create.confirmPassword = "newpass1"
        create.changePassword()
        create.responseEvent.await { it == NavigateUp }

        // After the change the old password must fail and the new one must sign in.
        assertEquals("Incorrect password", numberVm("9812345678", "secret123").error(LoginEvent.HitLogin))
        numberVm("9812345678", "newpass1").apply { onEvent(LoginEvent.HitLogin) }.responseEvent.await { it == NavigateUpDirect }
    }

    @Test
    fun `OTP login of a registered number is kept for the next start`() {
        // Registering an already known number sends an OTP too; verifying it ends with
        // NavigateUpDirect, signed in, instead of going on to registration.
        numberVm("9812345678").apply { onEvent(LoginEvent.HitRegister) }.responseEvent.await { it == NavigateUp }
        otpVm("9812345678").apply { updateOtp(sentOtp("9812345678")); verify() }.responseEvent.await { it == NavigateUpDirect }
        // A new repository, not the Koin one, reads back what was persisted, which stands in for
        // the next app start.
        val nextStart = SLocalStoreRepository()
        assertEquals("u1", server.store.tokens[nextStart.getDataSync("token")])
        assertEquals(
            listOf("Asha Karki", "9812345678", "asha@example.com", "S-1001", "u1"),
            listOf("name", "phoneNumber", "email", "studentId", "userId").map { nextStart.getDataSync(it) },
        )
    }

    @Test
    fun `a desktop signs in by its QR code once a signed-in user confirms it, and the code is used once`() = runBlocking {
        val desktop = koin.get<NumberCheckViewModel>()
        // Collecting starts before the phone confirms, so the sign-in is not missed. It runs on
        // Dispatchers.IO because the blocking waits below hold the runBlocking thread.
        val qrSignIn = async(Dispatchers.IO) { desktop.loginFromQR!!.first { it != null }!! }
        // Waits until the QR code has loaded and qrData is set; that code is what the phone scans.
        val code = desktop.commonUiState.await { !it.isQrLoading && desktop.qrData != null }.let { desktop.qrData!! }

        signIn()
        // The phone's own token is kept so it can be told apart from the one the desktop receives.
        val phoneToken = storage.getDataSync("token")
        fun phone(code: String) = koin.get<DesktopLoginViewModel>().apply { updateQrData(code); login() }
        phone(code).isLoggedIn.await { it }
        // The QR sign-in result is handed to setLoginPreference, which ends with NavigateUpDirect.
        // The wait is bounded at ten seconds so a missing hand-off fails instead of hanging.
        desktop.setLoginPreference(withTimeout(10_000) { qrSignIn.await() })
        desktop.responseEvent.await { it == NavigateUpDirect }
        // The desktop gets a token of its own, yet the server maps it to the same user, u1.
        assertNotEquals(phoneToken, storage.getDataSync("token"))
        assertEquals("u1", server.store.tokens[storage.getDataSync("token")])
        assertEquals("Asha Karki", storage.getDataSync("name"))

        // A confirmed code cannot be used a second time, and an unknown code gets the same
        // message.
        assertEquals("Invalid or expired code", phone(code).commonUiState.await { it.error != null }.error)
        assertEquals("Invalid or expired code", phone("not-a-code").commonUiState.await { it.error != null }.error)
    }
}
