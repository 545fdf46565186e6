package app.kids.detail

// Content type lookup for list items: reads the item, all items share the null content type
fun ListItemAccessor(list: List<*>): (Int) -> Any? {
    // Indexing still throws for an index outside the list.
    return { index ->
        list[index]
        null
    }
}
