/*
 * Runs the login screen's network calls. Each public method launches a coroutine in
 * viewModelScope, calls LoginRepository and sorts the ApiResult. An Error that carries an
 * errorCode becomes an ErrorModel on the inherited errorLiveData, and an Exception goes to
 * exceptionLiveData. forget and sendOtp then post the whole result to their own LiveData whatever
 * the outcome. loginUser posts nothing itself: on success it starts getUserInfo, and only that
 * fetch's body reaches loginResponse.
 */
package ir.telsano.tmk.ui.auth.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.model.AuthUserResponse
import app.model.IntCode
import app.utils.SingleEventLiveData
import app.remote.response.ApiResponse
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.models.ErrorModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.launch
import repository.LoginRepository
import repository.UserRepository

class LoginViewModel(
    private val loginRepository: LoginRepository,
    private val userRepository: UserRepository
) : ErrorViewModel() {

    private val _tokenResponse = SingleEventLiveData<ApiResult<ApiResponse<Unit?>>>()

    private val _loginResponse = SingleEventLiveData<ApiResponse<AuthUserResponse?>>()
    val loginResponse: LiveData<ApiResponse<AuthUserResponse?>>
        get() = _loginResponse

    private val _otpResponse = SingleEventLiveData<ApiResult<ApiResponse<IntCode?>>>()
    val otpResponse: LiveData<ApiResult<ApiResponse<IntCode?>>>
        get() = _otpResponse

    private val _forgetPass = SingleEventLiveData<ApiResult<ApiResponse<IntCode?>>>()
    val forgetPassResponse: LiveData<ApiResult<ApiResponse<IntCode?>>>
        get() = _forgetPass


    fun forget(mobile: String) = viewModelScope.launch {
        val result = loginRepository.checkMobile(mobile)
        if (result is ApiResult.Ok) {
            // A successful call may still carry an unsuccessful body.
            if (!result.body.isSuccessful()) {
                errorLiveData.value =
                    ErrorModel(result.response.code, result.body.message())
            }
        } else if (result is ApiResult.Error) {
            // An Error whose body has no errorCode reports nothing to errorLiveData, though
            // _forgetPass still receives it below.
            result.bodyError.errorCode?.let {
                errorLiveData.value =
                    ErrorModel(result.response.code, it)
            }
        } else if (result is ApiResult.Exception) {
            exceptionLiveData.value = result.exception
        }
        // This is posted for every outcome, even after an error was already reported, so observers
        // of forgetPassResponse see both signals.
        _forgetPass.setValue(result)
    }


    /**
     * The user-info fetch runs as a separate coroutine, so the Job returned here can finish before
     * that request completes or reaches loginResponse.
     */
    fun loginUser(password: String, mobile: String) = viewModelScope.launch {
        val loginResponse = loginRepository.loginUser(password, mobile)
        if (loginResponse is ApiResult.Ok) {
            getUserInfo()
        } else if (loginResponse is ApiResult.Error) {
            loginResponse.bodyError.errorCode?.let {
                errorLiveData.value =
                    ErrorModel(loginResponse.response.code, it)
            }
        } else if (loginResponse is ApiResult.Exception) {
            exceptionLiveData.value = loginResponse.exception
        }
    }

    fun sendOtp(phoneNumber: String) = viewModelScope.launch {
        val result = loginRepository.requestPasswordReset(phoneNumber)
        // An Ok result gets no handling here, and callers read it from otpResponse.
        if (result is ApiResult.Error) {
            result.bodyError.errorCode?.let {
                errorLiveData.value =
                    ErrorModel(result.response.code, it)
            }
        } else if (result is ApiResult.Exception) {
            exceptionLiveData.value = result.exception
        }
        _otpResponse.setValue(result)
    }



    /**
     * Only a successful fetch emits loginResponse, and failures appear only on the inherited error
     * streams.
     */
    private fun getUserInfo() = viewModelScope.launch {
        val userInfoResponse = loginRepository.userInfo()
        if (userInfoResponse is ApiResult.Ok) {
            _loginResponse.setValue(userInfoResponse.body)
        } else if (userInfoResponse is ApiResult.Error) {
            userInfoResponse.bodyError.errorCode?.let {
                errorLiveData.value =
                    ErrorModel(userInfoResponse.response.code, it)
            }
        } else if (userInfoResponse is ApiResult.Exception) {
            exceptionLiveData.value = userInfoResponse.exception
        }
    }
}
