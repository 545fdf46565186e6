package listener

/** Scroll state of a paged home section (0 = idle). */
interface SectionListener {
    fun onPageScrollStateChanged(state: Int)
}
