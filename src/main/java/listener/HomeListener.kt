package listener

/** A home list cell that opens a link. */
interface HomeListener {
    fun onItemClick(position: Int, url: String)
}
