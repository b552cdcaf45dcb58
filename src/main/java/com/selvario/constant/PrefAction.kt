package com.selvario.constant

import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.video.data.VideoStateManager

class PrefAction(private val localStorage: SLocalStoreRepository, private val videoStateManager: VideoStateManager? = null) {
    /** Forgets the signed-in user and the videos' watched states; the next start opens the sign-in screens. */
    fun signOutPreferences() {
        localStorage.removeData(*SIGNED_IN_KEYS)
        videoStateManager?.clear()
    }

    companion object {
        val SIGNED_IN_KEYS = arrayOf("token", "name", "phoneNumber", "email", "imageUri", "studentId", "userId")
    }
}
