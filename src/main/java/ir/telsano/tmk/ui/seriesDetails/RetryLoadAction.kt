/*
 * When invoked, reloads by calling playSeriesById with the fragment's defaultSeriesId.
 */
package ir.telsano.tmk.ui.seriesDetails

internal class RetryLoadAction(private val fragment: SeriesDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.playSeriesById(fragment.defaultSeriesId)
    }
}
