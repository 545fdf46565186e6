/*
 * Gives the player screen one place to reach the remote ApiService and the local PreferenceStore.
 * Every network method except getMovieList wraps one service call in a cold Flow; when collected,
 * that Flow awaits the call and emits its ApiResult once. getMovieList instead returns the awaited
 * result directly. The preference methods read or write stored values without suspending. The two
 * injected dependencies are the only state the class holds.
 */
package repository

import app.model.MediaItem
import app.model.MovieInfo
import app.model.SubtitleConfig
import app.model.SubtitlesResponse
import app.model.WatchDetailResponse
import app.prefs.PreferenceStore
import app.remote.response.ApiResponse
import app.remote.api.ApiService
import app.remote.response.ListResponse
import request.body.AddWatchBody
import request.body.BufferingBody
import request.body.ConfigSubtitleBody
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PlayerRepository(
    private val appService: ApiService,
    private val preferencesHelper: PreferenceStore
) {

    suspend fun getWatchDetail(movieId: String): Flow<ApiResult<ApiResponse<WatchDetailResponse>>> {
        // The flow is cold, so no request is sent until something collects it, and each new
        // collection sends the request again.
        return flow {
            emit(
                await(
                    appService.getWatchDetail(movieId = movieId)
                )
            )
        }
    }

    fun getSavedToken(): String {
        // A missing stored phone number becomes an empty string, so callers never receive null.
        return preferencesHelper.getPhoneNumber().orEmpty()
    }

    suspend fun addWatch(movieId: Int, seconds: Long): Flow<ApiResult<ApiResponse<MovieInfo>>> {
        return flow {
            emit(
                await(
                    appService.postWatch(movieId, AddWatchBody(seconds))
                )
            )
        }
    }

    suspend fun updateWatch(
        movieId: String,
        seconds: Int
    ): Flow<ApiResult<ApiResponse<MovieInfo>>> {
        // The Int seconds are widened to Long so the same AddWatchBody that addWatch uses can be
        // sent.
        return flow {
            emit(
                await(
                    appService.updateWatch(movieId, AddWatchBody(seconds.toLong()))
                )
            )
        }
    }

    suspend fun getMovieList(
        id: Int,
        page: Int,
        limit: Int
    ): ApiResult<ListResponse<MediaItem>> {
        // This call is not wrapped in a Flow, so the caller suspends until the ApiResult is ready.
        return await(
            appService.getSimilarMovies(id, page, limit, 1)
        )
    }

    suspend fun getSubtitles(): Flow<ApiResult<ApiResponse<SubtitlesResponse>>> {
        return flow {
            emit(
                await(
                    appService.getSubtitles()
                )
            )
        }
    }

    fun getSavedPosition(): Int {
        // Reads the player font position; setSavedPosition writes it back through
        // setPlayerFontPosition.
        return preferencesHelper.getPlayerFontPosition()
    }

    fun setSavedPosition(position: Int) {
        preferencesHelper.setPlayerFontPosition(position)
    }

    suspend fun sendBuffering(
        movieId: String,
        lastBufferTime: Int,
        bufferCount: Int
    ): Flow<ApiResult<ApiResponse<Unit>>> {
        return flow {
            emit(await(
                appService.sendBuffering(movieId, BufferingBody(lastBufferTime, bufferCount))
            ))
        }
    }

    suspend fun updateSubtitleConfig(
        color: String,
        fontSize: String
    ): Flow<ApiResult<ApiResponse<SubtitlesResponse>>> {
        return flow {
            emit(
                await(
                    appService
                        .updateUser(ConfigSubtitleBody(SubtitleConfig(fontSize, color)))
                )
            )
        }
    }
}
