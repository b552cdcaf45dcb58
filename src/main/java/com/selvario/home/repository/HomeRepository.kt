package com.selvario.home.repository

import com.selvario.network.ApiClient

class HomeRepository(private val api: ApiClient) {
    // region dashboard

    // endregion

    // region study and topics

    // endregion

    // region tests

    // endregion

    // region store and payment

    // endregion

    // region content (videos, pdfs, laws, notices)

    // endregion

    // region profile

    // endregion
}
