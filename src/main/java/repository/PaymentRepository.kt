package repository

import app.model.ItemCartResponse
import app.model.PaymentHistoryResponse
import app.prefs.PreferenceStore
import app.remote.api.ApiService
import app.remote.response.ApiResponse
import app.remote.response.ListResponse
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import request.body.PurchaseBody

/**
 * Wraps the API service and the stored purchase token; each Flow method is cold, so its request
 * runs only when the flow is collected and emits exactly one result.
 */
class PaymentRepository(private val appService: ApiService, private val preferencesHelper: PreferenceStore) {

    fun getItemCartPrice(id: Int): Flow<ApiResult<ApiResponse<ItemCartResponse>>> = flow {
        emit(appService.getCartItem(id).await())
    }

    /**
     * Sends the same validation request as confirmStorePayment, but without a purchase token.
     */
    fun updateStorePayment(itemId: Int, paymentId: Int, store: String): Flow<ApiResult<ApiResponse<Unit>>> = flow {
        emit(appService.validatePaymentItem(paymentId, PurchaseBody(itemId, store)).await())

    }

    fun confirmStorePayment(itemId: Int, paymentId: Int, store: String, purchaseToken: String): Flow<ApiResult<ApiResponse<Unit>>> = flow {
        // The token is stored before the request runs, so it is kept whatever the request returns.
        preferencesHelper.setPurchaseToken(purchaseToken)
        emit(appService.validatePaymentItem(paymentId, PurchaseBody(itemId, store, purchaseToken)).await())

    }


    fun saveToken(token: String) {
        preferencesHelper.setPurchaseToken(token)
    }

    fun clearToken() {
        // Clearing writes an empty string rather than removing the stored value.
        preferencesHelper.setPurchaseToken("")
    }

    fun getToken(): String? = preferencesHelper.getPurchaseToken()

    fun getPaymentHistory(): Flow<ApiResult<ListResponse<PaymentHistoryResponse>>> = flow {
        emit(appService.getTransactions().await())
    }

}
