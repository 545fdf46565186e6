/*
 * Fetches category data through CategoryRepository and republishes each emitted ApiResult for the
 * UI. Three fetchers push raw results into LiveData that screens observe through the getter
 * methods, while getCategories maps results into a Compose UiState. Each fetch launches its own
 * coroutine in viewModelScope, so calls can overlap, and whichever emission arrives last wins.
 */
package ir.telsano.tmk.ui.main.category

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.CategoriesResponse
import app.model.CategoryListResponse
import app.model.LoadMoreItemMainPage
import app.model.PageResponse
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.launch
import repository.CategoryRepository
import app.remote.response.ApiResponse
import app.remote.response.ListResponse

class CategoryViewModel(
    private val mainRepository: CategoryRepository
) : ErrorViewModel() {

    private val categoryPageLD: MutableLiveData<ApiResult<ApiResponse<PageResponse>>> =
        MutableLiveData()

    private val customCategoryListLD: MutableLiveData<ApiResult<ListResponse<CategoryListResponse>>> =
        MutableLiveData()

    private val loadMoreCategoryItemLD: MutableLiveData<ApiResult<ListResponse<LoadMoreItemMainPage>>> =
        MutableLiveData()

    private val categoryPageByIndexLD: MutableLiveData<ApiResult<ApiResponse<PageResponse>>> =
        MutableLiveData()

    private val categories: MutableLiveData<ApiResult<ListResponse<CategoriesResponse>>> = MutableLiveData()

    /**
     * Starts as Loading and is never set back to it, so a repeated getCategories call keeps
     * showing the previous result until a new Ok or Error arrives.
     */
    var categoriesLD by mutableStateOf<UiState<List<CategoriesResponse>>>(UiState.Loading)

    fun getCategories() = viewModelScope.launch {
        mainRepository.getRemoteCategories().collect {
            // Emissions that are neither Ok nor Error are ignored, and a null data list becomes an
            // empty Success rather than an error; a missing error message falls back to an empty
            // string.
            if (it is ApiResult.Ok) {
                categoriesLD = UiState.Success(it.body.data.orEmpty())
            } else if (it is ApiResult.Error) {
                categoriesLD = UiState.Error(it.exception.code(), it.bodyError.message ?: "")
            }
        }
    }

    fun getCategoryPageByIndexLD(): MutableLiveData<ApiResult<ApiResponse<PageResponse>>> =
        categoryPageByIndexLD


    fun getCustomCategoryList(categoryId: Int, page: Int, pageSize: Int) =
        viewModelScope.launch {
            mainRepository.getCustomCategoryList(categoryId, page, pageSize).collect {
                // Each emission overwrites the previous value, and setting value directly is
                // allowed because viewModelScope runs on the main thread.
                customCategoryListLD.value = it
            }
        }

    fun getCustomCategoryListLD(): MutableLiveData<ApiResult<ListResponse<CategoryListResponse>>> =
        customCategoryListLD

    fun getLoadMoreCategoryItemLD(): MutableLiveData<ApiResult<ListResponse<LoadMoreItemMainPage>>> =
        loadMoreCategoryItemLD


    fun getMorePageItems(categoryId: Int, page: Int, pageSize: Int) = viewModelScope.launch {
        mainRepository.getMorePageItems(categoryId, page, pageSize).collect {
            // Holds only the latest page's result, so observers must append items themselves
            // rather than expect an accumulated list.
            loadMoreCategoryItemLD.value = it
        }
    }

    /**
     * Publishes into the LiveData returned by getCategoryPageByIndexLD.
     */
    fun getPageIndex(pageIndex: Int) = viewModelScope.launch {
        mainRepository.getPageItems(pageIndex).collect {
            categoryPageByIndexLD.value = it
        }
    }

}
