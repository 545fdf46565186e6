/*
 * Wraps cast-related ApiService requests (fetching a cast entry and adding it to or removing it
 * from favorites), each returned as a cold Flow that emits a single awaited ApiResult.
 */
package repository

import app.model.CastResponse
import app.remote.api.ApiService
import app.remote.response.ApiResponse
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CastRepository(private val appService: ApiService) {


    suspend fun getCast(castId: Int): Flow<ApiResult<ApiResponse<CastResponse>>> {
        // Nothing is requested until the flow is collected, and each new collection calls getCast
        // again and emits its awaited result once.
        return flow {
            val call = appService.getCast(castId)
            emit(call.await())
        }
    }

    suspend fun addToFavorite(castId: Int, token: String): Flow<ApiResult<ApiResponse<Any>>> {
        return flow {
            val call = appService.addFavorite(castId, token)
            emit(call.await())
        }
    }

    suspend fun removeFromFavorite(castId: Int, token: String): Flow<ApiResult<ApiResponse<Any>>> {
        return flow {
            val call = appService.removeFavorite(castId, token)
            emit(call.await())
        }
    }

}
