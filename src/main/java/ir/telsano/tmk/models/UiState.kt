/*
 * Screen load state: loading, success with data, coded error, or thrown exception.
 */
package ir.telsano.tmk.models

sealed interface UiState<out T> {
    /**
     * Nothing lets this single object fit any UiState<T>.
     */
    object Loading : UiState<Nothing>
    data class Success<T>(val data: T) : UiState<T>

    data class Error(val errorCode: Int, val errorMessage: String) : UiState<Nothing>
    data class Exception(val e: Throwable) : UiState<Nothing>
}
