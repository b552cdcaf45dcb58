/*
 * A request's states: Loading, Success with nullable data, or Error with message and optional
 * status code.
 */
package com.selvario.network.apiresult

sealed interface ResponseStatus<out T> {
    data object Loading : ResponseStatus<Nothing>
    data class Success<T>(val data: T?) : ResponseStatus<T>
    data class Error(val errorMessage: String, val statusCode: Int? = null) : ResponseStatus<Nothing>
}
