/*
 * Fetches the package list, one package's details, an order result and discount info from
 * ApiService, and wraps each awaited ApiResult in a new MutableLiveData. Every method takes the
 * same path: switch to the IO dispatcher, get the call, await it, switch to Main to set the value,
 * then return the LiveData. No state is shared between calls, so each invocation gets its own
 * holder.
 */
package repository

import androidx.lifecycle.MutableLiveData
import app.remote.api.ApiService
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.BuyPackageResponse
import app.remote.response.ApiResponse
import app.remote.response.ListResponse

class BuyPackageRepository(private val appService: ApiService) {

    suspend fun getBuyPackage(): MutableLiveData<ApiResult<ListResponse<BuyPackageResponse>>> {
        val flow = MutableLiveData<ApiResult<ListResponse<BuyPackageResponse>>>()
        return withContext(Dispatchers.IO) {
            val call = appService.getPackages()
            val response = call.await()
            // LiveData's setValue must run on the main thread, so this switch is needed; assigning
            // from the IO context would throw.
            withContext(Dispatchers.Main) {
                flow.value = response
            }
            // The value is already set when the holder is returned, so an observer attached later
            // still receives it.
            flow
        }
    }

    suspend fun getBuyPackageDetails(id: Int): MutableLiveData<ApiResult<ApiResponse<BuyPackageResponse>>> {
        val flow = MutableLiveData<ApiResult<ApiResponse<BuyPackageResponse>>>()
        return withContext(Dispatchers.IO) {
            val call = appService.getPackage(id)
            val result = call.await()
            withContext(Dispatchers.Main) {
                flow.value = result
            }
            flow
        }
    }

    /**
     * Passes the package id and code to orderPackage; the result has the same response type as the
     * package details.
     */
    suspend fun getBuyUrl(id: Int, code: String): MutableLiveData<ApiResult<ApiResponse<BuyPackageResponse>>> {
        val flow = MutableLiveData<ApiResult<ApiResponse<BuyPackageResponse>>>()
        return withContext(Dispatchers.IO) {
            val call = appService.orderPackage(id, code)
            val result = call.await()
            withContext(Dispatchers.Main) {
                flow.value = result
            }
            flow
        }
    }

    suspend fun getDiscountInfo(
        id: Int,
        code: String
    ): MutableLiveData<ApiResult<ApiResponse<BuyPackageResponse>>> {
        val flow = MutableLiveData<ApiResult<ApiResponse<BuyPackageResponse>>>()
        return withContext(Dispatchers.IO) {
            val call = appService.getDiscountPackage(id, code)
            val result = call.await()
            withContext(Dispatchers.Main) {
                flow.value = result
            }
            flow
        }
    }
}
