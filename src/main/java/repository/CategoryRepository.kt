/*
 * Wraps category and page requests on ApiService, each returned as a cold Flow that emits one
 * awaited ApiResult. The category tabs, a page's items and two paged category listings are each a
 * separate endpoint. No state is held between calls, so they may be made in any order.
 */
package repository

import app.model.CategoryListResponse
import app.model.CategoriesResponse
import app.model.LoadMoreItemMainPage
import app.model.PageResponse
import app.remote.api.ApiService
import app.remote.response.ApiResponse
import app.remote.response.ListResponse
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CategoryRepository(private val appService: ApiService) {

    suspend fun getRemoteCategories(): Flow<ApiResult<ListResponse<CategoriesResponse>>> {
        return flow {
            val call = appService.getCategoryTabs()
            emit(call.await())
        }
    }

    suspend fun getPageItems(pageId: Int): Flow<ApiResult<ApiResponse<PageResponse>>> {
        return flow {
            val call = appService.getPage(pageId)
            emit(call.await())
        }
    }

    suspend fun getMorePageItems(
        categoryId: Int,
        page: Int,
        pageSize: Int
    ): Flow<ApiResult<ListResponse<LoadMoreItemMainPage>>> {
        return flow {
            // page and pageSize pass through unchanged, so a caller loading the next batch must
            // raise page itself.
            val call = appService.getMoviesInCategory(categoryId, page, pageSize)
            emit(call.await())
        }
    }

    suspend fun getCustomCategoryList(
        categoryId: Int,
        page: Int,
        pageSize: Int
    ): Flow<ApiResult<ListResponse<CategoryListResponse>>> {
        return flow {
            // Takes the same arguments as getMorePageItems but calls getMoviesInCategoryPaged, so
            // the items come back as CategoryListResponse rather than LoadMoreItemMainPage.
            val call = appService.getMoviesInCategoryPaged(categoryId, page, pageSize)
            emit(call.await())
        }
    }

}
