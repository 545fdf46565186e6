/*
 * Loads the channel list for the live screen and exposes it as Compose state, plus a login check
 * handed to the profile repository. loadFamChannels collects the repository flow in the view-model
 * scope and maps each ApiResult into a UiState, which getChannelsState reads back. The state stays
 * Loading until the first emission.
 */
package ir.telsano.tmk.ui.main.live

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.launch
import app.model.FamChannelResponse
import repository.LiveRepository
import repository.ProfileRepository
import app.remote.response.ListResponse

class LiveViewModel(
    private val liveRepository: LiveRepository,
    private val profileRepository: ProfileRepository
) : ErrorViewModel() {

    private val _livesLD: MutableLiveData<ApiResult<ListResponse<Any>>> = MutableLiveData()
    /**
     * Held in mutableStateOf so composables that read getChannelsState recompose whenever
     * setChannelsState replaces the value.
     */
    private val channelsLD: MutableState<UiState<List<FamChannelResponse>>> =
        mutableStateOf(UiState.Loading)

    private fun setChannelsState(value: UiState<List<FamChannelResponse>>) {
        channelsLD.value = value
    }

    fun getChannelsState(): UiState<List<FamChannelResponse>> = channelsLD.value

    fun loadFamChannels() = viewModelScope.launch {
        // Each emission overwrites the state, so the last one wins. A null item list becomes an
        // empty Success list, and an HTTP error keeps its status code and the error body's data
        // text.
        liveRepository.getFamChannels().collect { value: ApiResult<ListResponse<FamChannelResponse>> ->
            when (value) {
                is ApiResult.Ok -> setChannelsState(UiState.Success(value.body.items.orEmpty()))
                is ApiResult.Error -> setChannelsState(
                    UiState.Error(
                        value.exception.code(),
                        value.bodyError.data ?: ""
                    )
                )
                is ApiResult.Exception -> setChannelsState(UiState.Exception(value.exception))
            }
        }
    }

    fun isLoggedIn(): Boolean {
        return profileRepository.isLoggedIn()
    }
}
