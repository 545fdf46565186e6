package filter

/** Click callbacks of CountryAdapter. */
interface CountryListeners {
    interface CountryClickListener {
        /** [itemViewType] is the clicked position, [title] the record's label. */
        fun onCountryClick(itemViewType: Int, title: String) {}
    }
}
