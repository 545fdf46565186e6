/*
 * Backs the one-time-code screen: it requests and verifies codes, keeps a resend countdown,
 * accepts a code read from SMS and loads user info. Network calls follow one pattern: an Error
 * with an errorCode goes to errorLiveData, an Exception goes to exceptionLiveData, and success
 * data goes to a dedicated LiveData. The countdown holds no loop of its own. sendOtp sets it to
 * 120 on success, and it moves down only when decrementTimer is called with the current value.
 */
package ir.telsano.tmk.ui.auth.otp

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

class OtpViewModel(
    private val loginRepository: LoginRepository, private val userRepository: UserRepository,
) : ErrorViewModel() {
    private val otpTimerLd = SingleEventLiveData<Int>()
    val otpTimer: SingleEventLiveData<Int>
        get() = otpTimerLd

    private val _verifyResponse =
        SingleEventLiveData<ApiResponse<IntCode?>?>()
    val verifyResponse: LiveData<ApiResponse<IntCode?>?>
        get() = _verifyResponse

    private val _otpResponse = SingleEventLiveData<ApiResult<ApiResponse<IntCode?>>>()
    val otpResponse: LiveData<ApiResult<ApiResponse<IntCode?>>>
        get() = _otpResponse


    /**
     * This field is public and mutable, so the view can write it directly or through
     * setOtpFromSMS.
     */
    val otpFromSMS = SingleEventLiveData<String>()

    private val _userResponse = SingleEventLiveData<ApiResponse<AuthUserResponse?>>()
    val userResponse: LiveData<ApiResponse<AuthUserResponse?>>
        get() = _userResponse

    fun sendOtp(phoneNumber: String) = viewModelScope.launch {
        val result = loginRepository.requestPasswordReset(phoneNumber)
        if (result is ApiResult.Error) {
            result.bodyError.errorCode?.let {
                errorLiveData.value =
                    ErrorModel(result.response.code, it)
            }
        } else if (result is ApiResult.Exception) {
            exceptionLiveData.value = result.exception
        } else if (result is ApiResult.Ok) {
            // Restart the resend countdown at 120.
            otpTimer.value = 120
        }
        // Posted for every outcome, so observers of otpResponse also see failed requests.
        _otpResponse.setValue(result)
    }


    fun setOtpFromSMS(otp: String) {
        otpFromSMS.value = otp
    }

    /**
     * Only an Ok result posts to verifyResponse, and a rejected code surfaces only as an error.
     */
    fun verifyOtp(otp: String, mobile: String) = viewModelScope.launch {
        val verifyOtp = loginRepository.verifyOtp(otp, mobile)
        if (verifyOtp is ApiResult.Ok) {
            _verifyResponse.setValue(verifyOtp.body)
        } else if (verifyOtp is ApiResult.Error) {
            verifyOtp.bodyError.errorCode?.let {
                errorLiveData.value =
                    ErrorModel(verifyOtp.response.code, it)
            }
        } else if (verifyOtp is ApiResult.Exception) {
            exceptionLiveData.value = verifyOtp.exception
        }
    }

    /**
     * decrementTimer(120) posts 119. No lower bound is enforced here, so decrementTimer(0) posts
     * -1 and the caller must decide when to stop.
     */
    fun decrementTimer(timer: Int) {
        // viewModelScope runs on the main dispatcher, so the value is written on the main thread.
        viewModelScope.launch {
            otpTimer.value = timer - 1
        }
    }

    /**
     * Fetches the user info and returns the launched [Job].
     */
    fun getUserInfo() = viewModelScope.launch {
        // This request is separate from verifyOtp, so calling it does not wait for verification.
        val userInfoResponse = loginRepository.userInfo()
        if (userInfoResponse is ApiResult.Ok) {
            _userResponse.setValue(userInfoResponse.body)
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
