/*
 * Confirms a store purchase and reports the outcome through a UiState observed on
 * paymentConfirmation. confirmPurchase first saves the token in the payment repository, then marks
 * the order paid and maps each result the flow emits to Success, Error or Exception.
 * updatePurchaseStatus sends a canceled or error status for an order. The payment repository holds
 * the token that saveToken, savedToken and clear share, and the profile comes straight from the
 * profile repository.
 */
package ir.telsano.tmk.ui.movieDetails.cinema

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import model.PurchaseStatus.CANCELED
import model.PurchaseStatus.ERROR
import model.PurchaseStatus.PAID
import repository.PaymentRepository
import repository.ProfileRepository

class CinemaViewModel(
    private val paymentRepository: PaymentRepository,
    private val profileRepository: ProfileRepository
) : ErrorViewModel() {

    private val _paymentConfirmation = MutableLiveData<UiState<Unit>>()

    val paymentConfirmation: LiveData<UiState<Unit>>
        get() = _paymentConfirmation

    /**
     * The token is saved before the request is made, so savedToken returns it even when
     * confirmation fails; the coroutine is tied to viewModelScope and stops when the ViewModel is
     * cleared.
     */
    fun confirmPurchase(orderId: Int, token: String) = viewModelScope.launch {
        saveToken(token)
        val updateDataFlow = paymentRepository.confirmStorePayment(PAID.value, orderId, emptyToken(), token)
        updateDataFlow.collect { result ->
            if (result is ApiResult.Ok) {
                result.body.run {
                    // An Ok response can still report failure in its body, and then the response's
                    // HTTP code is paired with the body's message.
                    if (isSuccess) {
                        _paymentConfirmation.value = UiState.Success(Unit)
                    } else {
                        _paymentConfirmation.value = UiState.Error(result.response.code, message)
                    }
                }
            } else if (result is ApiResult.Error) {
                // When the error body has no message, observers still receive an Error with an
                // empty message.
                _paymentConfirmation.value = UiState.Error(result.response.code, result.bodyError.message ?: "")
            } else if (result is ApiResult.Exception) {
                _paymentConfirmation.value = UiState.Exception(result.exception)
            }
        }
    }

    fun updatePurchaseStatus(canceled: Boolean, orderId: Int) = viewModelScope.launch {
        val updateDataFlow = paymentRepository.updateStorePayment(purchaseStatusCode(canceled), orderId, emptyToken())
        updateDataFlow.collect { result ->
            if (result is ApiResult.Ok) {
            } else if (result is ApiResult.Error) {
            } else if (result is ApiResult.Exception) {
            }
        }
    }

    /**
     * For example, canceled true sends CANCELED.value and false sends ERROR.value, so this path
     * never sends PAID.
     */
    private fun purchaseStatusCode(isCanceled: Boolean): Int {
        return if (isCanceled) CANCELED.value else ERROR.value
    }

    private fun emptyToken() = ""

    private fun saveToken(token: String) {
        paymentRepository.saveToken(token)
    }

    val savedToken: String
        get() {
            val token = paymentRepository.getToken()
            // A missing token is returned as an empty string, never null.
            return token ?: ""
        }


    /**
     * The getter asks the repository again on every access and caches nothing.
     */
    val profile get() = profileRepository.getUserSettings()


    fun clear() {
        paymentRepository.clearToken()
    }

}
