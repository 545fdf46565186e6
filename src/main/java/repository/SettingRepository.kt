/*
 * Wraps the settings calls to ApiService for changing the password, listing and deleting user
 * sessions, reading subtitles and saving subtitle style and size. Each call is wrapped in a cold
 * Flow that emits one awaited ApiResult. Nothing is cached or shared between methods. The request
 * runs only when a collector starts the flow, and each new collection sends it again.
 */
package repository

import app.model.ActiveSessionUserResponse
import app.model.SubtitleConfig
import app.model.SubtitlesResponse
import app.remote.api.ApiService
import app.remote.response.ApiResponse
import app.remote.response.ListResponse
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import request.body.ConfigSubtitleBody
import request.body.UpdatePasswordBody

class SettingRepository(private val appService: ApiService) {

    suspend fun updatePassword(password: String): Flow<ApiResult<ListResponse<ActiveSessionUserResponse>>> =
        flow {
            emit(appService.updatePassword(UpdatePasswordBody(password)).await())
        }

    suspend fun getActiveSession(): Flow<ApiResult<ListResponse<ActiveSessionUserResponse>>> =
        flow {
            emit(appService.getUserSessions().await())
        }

    suspend fun deleteActiveSession(sessionId: Int): Flow<ApiResult<ListResponse<ActiveSessionUserResponse>>> =
        flow {
            emit(appService.deleteUserSession(sessionId).await())
        }

    suspend fun getSubtitles(): Flow<ApiResult<ApiResponse<SubtitlesResponse>>> = flow {
        emit(appService.getSubtitles().await())
    }

    /**
     * Both values go as strings inside a SubtitleConfig in ConfigSubtitleBody through updateUser,
     * yet the result is typed as the subtitles response.
     */
    suspend fun updateSubtitleConfig(
        style: String,
        size: String
    ): Flow<ApiResult<ApiResponse<SubtitlesResponse>>> = flow {
        emit(
            appService.updateUser(
                ConfigSubtitleBody(
                    SubtitleConfig(
                        caption_size = size,
                        caption_style = style
                    )
                )
            ).await()
        )
    }
}
