/*
 * Wraps ApiService calls for series details, favorites, rating and watch progress, each as a cold
 * Flow that sends its one request only when collected and emits one ApiResult.
 */
package repository

import app.remote.api.ApiService
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.model.MovieInfo
import app.model.SeriesDetailResponse
import request.body.AddWatchBody
import app.remote.response.ApiResponse

class SeriesDetailsRepository(private val appService: ApiService) {

    suspend fun addToFavorite(id: Int, type: String): Flow<ApiResult<ApiResponse<Any>>> = flow {
        emit(appService.addFavorite(id, type).await())
    }

    suspend fun removeFromFavorite(id: Int, type: String): Flow<ApiResult<ApiResponse<Any>>> = flow {
        emit(appService.removeFavorite(id, type).await())
    }

    /**
     * rate and type pass unchanged to rateMovie, and no range is checked here.
     */
    suspend fun changeLike(id: Int, rate: Int, type: String): Flow<ApiResult<ApiResponse<Any>>> = flow {
        emit(appService.rateMovie(id, rate, type).await())
    }

    suspend fun getSeriesDetail(id: Int): Flow<ApiResult<ApiResponse<SeriesDetailResponse>>> =
        flow { emit(appService.getSeries(id).await()) }

    /**
     * time goes in an AddWatchBody as the request body, and collecting this Flow twice posts
     * twice.
     */
    suspend fun addWatch(id: Int, time: Long): Flow<ApiResult<ApiResponse<MovieInfo>>> =
        flow { emit(appService.postWatch(id, AddWatchBody(time)).await()) }
}
