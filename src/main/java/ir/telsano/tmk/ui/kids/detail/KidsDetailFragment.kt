/*
 * Shows a kids' detail page as either a series or a movie screen, chosen from the navigation
 * arguments read in onViewCreated. The Compose content is drawn through BaseFragmentCompose, and
 * each branch gets its own fragment-scoped view model plus callbacks for back, play and error
 * messages. Play starts PlayerActivity only when the matching view model reports a login, and
 * otherwise opens LoginActivity. When the series view model signals the all-episodes click, its
 * response is copied into the activity-scoped view model before navigating, so the next screen
 * finds it there.
 */
package ir.telsano.tmk.ui.kids.detail

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.model.Season
import app.model.SeriesDetailResponse
import app.kids.detail.KidsSeriesDetailScreen
import moviescreen.KidsMovieDetailScreen
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.exoplayer.PlayerActivity
import ir.telsano.tmk.ui.kids.detail.episodes.KidsSeasonListViewModel
import ir.telsano.tmk.ui.kids.detail.movie.KidsMovieDetailsViewModel
import ir.telsano.tmk.ui.kids.detail.series.KidsSeriesDetailsViewModel
import navutils.navigateToSelf
import ir.telsano.tmk.common.BaseFragmentCompose
import kids.detail.compose.DetailNavigation

class KidsDetailFragment : BaseFragmentCompose() {

    /**
     * Both fields keep their defaults until onViewCreated reads the arguments; everything that
     * branches on them relies on that having run first.
     */
    private var isSeries: Boolean = false
    private var mediaId: Int = 0

    // Shared with the activity so the season list survives across detail screens
    private val seasonListViewModel by activityViewModels<KidsSeasonListViewModel>()

    private val seriesViewModel by viewModels<KidsSeriesDetailsViewModel>()
    private val movieViewModel by viewModels<KidsMovieDetailsViewModel>()

    // The activity's one, which the all-episodes screen reads
    private val allEpisodesViewModel by activityViewModels<KidsSeriesDetailsViewModel>()

    // State for series details
    private var seriesDetailResponse: SeriesDetailResponse? = null
    private var reversedSeasonList: List<Season>? = null

    /**
     * Picks the error source by type, so before onViewCreated sets isSeries it returns
     * movieViewModel.
     */
    override fun getErrorViewModel(): ErrorViewModel {
        return if (isSeries) seriesViewModel else movieViewModel
    }

    @Composable
    override fun MainContent() {
        // For example, arguments mediaId=42 and isSeries=true draw the series screen for id 42;
        // isSeries=false draws the movie screen for the same id.
        if (isSeries) {
            KidsSeriesDetailScreen(
                id = mediaId,
                isSeries = isSeries,
                viewModel = seriesViewModel,
                kidsSeasonListViewModel = seasonListViewModel,
                onBackPressed = {
                    findNavController().navigateUp()
                },
                onPlayClick = { seasonId ->
                    if (seriesViewModel.isLoggedIn()) {
                        // The id handed to the lambda is passed on as the episode id, not as a
                        // season id.
                        PlayerActivity.startEpisode(
                            context = requireContext(),
                            episodeId = seasonId,
                        )
                    } else {
                        startLoginActivity()
                    }
                },
                itemClick = { msg, actionRetry ->
                    navigateToSelf(
                        this@KidsDetailFragment,
                        R.id.action_kidsDetailFragment_self,
                        msg,
                        actionRetry,
                    )
                },
            )
        } else {
            KidsMovieDetailScreen(
                mediaId = mediaId,
                isSeries = isSeries,
                viewModel = movieViewModel,
                onBackAction = {
                    findNavController().navigateUp()
                },
                onPlayAction = { seasonId ->
                    if (
                        movieViewModel.isLoggedIn()
                    ) {
                        // The movie branch passes the lambda's id as the movie id.
                        PlayerActivity.startMovie(
                            context = requireContext(),
                            movieId = seasonId,
                        )
                    } else {
                        startLoginActivity()
                    }
                },
                onMessageError =
                { msg, actionRetry ->
                    navigateToSelf(
                        this@KidsDetailFragment,
                        R.id.action_kidsDetailFragment_self,
                        msg,
                        actionRetry,
                    )
                },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or a missing key both yield 0 and false, because getInt and getBoolean
        // default to those values.
        mediaId = arguments?.getInt("mediaId") ?: 0
        isSeries = arguments?.getBoolean("isSeries") ?: false

        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // The response is assigned before navigate so it is already in place when the destination
        // reads it.
        seriesViewModel.allEpisodeOnClick.observe(viewLifecycleOwner) {
            allEpisodesViewModel.seriesResponse = seriesViewModel.seriesResponse
            findNavController().navigate(DetailNavigation.navigationAction())
        }
    }

    /**
     * Both play callbacks come here when the user is not logged in.
     */
    private fun startLoginActivity() {
        LoginActivity.start(requireContext())
    }
}
