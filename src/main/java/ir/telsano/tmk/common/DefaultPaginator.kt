package ir.telsano.tmk.common

import app.remote.response.ListResponse
import ir.telsano.tmk.utils.network.ApiResult

/**
 * Loads a paged list one page at a time. [loadNextItems] asks [onRequest] for the page of the
 * current key; the items of a successful answer go to [onSuccess] with the next key, any other
 * answer goes to [onError] with its message. A call made while a page is loading does nothing.
 */
class DefaultPaginator<Key, Item>(
    private val initialKey: Key,
    private val onLoadUpdated: (Boolean) -> Unit,
    private val onRequest: suspend (nextKey: Key) -> ApiResult<ListResponse<Item>>,
    private val getNextKey: suspend (List<Item>) -> Key,
    private val onError: suspend (String?) -> Unit,
    private val onSuccess: suspend (items: List<Item>, newKey: Key) -> Unit
) {
    private var currentKey = initialKey
    private var isMakingRequest = false

    suspend fun loadNextItems() {
        if (isMakingRequest) return
        isMakingRequest = true
        onLoadUpdated(true)
        val result = onRequest(currentKey)
        isMakingRequest = false
        when (result) {
            is ApiResult.Ok -> {
                if (result.body.success) {
                    val items = result.body.data ?: emptyList()
                    currentKey = getNextKey(items)
                    onSuccess(items, currentKey)
                } else {
                    onError(result.body.message)
                }
            }
            is ApiResult.Error -> onError(result.bodyError.message)
            is ApiResult.Exception -> onError(result.exception.message)
        }
        onLoadUpdated(false)
    }
}
