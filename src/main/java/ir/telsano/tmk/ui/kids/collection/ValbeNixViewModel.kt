/*
 * Loads a category's media items page by page and publishes them as state flows for the collection
 * screen. Each getCollections call collects the repository flow, stores the category, appends the
 * page to the accumulated items and advances currentPage, while a first-page load clears what came
 * before. Failures go to the ErrorViewModel handlers while the current list is published again.
 */
package ir.telsano.tmk.ui.kids.collection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.model.Category
import app.model.MediaItem
import repository.CategoryRepository

class ValbeNixViewModel(
    private val categoryRepository:  CategoryRepository
) : ErrorViewModel() {

    private var _categoryState = MutableStateFlow<Category?>(null)
    val categoryState: StateFlow<Category?> = _categoryState

    private var _itemListState = MutableStateFlow<UiState<List<MediaItem>>>(UiState.Loading)
    val itemListState: StateFlow<UiState<List<MediaItem>>> = _itemListState

    private var currentPage = 1
    var endReached = MutableLiveData<Boolean>()
        private set

    var items: List<MediaItem> = emptyList()
        private set

    /**
     * Without a page argument the next page is fetched, because currentPage is incremented after
     * each successful page; after pages 1 and 2 it is 3.
     */
    fun getCollections(categoryId: Int, page: Int = currentPage) = viewModelScope.launch {
        currentPage = page
        // 20 items per page
        categoryRepository.getMorePageItems(categoryId, page, 20).collect { result ->
            when (result) {
                is ApiResult.Ok -> {
                    val data = result.body.data?.getOrNull(0)?.data
                    // Only an empty item list marks the end; a null body, data or item list gives
                    // false, so paging does not stop.
                    endReached.setValue(data?.items?.isEmpty() == true)
                    _categoryState.value = data?.category

                    // Reloading page 1 drops earlier results so they are not duplicated.
                    if (page == 1 && items.isNotEmpty()) 
                        items = emptyList()
                    currentPage++
                    items = items + (data?.items ?: emptyList())
                    _itemListState.value = UiState.Success(items)
                }
                // The base fragment shows the failure. The items already loaded are published
                // again, so the grid stops loading and keeps what it shows.
                is ApiResult.Error -> {
                    postError(result.response.code, result.bodyError.message ?: "")
                    _itemListState.value = UiState.Success(items)
                }
                is ApiResult.Exception -> {
                    postException(result.exception)
                    _itemListState.value = UiState.Success(items)
                }
            }
        }
    }
}
