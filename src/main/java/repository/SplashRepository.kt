/*
 * Serves the splash step: it fetches VPN status, asks the server whether a newer app version
 * exists, and decides from a stored timestamp whether a periodic refresh is due.
 */
package repository

import app.model.CheckUpdate
import app.model.VpnStatus
import app.prefs.PreferenceStore
import app.remote.api.ApiService
import app.remote.response.ApiResponse
import app.store.VpnStatusStore
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await

class SplashRepository(
    private val appService: ApiService,
    private val preferencesHelper: PreferenceStore
) {
    suspend fun getVpnStatus(): ApiResult<ApiResponse<VpnStatus>> =
        appService.getIpLocation().await().apply {
            if (this is ApiResult.Ok)
                // Only a successful result overwrites the shared store; a failure leaves the
                // previous status in place.
                VpnStatusStore.vpnStatus = body.data
        }

    fun isUpdateDue(): Boolean {
        val now = System.currentTimeMillis()
        val cachedLong = preferencesHelper.getGlideCached()
        // due once every three days
        if (cachedLong < 0 || now - cachedLong >= 3 * 24 * 60 * 60 * 1000L) {
            preferencesHelper.setGlideCached(now)
            return true
        }
        return false
    }

    suspend fun checkAppVersion(currentVer: Int): ApiResult<ApiResponse<CheckUpdate>> =
        appService.getAppVersion(currentVer).await()

}
