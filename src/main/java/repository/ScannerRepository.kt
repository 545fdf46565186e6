/*
 * Sends a scanned code to the server wrapped in a TvCode; the request runs only when the returned
 * flow is collected, which then emits a single ApiResult.
 */
package repository

import app.model.TvCode
import app.remote.api.ApiService
import app.remote.response.ApiResponse
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ScannerRepository constructor(
    private val appService: ApiService,
) {

    suspend fun sendQrCode(code: String): Flow<ApiResult<ApiResponse<Any>>> = flow {
        emit(appService.requestTvCode(TvCode(code)).await())
    }

}
