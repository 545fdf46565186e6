/*
 * Fetches the signed-in user and, on success, mirrors it into UserStore and PreferenceStore. It
 * also registers the push token, saving it locally only once the server accepts it.
 */
package repository

import app.model.AuthUserResponse
import app.prefs.PreferenceStore
import app.remote.api.ApiService
import app.remote.response.ApiResponse
import app.store.UserStore
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import request.body.UpdateFcmTokenBody

class UserRepository(
    private val appService: ApiService,
    private val preferencesHelper: PreferenceStore
) {
    /**
     *  دریافت اطلاعات توکن از شبکه
     */
    suspend fun getUserInfo(): ApiResult<ApiResponse<AuthUserResponse>> =
        appService.getUser().await().apply {
            if (this is ApiResult.Ok) {
                // Each value is stored only when present, so null data or a missing field keeps
                // the earlier saved value.
                body.data?.let { UserStore.user = it }
                body.data?.userId?.toLong()?.let { preferencesHelper.setUserId(it) }
                // A number such as +98912… becomes 0912…; with ignoreCase false the match is
                // case-sensitive.
                body.data?.mobile?.replace("+98", "0", false)
                    ?.let { preferencesHelper.setPhoneNumber(it) }
            }
        }

    suspend fun updateUserFCM(fcmToken: String): ApiResult<ApiResponse<Unit>> =
        appService.updateToken(UpdateFcmTokenBody(fcmToken)).await().apply {
            if (this is ApiResult.Ok) preferencesHelper.setFcmToken(fcmToken)
        }

    fun getFcmToken(): String? = preferencesHelper.getFcmToken()

    /**
     *  دریافت اطلاعات ذخیره شده در حافظه
     */
    fun getSavedUserInfo() = UserStore.user
}
