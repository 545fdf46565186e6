/*
 * Holds three LiveData streams for the cast screen: the cast details and the results of adding or
 * removing a favorite. Each public call launches a coroutine in viewModelScope that collects the
 * repository's Flow and copies every emitted ApiResult into the matching private MutableLiveData.
 * Observers only see the read-only views, and the collectors are cancelled when the ViewModel is
 * cleared.
 */
package ir.telsano.tmk.ui.cast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.launch
import app.model.CastResponse
import repository.CastRepository
import app.remote.response.ApiResponse

class CastViewModel(private val castRepository: CastRepository) : ErrorViewModel() {

    /**
     * The mutable backing field stays private, so only this class can post values and the UI sees
     * them through castResponseData.
     */
    private val _castResponseLD = MutableLiveData<ApiResult<ApiResponse<CastResponse>>>()
    val castResponseData: LiveData<ApiResult<ApiResponse<CastResponse>>>
        get() = _castResponseLD

    private val _addToFavoriteLD = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val addToFavoriteData: LiveData<ApiResult<ApiResponse<Any>>>
        get() = _addToFavoriteLD

    private val _removeFavoriteLD = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val removeFavoriteData: LiveData<ApiResult<ApiResponse<Any>>>
        get() = _removeFavoriteLD

    // add to favorite
    fun addToFavorite(contentId: Int, type: String) = viewModelScope.launch {
        castRepository.addToFavorite(contentId, type).collect {
            // Setting value directly works here because viewModelScope runs on the main
            // dispatcher.
            _addToFavoriteLD.value = it
        }
    }

    // remove from favorite
    fun removeFromFavorite(contentId: Int, type: String) = viewModelScope.launch {
        castRepository.removeFromFavorite(contentId, type).collect {
            _removeFavoriteLD.value = it
        }
    }

    /**
     * Each call starts a new collector; if two are running, both write to the same LiveData and
     * the latest emission wins.
     */
    fun getCast(id: Int) = viewModelScope.launch {
        castRepository.getCast(id).collect {
            _castResponseLD.value = it
        }
    }
}
