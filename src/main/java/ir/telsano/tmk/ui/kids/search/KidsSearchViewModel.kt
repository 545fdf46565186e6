/*
 * Pages through kid-only search results and appends each page to a LiveData list that the UI
 * observes. fromIndex is sent as the page offset and moves forward only after a successful
 * response. The total hit count is taken from the first successful response that reports it.
 * search never resets the offset or the list; only clearResults does.
 */
package ir.telsano.tmk.ui.kids.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.SearchResults
import app.model.SearchiaResponse
import app.search.SearchRepository
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.models.FilterModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.launch

class KidsSearchViewModel(private val searchRepository: SearchRepository) : ErrorViewModel() {

    /**
     * Total hit count; 0 means not yet known, and it caps how far fromIndex can grow.
     */
    private var _totalResults: Int = 0
    private var fromIndex: Int = 0
    private var queryId: String? = null
    private val _searchResult: MutableLiveData<List<SearchResults>?> = MutableLiveData()
    val endReached = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    var query: String = ""

    // Moves to the next page of 20 results while more are available
    private fun advanceFromIndex() {
        // With a total of 45 the offset goes 0, 20, 40, 60 and then stops, since 60 is not below
        // 45.
        if (fromIndex < _totalResults)
            fromIndex += 20
    }

    fun clearResults() {
        _totalResults = 0
        fromIndex = 0
        _searchResult.value = listOf()
    }

    /**
     * True only while the list value is null and the offset is 0; clearResults sets an empty list,
     * not null.
     */
    fun hasNoResults(): Boolean {
        return searchResultLiveData.value == null && fromIndex == 0
    }

    val searchResultLiveData: LiveData<List<SearchResults>?>
        get() = _searchResult

    fun search(
        query: String = "",
        previousQueryId: String? = null,
        filterModel: FilterModel? = null,
    ) = viewModelScope.launch {
        this@KidsSearchViewModel.query = query
        isLoading.value = true
        try {
        searchRepository.requestSearchIa(
            query = query,
            page = fromIndex,
            cacheResults = false,
            isKid = true
        ).value?.let { body ->
            when (body) {
                is ApiResult.Ok<SearchiaResponse> -> {
                    isLoading.value = false
                    // Any other status, like any non-Ok result, leaves the offset, total and list
                    // unchanged.
                    if (body.body.statusType == "SUCCESS") {
                        queryId = body.body.entity?.queryId
                        val currentData = _searchResult.value
                        val newData = body.body.entity?.results
                        newData?.let {
                            endReached.value = it.isEmpty()
                            // A null or empty current list is replaced by the page; otherwise a
                            // copy gets the page appended, so a new list is emitted.
                            _searchResult.value =
                                if (currentData.isNullOrEmpty()) newData else currentData.toMutableList()
                                    .apply {
                                        addAll(newData)
                                    }
                        }
                        // Read only while still 0, so later pages keep the first total until
                        // clearResults.
                        if (_totalResults == 0) {
                            body.body.entity?.totalHits?.let {
                                _totalResults = it.toInt()
                            }
                        }
                        // Runs only after a SUCCESS response, so a failed page is requested again
                        // at the same offset.
                        advanceFromIndex()
                    }
                }
                else -> Unit
            }
        }
        } finally {
            // Runs even when the request throws or the coroutine is cancelled.
            isLoading.value = false
        }
    }

}
