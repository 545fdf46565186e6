package markers

/** Told when playback reaches a credits marker. */
interface MarkerListener {
    /** The opening credits start: offer to skip them. */
    fun showSkipTitration()

    /** The opening credits end. */
    fun hideSkipTitration()

    /** The movie's end credits start. */
    fun onEpisodeClick()
}
