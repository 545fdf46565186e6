/*
 * Starts the detail and similar-titles loads once, then observes the view model's LiveData for
 * both. When the detail is Ok, it maps the movie into a MediaDetailModel and gives
 * KidsDetailContent callbacks that forward likes and bookmarks to the view model. An Error shows a
 * network message once per result, an Exception goes to AppUtils.getErrorMessage, and null
 * (nothing loaded yet) draws nothing.
 */
package moviescreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import app.kids.detail.KidsDetailContent
import app.kids.detail.mapUserRankToBoolean
import app.utils.AppUtils
import ir.telsano.tmk.ui.kids.detail.movie.KidsMovieDetailsViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kids.detail.compose.MediaDetailModel

/**
 * Kids movie detail: loads the movie and its similar titles, then shows them as the series screen
 * does (header, title, like/dislike/bookmark, play, description, similar row).
 */
@Composable
fun KidsMovieDetailScreen(
    mediaId: Int,
    isSeries: Boolean,
    viewModel: KidsMovieDetailsViewModel,
    onBackAction: () -> Unit,
    onPlayAction: (id: Int) -> Unit,
    onMessageError: (itemId: Int, itemType: Boolean) -> Unit,
) {
    // Keyed on Unit, so the loads run on the first composition only, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.getMovieDetail(mediaId)
        viewModel.getSimilarMovie(mediaId)
    }
    val context = LocalContext.current
    val detail = viewModel.movieDetailResponseLD.observeAsState().value
    // Null until the similar titles arrive; the model then has no similar list, and a later
    // recomposition fills it in.
    val similarMedia = viewModel.similarMoviesLD.observeAsState().value

    when (detail) {
        is ApiResult.Ok -> {
            val movie = detail.body.data
            // Missing data gives id 0, which is still used for the logo URL and for bookmark
            // calls.
            val id = movie?.id ?: 0
            KidsDetailContent(
                MediaDetailModel(
                    id = id,
                    title = movie?.titleFa ?: "",
                    imageUrl = AppUtils.buildLogoUrl("movies", id),
                    description = movie?.description ?: "",
                    isBookmark = movie?.userFavorite ?: false,
                    isLike = mapUserRankToBoolean(movie?.userRank),
                    similarList = similarMedia,
                    isLogin = viewModel.isLoggedIn()
                ),
                onBackPressed = onBackAction,
                similarItemClick = onMessageError,
                likeCallBack = { _, like, contentId ->
                    if (like) viewModel.addLike(contentId) else viewModel.disLike(contentId)
                },
                bookmarkCallback = { added ->
                    if (added) viewModel.addToBookmark(id) else viewModel.removeFromBookMark(id)
                },
                onPlayClick = onPlayAction
            )
        }
        is ApiResult.Error -> LaunchedEffect(detail) {
            AppUtils.showNetworkMessage(detail.response.code, detail.bodyError.message ?: "", context)
        }
        is ApiResult.Exception -> AppUtils.getErrorMessage(detail.exception, context)
        null -> Unit
    }
}
