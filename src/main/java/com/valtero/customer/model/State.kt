/*
 * Models a loading, success or error outcome, where success carries typed data and error an
 * optional message.
 */
package com.valtero.customer.model

sealed class State<out T> {

    data object Loading : State<Nothing>()
    data class Success<out T>(val data: T) : State<T>()
    data class Error(val message: String? = null) : State<Nothing>()

    companion object {
        fun <T> success(data: T): State<T> = Success(data)
        fun error(message: String): State<Nothing> = Error(message)
        fun loading(): State<Nothing> = Loading
    }
}
