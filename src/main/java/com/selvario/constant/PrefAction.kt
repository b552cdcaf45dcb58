package com.selvario.constant

import com.selvario.localstorage.SLocalStoreRepository

class PrefAction(private val localStorage: SLocalStoreRepository) {
    /** Forgets the signed-in user; the next start opens the sign-in screens. */
    fun signOutPreferences() {
        localStorage.removeData(*SIGNED_IN_KEYS)
    }

    companion object {
        val SIGNED_IN_KEYS = arrayOf("token", "name", "phoneNumber", "email", "imageUri", "studentId", "userId")
    }
}
