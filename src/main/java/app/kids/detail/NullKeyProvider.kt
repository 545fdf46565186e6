package app.kids.detail

// Default content type for list items: none.
object NullKeyProvider : (Any?) -> Any? {
    /**
     * Ignores the item, so every item gets the same null result.
     */
    override fun invoke(item: Any?): Any? = null
}
