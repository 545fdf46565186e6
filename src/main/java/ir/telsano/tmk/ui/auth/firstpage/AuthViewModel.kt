/*
 * Turns a mobile-number check into one of three one-shot signals. If the SMS code request
 * succeeds, registerResult fires. If it fails with HTTP 409, loginResult fires. Any other outcome
 * is posted to error. Observers pick the next screen from whichever of these fires.
 */
package ir.telsano.tmk.ui.auth.firstpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.utils.SingleEventLiveData
import app.remote.response.ApiResponse
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.launch
import repository.LoginRepository
import repository.ProfileRepository

class AuthViewModel(
    private val loginRepository: LoginRepository,
    private val profileRepository: ProfileRepository
) : ErrorViewModel() {

    private val _registerLD = SingleEventLiveData<Unit>()
    private val _loginLD = SingleEventLiveData<Unit>()

    val error = SingleEventLiveData<ApiResult<ApiResponse<Any>>>()
    val loginResult: LiveData<Unit>
        get() = _loginLD
    val registerResult: LiveData<Unit>
        get() = _registerLD

    /**
     * This runs in viewModelScope, so it is cancelled when the view model is cleared. The .value
     * writes happen on the main thread that scope uses.
     */
    fun verifyMobile(mobile: String) = viewModelScope.launch {
        when (val res = loginRepository.requestSmsCode(mobile)) {
            is ApiResult.Ok -> {
                _registerLD.value = Unit
            }
            is ApiResult.Error -> {
                // 409 Conflict: the number is already registered, continue with login
                if (res.exception.code() == 409) {
                    _loginLD.value = Unit
                } else error.value = res
            }
            else -> error.value = res
        }

    }

    /**
     * This only clears the session through profileRepository and returns what clearSession
     * returns.
     */
    fun refreshProfile() =
        profileRepository.clearSession()
}
