package ir.telsano.tmk.ui.kids.bookmarks

import androidx.lifecycle.viewModelScope
import app.model.MediaItem
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import repository.MainRepository
import repository.ProfileRepository

/**
 * BookMarkViewModel : ViewModel which is responsible for loading two tabs data source. "Movies" and "Series" tabs are loaded here.
 * @property mainRepository an instance of MainRepository to load tabs data source.
 */
class BookMarkViewModel(
    private val mainRepository: MainRepository,
    private val profileRepository: ProfileRepository
) : ErrorViewModel() {
    private val _bookmarkMoviesFlow = MutableStateFlow<List<MediaItem>>(emptyList())
    private val _bookmarkSeriesFlow = MutableStateFlow<List<MediaItem>>(emptyList())
    val bookmarkMoviesFlow: StateFlow<List<MediaItem>> = _bookmarkMoviesFlow
    val bookmarkSeriesFlow: StateFlow<List<MediaItem>> = _bookmarkSeriesFlow
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading
    var endReached = false
    private var currentPage = 1
    private val pageSize = 20
    private var currentTabIndex = 1
    /**
     * Holds the login state read at construction until refreshLogin is called.
     */
    val isLogin = MutableStateFlow(profileRepository.isLoggedIn())

    /**
     * fetchBookmarkMovies : This function Get list of Bookmarked[MediaItem] and manages it in _bookmarkMoviesFlow.
     */
    private fun fetchBookmarkMovies(page: Int, pageSize: Int) {
        // Set before launching so that onTabSelected refuses a second request until the first
        // emission arrives.
        _isLoading.value = true
        viewModelScope.launch {
            mainRepository.getBookMarkList("movies", page, pageSize, true)
                .collect { apiResult ->
                    _isLoading.value = false
                    when (apiResult) {
                        is ApiResult.Ok -> {
                            // Advances on every Ok response, even when the body reports failure.
                            currentPage++
                            if (apiResult.body.isSuccess) {
                                apiResult.body.data?.let { mediaItems ->
                                    endReached = mediaItems.isEmpty()
                                    // Page 1 starts a fresh list; later pages append to what is
                                    // already shown.
                                    var currentList = if (page == 1) emptyList() else _bookmarkMoviesFlow.value

                                    // An empty later page emits nothing, so the flow keeps its
                                    // previous list; page 1 always emits, so an empty one clears it.
                                    if (mediaItems.isNotEmpty() || page == 1) {
                                        // A new list is built because the StateFlow only emits
                                        // when the value differs by equality, and an in-place
                                        // change would compare equal.
                                        val list = currentList.toMutableList()
                                        list.addAll(mediaItems)
                                        currentList = list
                                        _bookmarkMoviesFlow.emit(currentList)
                                    }
                                }
                            } else {
                                postError(message = apiResult.body.message)
                            }
                        }
                        is ApiResult.Error -> postError(apiResult.response.code, apiResult.bodyError.message ?: "")
                        is ApiResult.Exception -> postException(apiResult.exception)
                    }
                }
        }
    }

    /**
     * fetchBookmarkSeries : This function Get list of Bookmarked[MediaItem] and publish it in _bookmarkSeriesFlow.
     */
    private fun fetchBookmarkSeries(page: Int, pageSize: Int) {
        _isLoading.value = true
        viewModelScope.launch {
            mainRepository.getBookMarkList("series", page, pageSize, true)
                .collect { apiResult ->
                    _isLoading.value = false
                    when (apiResult) {
                        is ApiResult.Ok -> {
                            currentPage++
                            if (apiResult.body.isSuccess) {
                                apiResult.body.data?.let { mediaItems ->
                                    endReached = mediaItems.isEmpty()
                                    var currentList = if (page == 1) emptyList() else _bookmarkSeriesFlow.value

                                    if (mediaItems.isNotEmpty() || page == 1) {
                                        val list = currentList.toMutableList()
                                        list.addAll(mediaItems)
                                        currentList = list
                                        _bookmarkSeriesFlow.emit(currentList)
                                    }
                                }
                            } else {
                                this@BookMarkViewModel.postError(message = apiResult.body.message)
                            }
                        }
                        is ApiResult.Error -> postError(apiResult.response.code, apiResult.bodyError.message ?: "")
                        is ApiResult.Exception -> postException(apiResult.exception)
                    }
                }
        }
    }

    /**
     * onTabSelected : Calls either fetchBookmarkMovies() Or fetchBookmarkSeries().
     */
    fun onTabSelected(tabIndex: Int, page: Int = currentPage) {
        if (!_isLoading.value) {
            // Once a page comes back empty, further calls for the same tab are ignored; switching
            // tabs or asking for page 1 (the list afresh) always fetches, since endReached and
            // currentPage are shared by both tabs.
            if (!endReached || tabIndex != currentTabIndex || page == 1) {
                // With the default argument this re-requests currentPage, which each Ok response
                // has already advanced: after page 1 loads, the next call fetches page 2 of 20
                // items.
                currentPage = page
                currentTabIndex = tabIndex
                // Any other index still updates currentTabIndex and currentPage but fetches
                // nothing.
                when (tabIndex) {
                    1 -> fetchBookmarkMovies(page, pageSize)
                    2 -> fetchBookmarkSeries(page, pageSize)
                }
            }
        }
    }

    /**
     * refreshLogin : fetches the isLoggedIn value from profileRepository, keeps it updated on [isLogin]
     */
    fun refreshLogin() {
        isLogin.value = profileRepository.isLoggedIn()
    }
}
