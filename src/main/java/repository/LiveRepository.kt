/*
 * Wraps the live-tabs API call in a flow that emits a single ApiResult.
 */
package repository

import app.model.FamChannelResponse
import app.remote.api.ApiService
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.remote.response.ListResponse

class LiveRepository(private val appService: ApiService) {

    /**
     * The flow is cold: calling this starts no request, and each new collection runs the API call
     * again.
     */
    suspend fun getFamChannels(): Flow<ApiResult<ListResponse<FamChannelResponse>>> = flow {
        emit(appService.getLiveTabs().await())
    }

}
