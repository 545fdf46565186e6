/*
 * Loads home-screen data for a Compose UI from the main and profile repositories. Each loader
 * launches a coroutine in viewModelScope that collects a repository flow into a private
 * MutableLiveData, which is read through a LiveData getter. Watched history works differently: a
 * paginator fetches it page by page and folds the results into Compose state. Login and settings
 * queries go straight to the profile repository.
 */
package ir.telsano.tmk.ui.main.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import ir.telsano.tmk.common.DefaultPaginator
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.ui.main.myFilms.WatchedHistoryState
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.model.Cast
import app.model.MediaItem
import app.model.MovieInfo
import app.model.PageResponse
import repository.MainRepository
import repository.ProfileRepository
import app.remote.response.ApiResponse
import app.remote.response.ListResponse

class MainViewModel(
    private val mainRepository: MainRepository,
    private val profileRepository: ProfileRepository
) : ErrorViewModel() {

    private val _pageIndex = MutableLiveData<ApiResult<ApiResponse<PageResponse>>>()
    private val _bookmarks = MutableLiveData<ApiResult<ListResponse<MediaItem>>>()
    private val _bookmarkCast = MutableLiveData<ApiResult<ListResponse<Cast>>>()
    private val _watchHistory = MutableLiveData<ApiResult<ListResponse<MediaItem>>>()
    private val _addWatch = MutableLiveData<ApiResult<ApiResponse<MovieInfo>>>()
    private val _items = MutableStateFlow<List<MediaItem>>(emptyList())
    val items: StateFlow<List<MediaItem>> = _items

    /**
     * Observable Compose state; the paginator callbacks replace it through copy() so that each
     * change notifies readers.
     */
    var watchedHistoryState by mutableStateOf(WatchedHistoryState())

    /**
     * initialKey is read once, when the object is built. Each request takes only the first
     * emission of getHistoryList at a page size of 20. getNextKey gives the stored page plus one,
     * so page 1 gives 2. A successful result appends items, sets the new page and marks the end
     * when a page comes back empty. A null error message is stored as an empty string.
     */
    private val watchedHistoryPaginator = DefaultPaginator(
        initialKey = watchedHistoryState.page,
        onLoadUpdated = {
            watchedHistoryState = watchedHistoryState.copy(isLoading = it)
        },
        onRequest = { nextCount ->
            mainRepository.getHistoryList(nextCount, 20).first()
        },
        getNextKey = {
            watchedHistoryState.page + 1
        },
        onError = {
            watchedHistoryState = watchedHistoryState.copy(error = it ?: "")
        },
        onSuccess = { items, newKey ->
            watchedHistoryState = watchedHistoryState.copy(
                items = watchedHistoryState.items + items,
                endReached = items.isEmpty(),
                page = newKey
            )
        }
    )

    /**
     * Each call starts a new coroutine that asks the paginator for one more page.
     */
    fun loadNextWatchedHistoryItems() {
        viewModelScope.launch {
            watchedHistoryPaginator.loadNextItems()
        }
    }

    /**
     * Returns the Job so the caller can cancel collection. Every emission overwrites the previous
     * value.
     */
    fun getBookMarkCastList(type: String, pageIndex: Int, pageSize: Int): Job {
        return viewModelScope.launch {
            mainRepository.getBookMarkCastList(type, pageSize, pageIndex).collect {
                _bookmarkCast.value = it
            }
        }
    }

    fun getBookMarkList(type: String, pageSize: Int, pageIndex: Int): Job {
        return viewModelScope.launch {
            mainRepository.getBookMarkList(type, pageSize, pageIndex).collect {
                _bookmarks.value = it
            }
        }
    }

    fun hasProfile() = profileRepository.isLoggedIn()

    fun getProfile() = profileRepository.getUserSettings()


    /**
     * Fills the watch-history LiveData from getHistoryList and leaves the paginator state
     * untouched.
     */
    fun getCustomCategoryList(pageSize: Int, page: Int): Job {
        return viewModelScope.launch {
            mainRepository.getHistoryList(page, pageSize).collect {
                _watchHistory.value = it
            }
        }
    }

    fun getBookmarkCast(): LiveData<ApiResult<ListResponse<Cast>>> = _bookmarkCast

    fun getWatchHistory(): LiveData<ApiResult<ListResponse<MediaItem>>> = _watchHistory

    fun getBookmarks(): LiveData<ApiResult<ListResponse<MediaItem>>> = _bookmarks

    fun getPageIndex(pageIndex: Int): Job {
        return viewModelScope.launch {
            mainRepository.getPageItems(pageIndex).collect {
                _pageIndex.value = it
            }
        }
    }

    /**
     * Returns true when no result has arrived yet, on Error or Exception, or when Ok carries a
     * null or empty inner list. Any other result gives false.
     */
    fun isPageIndexEmpty() =
        when (val result = _pageIndex.value) {
            is ApiResult.Ok -> result.body.data?.data.isNullOrEmpty()
            is ApiResult.Error -> true
            is ApiResult.Exception -> true
            null -> true
            else -> false
        }

    fun getPageIndexLiveData(): LiveData<ApiResult<ApiResponse<PageResponse>>> = _pageIndex


}
