package com.selvario.home.repository

import com.selvario.models.ResponseWrapper
import com.selvario.models.profile.LeaderboardEntry
import com.selvario.models.profile.Transaction
import com.selvario.network.ApiClient
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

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
    /** The user's purchases and payment attempts, newest first. */
    fun getTransactions() = api.call<ResponseWrapper<List<Transaction>>> { method = HttpMethod.Get; url("profile/transactions") }

    fun getLeaderboard() = api.call<ResponseWrapper<List<LeaderboardEntry>>> { method = HttpMethod.Get; url("profile/leaderboard") }

    // endregion
}
