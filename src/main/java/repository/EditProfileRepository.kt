/*
 * Sends a profile update through ApiService inside a cold flow: the request runs only on
 * collection, and the flow emits one awaited ApiResult.
 */
package repository

import app.remote.api.ApiService
import app.remote.response.ApiResponse
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import request.body.UserUpdateData

class EditProfileRepository(private val appService: ApiService) {

    suspend fun updateUserData(userUpdateData: UserUpdateData): Flow<ApiResult<ApiResponse<Any>>> = flow {
        val call = appService.updateUserData(userUpdateData)
        emit(call.await())
    }

}
