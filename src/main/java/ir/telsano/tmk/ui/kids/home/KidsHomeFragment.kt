/*
 * Hosts the kids home Compose screen and turns its callbacks into navigation. Item taps open the
 * detail screen, "more" taps open a collection by category id, exit finishes the activity, and
 * banner URLs are parsed into one of those two destinations. One fragment-scoped view model is
 * both the screen's data source and the error view model the base class asks for.
 */
package ir.telsano.tmk.ui.kids.home

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel
import ui.kids.home.KidsHomeHiltFragment
import ui.kids.home.KidsHomeScreen
import navigation.navigateToCollection
import navigation.navigateToDetail

class KidsHomeFragment : KidsHomeHiltFragment() {
    private val homeViewModel by viewModels<KidsHomeViewModel>()

    @Composable
    override fun MainContent() {
        KidsHomeScreen(
            viewModel = homeViewModel,
            exitClick = { activity?.finish() },
            itemClick = { itemId, isSeries ->
                navigateToDetail(R.id.action_nav_kid_home_to_kidsDetailFragment, itemId, isSeries)
            },
            bannerClick = { url -> handleDeepLink(url) },
            moreClick = { categoryId ->
                navigateToCollection(R.id.action_nav_kid_home_to_valbeNixFragment, categoryId)
            }
        )
    }

    override fun getErrorViewModel(): ErrorViewModel = homeViewModel

    // Routes a deep link to the matching detail or collection screen.
    private fun handleDeepLink(id: String) {
        // Branches are checked in order on plain substrings, so a URL containing both "movies" and
        // "series" takes the movie branch, and a URL matching none does nothing.
        when {
            id.contains("movies") -> {
                // Everything after the first "movies/", up to any query or trailing slash, is parsed
                // as the id. If that is not a number, or there is no "movies/", nothing happens.
                val movieId = id.split("movies/").getOrNull(1)
                movieId?.substringBefore('?')?.trimEnd('/')?.toIntOrNull()?.let { navigateToDetail(R.id.action_nav_kid_home_to_kidsDetailFragment, it, false) }
            }
            id.contains("series") -> {
                // For example, "app/series/42/?x=1" splits to "42/?x=1", becomes "42/" and then
                // "42", and opens detail for 42 with isSeries true.
                val seriesId = id.split("series/").getOrNull(1)
                seriesId?.substringBefore('?')?.trimEnd('/')?.toIntOrNull()?.let { navigateToDetail(R.id.action_nav_kid_home_to_kidsDetailFragment, it, true) }
            }
            id.contains("videos") -> {
                val params = arrayListOf<String>()
                // Only the text before the first "&" is searched, so for
                // "videos?category_id=7&page=2" the value 7 opens that collection, but a
                // category_id placed after an "&" is never found.
                val episodeId = id.split("&").toTypedArray().getOrNull(0)
                val s = episodeId?.split("category_id=")?.getOrNull(1)
                s?.toIntOrNull()?.let { navigateToCollection(R.id.action_nav_kid_home_to_valbeNixFragment, it) }
            }
            id.contains("category") -> {
                // A link mentioning "movies", "series" or "videos" anywhere never reaches this
                // branch.
                val categoryId = id.split("category/").getOrNull(1)
                categoryId?.substringBefore('?')?.trimEnd('/')?.toIntOrNull()?.let { navigateToCollection(R.id.action_nav_kid_home_to_valbeNixFragment, it) }
            }
        }
    }
}
