/*
 * Shows all episodes of a kids series, grouped by season, over a poster with a gradient, a toolbar
 * and a season selector. MainContent reads the seasons and poster from the season view model and
 * the title from the details view model. It keeps the chosen season's episodes in Compose state,
 * and picking a season in the row swaps that state through getSeasonEpisodes. Tapping an episode
 * goes through onEpisodeClicked, which blocks coming-soon items, sends logged-out users to login,
 * or starts playback. Like toggles change the episode object and call the details view model.
 */
package ir.telsano.tmk.ui.kids.detail.episodes

import android.content.Intent
import androidx.navigation.fragment.findNavController
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import coil.compose.AsyncImage
import app.utils.AppUtils
import composables.CustomToolbarScreen
import composables.RightToLeftLayout
import ir.telsano.tmk.common.BaseFragmentCompose
import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.exoplayer.PlayerActivity
import ir.telsano.tmk.ui.kids.detail.series.KidsSeriesDetailsViewModel
import kids.detail.compose.KidsEpisodeItem
import kids.detail.compose.KidsSeasonsLazyRow
import theme.appBarBackgroundColor
import theme.appBarGradientColor
import enums.ErrorType
import app.model.MovieDetailResponse
import app.model.Season

class KidsAllEpisodesFragment : BaseFragmentCompose() {
    /**
     * Both view models are scoped to the activity, so this fragment shares their instances and
     * data with other fragments of the same activity.
     */
    private val viewModel by activityViewModels<KidsSeriesDetailsViewModel>()
    private val seasonViewModel by activityViewModels<KidsSeasonListViewModel>()
    /**
     * Holds the episodes last passed to EpisodeLazyColumn and is cleared and refilled each time
     * that function composes.
     */
    private val episodes = ArrayList<MovieDetailResponse>()

    @Composable
    override fun MainContent() {
        // The initializer runs only on first composition, with season index 0. If seasonList is
        // empty then, the list stays empty until a season is picked.
        val selectedEpisodes = remember { mutableStateOf(getSeasonEpisodes(0)) }
        RightToLeftLayout {
            val poster = seasonViewModel.poster
            val seasonList = seasonViewModel.seasonList
            val movieDetailList = selectedEpisodes.value
            val movieDetail = viewModel.seriesResponse
            // A null series response gives an empty title instead of failing.
            KidsAllEpisodesScreen(poster, seasonList, movieDetail?.titleFa ?: "", movieDetailList) { seasonIndex ->
                selectedEpisodes.value = getSeasonEpisodes(seasonIndex)
            }
        }
    }

    /**
     * Poster with a gradient overlay, toolbar, season row and the episodes of the selected season
     */
    @Composable
    private fun KidsAllEpisodesScreen(
        url: String,
        seasonList: List<Season>,
        title: String,
        allEpisodes: List<MovieDetailResponse>,
        onSelectSeason: (seasonIndex: Int) -> Unit
    ) {
        // Tracks the highlighted season separately from MainContent's episode state. Both start at
        // 0, and onSeasonSelect updates both, so they stay in step.
        val selectedSeason = remember { mutableStateOf(0) }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(appBarBackgroundColor()),
            contentAlignment = Alignment.TopStart
        ) {
           // FillBounds stretches the poster to full width and 450 dp height without keeping its
           // aspect ratio.
           AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth().height(450.dp)
                    .background(color = Color.LightGray.copy(alpha = 0.1f)),
                contentScale = ContentScale.FillBounds
            )
            // Has the same size as the poster and is drawn after it, so the gradient lies on top
            // and fades from the app bar gradient color to white.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(450.dp)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                appBarGradientColor(),
                                Color.White
                            )
                        )
                    )
            )
            // Drawn last inside the Box, so the toolbar, season row and list overlay the poster
            // area.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CustomToolbarScreen(
                    title,
                    backgroundColor = Color.Transparent,
                    onBackClick = {
                        // The kids screens sit in the NavHostFragment, not on the activity's back stack.
                        findNavController().popBackStack()
                    }
                )
                Spacer(modifier = Modifier.padding(2.dp))
                // A tap first moves the highlight and then asks the caller to load that season's
                // episodes.
                KidsSeasonsLazyRow(
                    selectedSeason.value,
                    onSeasonSelect = {
                        selectedSeason.value = it
                        onSelectSeason(it)
                    },
                    seasons = seasonList,
                    backgroundColor = Color.Gray.copy(alpha = 0.5f),
                    unselectedTextColor = Color.White,
                )
                EpisodeLazyColumn(allEpisodes)
            }
        }
    }

    /**
     * Vertical list of the given episodes; a copy of them is kept in [KidsAllEpisodesFragment.episodes]
     */
    @Composable
    fun EpisodeLazyColumn(episodes: List<MovieDetailResponse>) {
        // This side effect runs during composition, so the field always mirrors the list from the
        // latest recomposition.
        this.episodes.clear()
        this.episodes.addAll(episodes)
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Items are keyed only by position. Each row reads episodes[index] from the list
            // passed in on this composition.
            items(episodes.size) { index ->
                Spacer(modifier = Modifier.padding(10.dp))
                KidsEpisodeItem(
                    episode = episodes[index],
                    index = index,
                    { onEpisodeClicked(episodes[index]) },
                    { value ->
                        if (value) {
                            // Marks the episode object in place before asking the view model to
                            // record the like with the "movies" type. The else branch mirrors this
                            // with 0 and disLike.
                            episodes[index].isLiked = 1
                            viewModel.addLike(episodes[index].id, "movies")
                        } else {
                            episodes[index].isLiked = 0
                            viewModel.disLike(episodes[index].id, "movies")
                        }
                    }
                )
            }
        }
    }

    /**
     * getOrNull turns an out-of-range index into an empty list. For example, position 3 with two
     * seasons yields emptyList() instead of throwing.
     */
    private fun getSeasonEpisodes(position: Int): List<MovieDetailResponse> {
        val seasonList = seasonViewModel.seasonList
        return seasonList.getOrNull(position)?.episodes ?: emptyList()
    }

    /**
     * The coming-soon check comes first, so a logged-out user tapping such an episode sees the
     * toast, not the login screen.
     */
    private fun onEpisodeClicked(episode: MovieDetailResponse) {
        if (episode.isComingSoon == true) {
            AppUtils.showToast(requireContext(), getString(R.string.coming_soon_error))
        } else if (!viewModel.isLoggedIn()) {
            navigateToLogin()
        } else {
            // A null last-watched second becomes 0L, so playback starts from the beginning.
            playEpisode(episode.id, episode.userWatchedLastSecond ?: 0L)
        }
    }

    /**
     * The series details view model serves as this fragment's error source for the base class.
     */
    override fun getErrorViewModel(): ErrorViewModel {
        return viewModel
    }

    private fun playEpisode(episodeId: Int, watchedTime: Long) {
        PlayerActivity.startMovie(requireContext(), episodeId, watchedTime)
    }

    private fun navigateToLogin() {
        AppUtils.showToast(requireContext(), getString(R.string.please_login))
        val intent = Intent(requireActivity(), LoginActivity::class.java)
        // Tells LoginActivity, under the "startPage" extra, which error type led to the login.
        intent.putExtra("startPage", ErrorType.MEDIA.value)
        startActivity(intent)
    }

    /**
     * Builds one season holding three sample episodes, the third with like = 1, and shows the
     * screen with a literal title.
     */
    @Composable
    @Preview
    private fun Preview() {
        val seasonList = ArrayList<Season>()
        val episodes = arrayListOf(
            MovieDetailResponse(
                id = 0,
                userWatchedLastSecond = 0L,
                episodeLength = 10
            ),
            MovieDetailResponse(
                id = 0,
                userWatchedLastSecond = 0L,
                episodeLength = 10
            ), MovieDetailResponse(
                id = 0,
                userWatchedLastSecond = 0L,
                episodeLength = 10,
                like = 1
            )
        )
        seasonList.add(Season(episodes))
        RightToLeftLayout {
            KidsAllEpisodesScreen("", seasonList, "نام سریال", episodes) {
            }
        }
    }

}
