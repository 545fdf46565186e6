/*
 * Runs a phone-number registration flow on LoginRepository: requesting an SMS code, checking the
 * one-time code, setting a password and fetching user info, each in a coroutine on viewModelScope.
 * Each call sends API errors that carry a message to errorLiveData and thrown exceptions to
 * exceptionLiveData, both from ErrorViewModel. Results go out through single-event LiveData,
 * exposed read-only by getters. The OTP countdown is driven from outside: a successful SMS request
 * seeds otpTimerLd with 120, and the caller feeds each observed value back into decrementTimer.
 */
package ir.telsano.tmk.ui.auth.register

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

class RegisterViewModel(private val loginRepository: LoginRepository, private val userRepository: UserRepository) : ErrorViewModel() {

    /**
     * Holds only the body of a successful result, while _otpResponse and _registerResponse carry
     * the whole ApiResult, so their observers also see errors and exceptions.
     */
    private val _otpVerifyResponse = SingleEventLiveData<ApiResponse<IntCode>>()
    private val _registerResponse = SingleEventLiveData<ApiResult<ApiResponse<Any>>>()
    private val _otpResponse = SingleEventLiveData<ApiResult<ApiResponse<Any>>>()
    val otpTimerLd = SingleEventLiveData<Int>()
    private val _userResponse = SingleEventLiveData<ApiResponse<AuthUserResponse>>()
    val otpFromSMS: SingleEventLiveData<String> = SingleEventLiveData()


    fun verifyCode(otp: String, phoneNumber: String) = viewModelScope.launch {

        when (val it = loginRepository.loginWithOtp(otp, phoneNumber)) {
            is ApiResult.Ok -> {
                _otpVerifyResponse.value = it.body
            }
            is ApiResult.Error -> {
                // An Error without an errorMessage posts nothing, so no observer is told about it.
                it.bodyError.errorMessage?.let { it1 -> errorLiveData.value = ErrorModel(it.response.code, it1) }
            }
            is ApiResult.Exception -> {
                exceptionLiveData.value = it.exception
            }
        }
    }

    fun verifyMobile(mobile: String) = viewModelScope.launch {
        loginRepository.requestSmsCode(mobile).also {
            when (it) {
                is ApiResult.Ok -> {
                    // Starts the countdown; nothing here counts it down.
                    otpTimerLd.value = 120
                }
                is ApiResult.Error -> {
                    it.bodyError.errorMessage?.let { it1 -> errorLiveData.value = ErrorModel(it.response.code, it1) }
                }
                is ApiResult.Exception -> {
                    exceptionLiveData.value = it.exception
                }
            }
            // Posted after the when, so observers get the result for every outcome, after any
            // error value.
            _otpResponse.value = it
        }
    }

    fun registerPassword(code: String, mobile: String, password: String) = viewModelScope.launch {
        loginRepository.registerPassword(code, mobile, password).also {
            when (it) {
                is ApiResult.Ok -> {
                    // A successful HTTP call can still carry success=false, which is reported as
                    // an error with the body's message; the result is still posted below.
                    if (!it.body.success) errorLiveData.value = ErrorModel(it.response.code, it.body.message)
                }
                is ApiResult.Error -> {
                    it.bodyError.errorMessage?.let { it1 -> errorLiveData.value = ErrorModel(it.response.code, it1) }
                }
                is ApiResult.Exception -> {
                    exceptionLiveData.value = it.exception
                }
            }
            _registerResponse.value = it
        }
    }

    fun setOtpFromSms(otp: String) {
        otpFromSMS.value = otp
    }


    /**
     * Posts seconds minus one, so 120 gives 119; 0 gives -1, so the caller decides when to stop.
     */
    fun decrementTimer(seconds: Int) {
        viewModelScope.launch {
            otpTimerLd.value = seconds.minus(1)
        }
    }

    fun getOtpResponse(): LiveData<ApiResult<ApiResponse<Any>>> = _otpResponse
    fun getOtpVerifyResponse(): LiveData<ApiResponse<IntCode>> = _otpVerifyResponse
    fun getRegisterResponse(): LiveData<ApiResult<ApiResponse<Any>>> = _registerResponse
    fun getUserInfo() = viewModelScope.launch {
        when (val it = loginRepository.userInfo()) {
            is ApiResult.Ok -> {
                _userResponse.value = it.body
            }
            is ApiResult.Error -> {
                it.bodyError.errorMessage?.let { it1 -> errorLiveData.value = ErrorModel(it.response.code, it1) }
            }
            is ApiResult.Exception -> {
                exceptionLiveData.value = it.exception
            }
        }
    }

    fun getUserResponse(): LiveData<ApiResponse<AuthUserResponse>> = _userResponse

}
