/*
 * Fetches a user's ordered items and ordered packages from the API service and returns each result
 * wrapped in LiveData. Each method awaits its network call on the Default dispatcher, then
 * switches to Main to set the value. Because the method waits for both steps, the returned
 * LiveData already holds the result when the suspend call returns.
 */
package repository

import androidx.lifecycle.MutableLiveData
import app.model.UserItem
import app.model.UserPackage
import app.remote.api.ApiService
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remote.response.ListResponse

class HistoryRepository(private val appService: ApiService) {

    suspend fun getUserOrderedItems(): MutableLiveData<ApiResult<ListResponse<UserItem>>> {
        val result = MutableLiveData<ApiResult<ListResponse<UserItem>>>()
        withContext(Dispatchers.Default) {
            val orderedItems = appService.getOrderedItems().await()
            // LiveData value must be set on the main thread
            withContext(Dispatchers.Main) {
                result.value = orderedItems
            }
        }
        // The value is already set here, so an observer attached later still receives this result.
        return result
    }

    suspend fun getUserOrderedPackages(): MutableLiveData<ApiResult<ListResponse<UserPackage>>> {
        val result = MutableLiveData<ApiResult<ListResponse<UserPackage>>>()
        withContext(Dispatchers.Default) {
            val orderedItems = appService.getOrderedPackages().await()
            withContext(Dispatchers.Main) {
                result.value = orderedItems
            }
        }
        return result
    }
}
