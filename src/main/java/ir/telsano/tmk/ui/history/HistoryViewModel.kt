/*
 * Exposes two purchase-history queries to a screen by passing each straight through to the
 * repository and returning the LiveData of ApiResult that the repository produces. The view model
 * keeps no state of its own.
 */
package ir.telsano.tmk.ui.history

import androidx.lifecycle.MutableLiveData
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.utils.network.ApiResult
import app.model.UserItem
import app.model.UserPackage
import repository.HistoryRepository
import app.remote.response.ListResponse

class HistoryViewModel(private val historyRepository: HistoryRepository) : ErrorViewModel() {
    suspend fun fetchUserPhotoHistory(): MutableLiveData<ApiResult<ListResponse<UserItem>>> {
        return historyRepository.getUserOrderedItems()
    }

    suspend fun fetchPackageHistory(): MutableLiveData<ApiResult<ListResponse<UserPackage>>> {
        return historyRepository.getUserOrderedPackages()
    }
}
