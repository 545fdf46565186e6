/*
 * Loads the payment history from the repository and publishes it to the UI through LiveData.
 * getPaymentHistory starts a coroutine in viewModelScope that collects the repository flow, and
 * only successful results that carry a list replace the published value.
 */
package ir.telsano.tmk.ui.transactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.model.PaymentHistoryResponse
import repository.PaymentRepository

class TransactionsViewModel(private val paymentRepository: PaymentRepository) : ErrorViewModel() {
    private val _paymentHistory = MutableLiveData<List<PaymentHistoryResponse>>()
    val paymentHistoryList: LiveData<List<PaymentHistoryResponse>> = _paymentHistory

    fun getPaymentHistory() =
        viewModelScope.launch {
            paymentRepository.getPaymentHistory().collectLatest {
                if (it is ApiResult.Ok) {
                    // A null list or any non-Ok result keeps the previously published history.
                    it.body.list?.let { response ->
                        _paymentHistory.value = response
                    }
                }
            }
        }
}
