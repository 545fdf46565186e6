/*
 * Records a like or unlike for a movie through the series view model, then mirrors it in the shown
 * episode list. The episode is found by season and episode index in reversedSeasonList, its
 * isLiked flag set, and that adapter row refreshed.
 */
package ir.telsano.tmk.ui.seriesDetails

import app.model.MovieDetailResponse

internal class MovieStateUpdater(
    private val liked: Boolean,
    private val fragment: SeriesDetailFragment,
    private val movie: MovieDetailResponse,
    private val seasonIndex: Int,
    private val episodeIndex: Int
) : () -> Unit {
    override fun invoke() {
        if (!liked) {
            // The type argument "movies" is passed as a fixed string on both branches.
            fragment.getSeriesDetailsViewModel().disLike(movie.id, "movies")
        } else {
            fragment.getSeriesDetailsViewModel().addLike(movie.id, "movies")
        }
        // getOrNull yields null for an out-of-range index or null list, so no flag is set.
        val mainMovie =
            fragment.reversedSeasonList?.getOrNull(seasonIndex)?.episodes?.getOrNull(episodeIndex)
        mainMovie?.isLiked = if (liked) 1 else 0
        // The row is still notified when mainMovie is null, with a null payload.
        fragment.episodesAdapter?.notifyItemChanged(
            episodeIndex,
            mainMovie
        )
    }
}
