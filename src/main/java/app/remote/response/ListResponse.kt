package app.remote.response

/**
 * The envelope around a list result; data, list and items are the same list.
 */
class ListResponse<T> : ApiResponse<List<T>>() {
    val list: List<T>? get() = data
    val items: List<T>? get() = data
    fun isValid(): Boolean = success
}
