package app.kids.detail

// Applies the selector to the item found at the given list index.
class IndexedKeyMapper(
    private val keySelector: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Index must lie within items, or the list lookup throws.
        return keySelector.invoke(items[index])
    }
}
