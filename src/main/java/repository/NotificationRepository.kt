/*
 * Fetches one page of notifications in a cold flow; nothing is requested until collection, and
 * each collection requests again.
 */
package repository

import app.remote.api.ApiService
import app.remote.response.ListResponse
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.flow.flow
import app.model.NotificationResponse

class NotificationRepository(private val appService: ApiService) {

    suspend fun getNotifications(page: Int, limit: Int) = flow {
        emit(await<ListResponse<NotificationResponse>>(appService.getNotifications(page, limit)))
    }
}
