/*
 * Wraps the ApiService authentication calls for one mobile number. Most methods build a request
 * body, await the call into an ApiResult and hand that result back unchanged. Several also write
 * to PreferenceStore when they succeed: they save the x-auth-token response header as the auth
 * token, and userInfo saves the user id and phone number. Most bodies carry an Extra made of the
 * device name and SDK level. The class does not enforce any call order.
 */
package repository

import android.os.Build
import app.model.AuthUserResponse
import app.model.IntCode
import app.prefs.PreferenceStore
import app.remote.api.ApiService
import app.remote.response.ApiResponse
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import request.body.AuthOtpSecondBody
import request.body.Extra
import request.body.LoginBody
import request.body.RegisterPasswordBody
import request.body.VerifyBody

class LoginRepository(
    private val appService: ApiService,
    private val preferencesHelper: PreferenceStore
) {

    suspend fun changePassword(
        code: String,
        mobile: String,
        password: String
    ): ApiResult<ApiResponse<Any>> {
        // Posts a RegisterPasswordBody to forgetPassword, so resetting a password also signs the
        // user in when the token header comes back.
        return appService.forgetPassword(
            RegisterPasswordBody(
                mobile = mobile,
                extra = Extra(Build.DEVICE, Build.VERSION.SDK_INT.toString()),
                code = code,
                password = password
            )
        ).await().apply {
            // apply returns the ApiResult itself, so saving the token is only a side effect. A
            // missing header leaves the lambda through return@apply, which keeps any earlier token
            // unchanged.
            if (this is ApiResult.Ok) {
                //here it is the authorization token
                val token = response.headers["x-auth-token"] ?: return@apply
                //save the token in user preferences
                preferencesHelper.setAuthToken(token)
            }
        }
    }

    suspend fun loginUser(
        password: String,
        mobile: String,
    ): ApiResult<ApiResponse<IntCode>> {
        // Sends the password without a code. The token is handled the same way as in
        // changePassword.
        return appService.login(
            LoginBody(
                mobile = mobile,
                extra = Extra(Build.DEVICE, Build.VERSION.SDK_INT.toString()),
                password = password
            )
        ).await().apply {
            if (this is ApiResult.Ok) {
                //here it is the authorization token
                val token = response.headers["x-auth-token"] ?: return@apply
                //save the token in user preferences
                preferencesHelper.setAuthToken(token)

            }
        }
    }

    suspend fun registerPassword(
        code: String,
        mobile: String,
        password: String
    ): ApiResult<ApiResponse<Any>> {
        return appService.registerPassword(
            RegisterPasswordBody(
                mobile = mobile,
                extra = Extra(Build.DEVICE, Build.VERSION.SDK_INT.toString()),
                code = code,
                password = password
            )
        ).await().apply {
            if (this is ApiResult.Ok) {
                // Uses the same header key as the other token-saving methods, so whichever call
                // succeeds last wins.
                val token = response.headers["x-auth-token"] ?: return@apply
                //save the token in user preferences
                preferencesHelper.setAuthToken(token)
            }
        }
    }


    suspend fun sendOtp(
        code: String,
        mobile: String
    ): ApiResult<ApiResponse<IntCode>> {
        // Calls verifyForgetCode. Unlike verifyOtp, it never reads the header or stores a token.
        return appService.verifyForgetCode(
            AuthOtpSecondBody(
                extra = Extra(Build.DEVICE, Build.VERSION.SDK_INT.toString()),
                mobile = mobile,
                code = code
            )
        ).await()
    }

    // stores the user id and the local form of the phone number on success
    suspend fun userInfo(): ApiResult<ApiResponse<AuthUserResponse>> {
        return appService.getUser().await().apply {
            if (this is ApiResult.Ok) {
                // userId is converted with toLong. Null data, or a null field, skips that write.
                body.data?.userId?.let { preferencesHelper.setUserId(it.toLong()) }
                // Replaces every "+98" with "0", so "+989121234567" is stored as "09121234567".
                body.data?.mobile?.let { preferencesHelper.setPhoneNumber(it.replace("+98", "0")) }
            }
        }
    }

    suspend fun requestSmsCode(
        mobile: String
    ): ApiResult<ApiResponse<Any>> {
        // Sends only the mobile to register. No Extra is included and nothing is stored.
        return appService.register(VerifyBody(mobile)).await()

    }

    suspend fun verifyOtp(
        code: String,
        mobile: String
    ): ApiResult<ApiResponse<IntCode>> {
        return appService.verifyOtpCode(
            AuthOtpSecondBody(
                mobile = mobile,
                extra = Extra(Build.DEVICE, Build.VERSION.SDK_INT.toString()),
                code = code
            )
        ).await().apply {
            if (this is ApiResult.Ok) {
                val token = response.headers["x-auth-token"] ?: return@apply
                //save the token in user preferences
                preferencesHelper.setAuthToken(token)
            }
        }
    }

    suspend fun loginWithOtp(
        otp: String,
        mobile: String
    ): ApiResult<ApiResponse<IntCode>> {
        // Passes otp as the body's code to verifyRegisterCode. The response header is not read
        // here.
        return appService.verifyRegisterCode(
            AuthOtpSecondBody(
                mobile = mobile,
                extra = Extra(Build.DEVICE, Build.VERSION.SDK_INT.toString()),
                code = otp
            )
        )
            .await()
    }

    fun clearUserId() {
        // Writes -1 rather than removing the entry. The auth token and phone number stay as they
        // are.
        preferencesHelper.setUserId(-1)
    }

    suspend fun checkMobile(mobile: String): ApiResult<ApiResponse<IntCode>> {
        // Calls the requestPasswordReset endpoint with a body that sets only mobile, so no Extra
        // is passed explicitly.
        return appService.requestPasswordReset(
            AuthOtpSecondBody(
                mobile = mobile
            )
        ).await()
    }

    suspend fun requestPasswordReset(mobile: String): ApiResult<ApiResponse<IntCode>> {
        // Calls requestOtp with a VerifyBody, not the requestPasswordReset endpoint used by
        // checkMobile.
        return appService.requestOtp(
            VerifyBody(
                mobile = mobile
            )
        ).await()
    }
}
