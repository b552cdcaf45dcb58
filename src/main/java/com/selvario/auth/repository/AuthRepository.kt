package com.selvario.auth.repository

import com.selvario.network.ApiClient

class AuthRepository(private val api: ApiClient) {
    // region sign-in

    // endregion

    // region profile and desktop login

    // endregion
}
