package filter

/** Click callbacks of GenreAdapter. */
interface GenreListeners {
    interface GenreClickListener {
        /** [itemViewType] is the clicked position, [title] the record's label. */
        fun onGenreClick(itemViewType: Int, title: String) {}
    }
}
