/*
 * Drives a forgot-password flow: it asks the server to send a code to a mobile number, checks that
 * code, sets a new password and loads user info. Each request runs in viewModelScope and sorts its
 * ApiResult into errorLiveData or exceptionLiveData inherited from ErrorViewModel, then publishes
 * any result on its own LiveData. The resend countdown is kept here, but the screen drives it:
 * forget starts it at 120, and each tick passes the current value back to decrementTimer.
 */
package ir.telsano.tmk.ui.auth.forgetPassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.model.IntCode
import app.utils.SingleEventLiveData
import app.remote.response.ApiResponse
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.models.ErrorModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.LoginRepository
import repository.UserRepository

class ForgetPasswordViewModel(
    private val loginRepository: LoginRepository,
    private val userRepository: UserRepository
) : ErrorViewModel() {

    /**
     * Seconds left on the resend countdown; only forget and decrementTimer write it.
     */
    private val _otpLd = SingleEventLiveData<Int>()
    private val _otpResponse = SingleEventLiveData<IntCode>()
    private val _passwordLd = SingleEventLiveData<ApiResult<ApiResponse<Any>>>()
    private val _userInfo = SingleEventLiveData<Unit>()
    private val _getOTPResponse = SingleEventLiveData<ApiResult<ApiResponse<IntCode>>>()
    private val otpFromSMS = SingleEventLiveData<String>()

    fun setPassword(code: String, mobile: String, password: String): Job = viewModelScope.launch {
        val result = loginRepository.changePassword(code, mobile, password)

        when (result) {
            is ApiResult.Ok -> if (!result.body.isSuccessful) {
                errorLiveData.value =
                    ErrorModel(result.response.code, result.body.msg)
            }
            is ApiResult.Error -> result.bodyError.errorCode?.let {
                errorLiveData.value = ErrorModel(result.response.code, it)
            }
            is ApiResult.Exception -> exceptionLiveData.value = result.exception
        }
        // The raw result is posted whatever its outcome, after any error LiveData is set, so
        // observers must check its type themselves.
        _passwordLd.value = result
    }

    fun saveOtp(otp: String) {
        // Holds a code taken from an SMS so the screen can read it back through getOtpFromSMS.
        otpFromSMS.value = otp
    }

    fun forget(mobile: String): Job = viewModelScope.launch {
        val result = loginRepository.checkMobile(mobile)

        when (result) {
            is ApiResult.Ok -> if (result.body.isSuccessful) {
                // Starts the resend countdown
                _otpLd.value = 120
            } else {
                errorLiveData.value = ErrorModel(result.response.code, result.body.msg)
            }
            is ApiResult.Error -> result.bodyError.errorCode?.let {
                errorLiveData.value = ErrorModel(result.response.code, it)
            }
            is ApiResult.Exception -> exceptionLiveData.value = result.exception
        }
        // As in setPassword, every outcome is posted here, not only success.
        _getOTPResponse.value = result
    }

    fun forgetCode(code: String, mobile: String): Job = viewModelScope.launch {
        // Only a successful response reaches _otpResponse, carrying the response body's IntCode;
        // failures go only to the error LiveData.
        when (val result = loginRepository.sendOtp(code, mobile)) {
            is ApiResult.Ok ->
                if (result.body.isSuccessful) _otpResponse.value = result.body.body
                else errorLiveData.value =
                    ErrorModel(result.response.code, result.body.msg)
            is ApiResult.Error -> result.bodyError.errorCode?.let {
                errorLiveData.value = ErrorModel(result.response.code, it)
            }
            is ApiResult.Exception -> exceptionLiveData.value = result.exception
        }
    }

    fun getUserInfo(): Job = viewModelScope.launch {
        // The response body is dropped; success is signalled by emitting Unit.
        when (val result = loginRepository.userInfo()) {
            is ApiResult.Ok -> _userInfo.value = Unit
            is ApiResult.Error -> result.bodyError.errorCode?.let {
                errorLiveData.value = ErrorModel(result.response.code, it)
            }
            is ApiResult.Exception -> exceptionLiveData.value = result.exception
        }
    }

    fun decrementTimer(seconds: Int) {
        // Publishes one less than the value given, so 120 becomes 119. Nothing stops at zero:
        // passing 0 emits -1.
        viewModelScope.launch { _otpLd.value = seconds - 1 }
    }

    fun observeGetOTPResponse(): LiveData<ApiResult<ApiResponse<IntCode>>> = _getOTPResponse
    fun getOtpFromSMS(): SingleEventLiveData<String> = otpFromSMS
    fun observeOtpLd(): LiveData<Int> = _otpLd
    fun observeOtpResponse(): LiveData<IntCode> = _otpResponse
    fun observePasswordLd(): LiveData<ApiResult<ApiResponse<Any>>> = _passwordLd
    fun observeUserInfo(): LiveData<Unit> = _userInfo
}
