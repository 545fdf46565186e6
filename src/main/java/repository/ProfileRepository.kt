/*
 * Wraps the API service and preference store for profile work: the avatar, user info, statistics
 * and update calls each return a cold flow that, once collected, emits one awaited ApiResult,
 * while the session methods read stored state without network access. Nothing is sent until a
 * caller collects a flow.
 */
package repository

import app.model.AuthUserResponse
import app.model.GroupItem
import app.model.UserStatistics
import app.model.VpnStatus
import app.prefs.PreferenceStore
import app.remote.api.ApiService
import app.remote.response.ApiResponse
import app.remote.response.ListResponse
import app.store.UserStore
import app.store.VpnStatusStore
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import request.body.UserUpdateData

class ProfileRepository constructor(
    private val appService: ApiService,
    private val preferencesHelper: PreferenceStore
) {


    /**
     * Clearing both the saved token and the cached user makes isLoggedIn report false afterwards.
     */
    fun clearSession() {
        preferencesHelper.setAuthToken(null)
        UserStore.user = null
    }

    suspend fun getAvatars(): Flow<ApiResult<ListResponse<GroupItem>>> = flow {
        emit(appService.getAvatars().await())
    }

    suspend fun getUserInfo(): Flow<ApiResult<ApiResponse<AuthUserResponse>>> = flow {
        emit(appService.getUser().await())
    }

    suspend fun getUserStatics(): Flow<ApiResult<ApiResponse<UserStatistics>>> = flow {
        emit(appService.getStatistics().await())
    }

    /**
     * Returns the in-memory VPN status only, or null if none was stored.
     */
    fun getUserSettings(): VpnStatus? {
        return VpnStatusStore.vpnStatus
    }

    fun isLoggedIn(): Boolean {
        // Null and empty tokens both count as logged out.
        return preferencesHelper.getAuthToken().isNullOrEmpty().not()
    }

    suspend fun updateUserData(data: UserUpdateData): Flow<ApiResult<ApiResponse<Any>>> = flow {
        emit(appService.updateUserData(data).await())
    }
}
