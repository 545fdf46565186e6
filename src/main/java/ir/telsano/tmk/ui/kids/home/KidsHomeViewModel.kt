/*
 * Loads the kids home page and exposes it as a read-only state flow that starts in Loading. Each
 * result the repository emits replaces the current state with a success, error or exception state.
 */
package ir.telsano.tmk.ui.kids.home

import androidx.lifecycle.viewModelScope
import app.model.PageResponse
import config.ConfigRepository
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import repository.MainRepository

class KidsHomeViewModel(
    private val mainRepository: MainRepository
) : ErrorViewModel() {

    private val _mainResponseFlow = MutableStateFlow<UiState<PageResponse?>>(UiState.Loading)
    val mainResponseFlow: StateFlow<UiState<PageResponse?>> = _mainResponseFlow

    /**
     * Nothing loads until this is called. Each call starts a new collection in viewModelScope, and
     * the returned Job lets the caller cancel it.
     */
    fun getHomeKids(): Job {
        return viewModelScope.launch {
            mainRepository.getPageItems(ConfigRepository.KIDS.id).collect { value ->
                when (value) {
                    is ApiResult.Ok -> _mainResponseFlow.value =
                        UiState.Success(value.body.data)
                    is ApiResult.Error -> _mainResponseFlow.value =
                        UiState.Error(value.response.code, value.bodyError.message ?: "")
                    is ApiResult.Exception -> _mainResponseFlow.value =
                        UiState.Exception(value.exception)
                }
            }
        }
    }
}
