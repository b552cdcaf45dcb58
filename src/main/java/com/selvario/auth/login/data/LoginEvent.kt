package com.selvario.auth.login.data

sealed interface LoginEvent {
    data class UpdatePhoneNumber(val phoneNumber: String) : LoginEvent
    data class UpdatePassword(val password: String) : LoginEvent
    /** Sends the sign-up / OTP-login code to the number. */
    data object HitRegister : LoginEvent
    data object HitLogin : LoginEvent
    /** Sends the password-reset code to the number. */
    data object HitForgotPassword : LoginEvent
}
