/*
 * Wraps ApiService list and page calls in cold flows: nothing is requested until a collector
 * collects, and each collection repeats the call and emits one awaited result.
 */
package repository

import app.remote.api.ApiService
import app.remote.response.ListResponse
import app.remote.response.ApiResponse
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.flow.flow
import app.model.MediaItem
import app.model.PageResponse

class MainRepository(private val appService: ApiService) {

    suspend fun getBookMarkCastList(name: String, limit: Int, offset: Int) =
        flow {
            // Passes offset before limit, which is the reverse of this method's parameter order.
            emit(await(appService.getFavorites(name, offset, limit)))
        }


    suspend fun getBookMarkList(type: String, page: Int, limit: Int, isKid: Boolean = false) =
        flow {
            // A false isKid sends null rather than 0 for kidFlag, while true sends 1.
            val kid = if (isKid) 1 else null
            emit(await(appService.getFavoriteMovies(type, page, limit, kidFlag = kid)))
        }

    suspend fun getHistoryList(page: Int, limit: Int) = flow {
        emit(await<ListResponse<MediaItem>>(appService.getWatchedMovies(page, limit)))
    }

    suspend fun getPageItems(pageId: Int) = flow {
        emit(await<ApiResponse<PageResponse>>(appService.getPage(pageId)))
    }

}
