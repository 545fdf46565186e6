/*
 * Gives one suspend method per ApiService call. Each awaits its call directly and returns the
 * typed response rather than a flow, so the request runs as soon as the method is called.
 */
package repository

import app.remote.api.ApiService
import app.remote.response.ApiResponse
import app.remote.response.ListResponse
import ir.telsano.tmk.utils.network.await
import request.body.AddWatchBody
import app.model.BuyPackageResponse
import app.model.CheckAccessResponse
import app.model.MediaItem
import app.model.MovieDetailResponse
import app.model.MovieInfo

class MovieRepository(private val appService: ApiService) {

    /**
     * Wraps lastSecond unchanged in an AddWatchBody for postWatch.
     */
    suspend fun saveWatchPosition(movieId: Int, lastSecond: Long) =
        await<ApiResponse<MovieInfo>>(appService.postWatch(movieId, AddWatchBody(lastSecond)))

    /**
     * Sends movieId and type to addFavorite and returns an untyped response body.
     */
    suspend fun getMovieSource(movieId: Int, type: String) =
        await<ApiResponse<Any>>(appService.addFavorite(movieId, type))

    suspend fun getMovieRating(movieId: Int, rank: Int, type: String) =
        await<ApiResponse<Any>>(appService.rateMovie(movieId, rank, type))


    suspend fun buyMovie(movieId: Int) = await<ApiResponse<BuyPackageResponse>>(appService.buyMovie(movieId))
    suspend fun getMovieInfo(movieId: String) = await<ApiResponse<CheckAccessResponse>>(appService.getMovieAccess(movieId))
    suspend fun getCategory(categoryId: Int) =
        await<ApiResponse<MovieDetailResponse>>(appService.getMovie(categoryId))

    /**
     * Calls getSimilarMovies, paged by page and limit, and returns the result as a list of
     * MediaItem.
     */
    suspend fun getMovieCommentList(movieId: Int, page: Int, limit: Int) =
        await<ListResponse<MediaItem>>(appService.getSimilarMovies(movieId, page, limit))

    /**
     * Forwards to removeFavorite, the counterpart of the addFavorite call in getMovieSource.
     */
    suspend fun getMovieReviews(movieId: Int, type: String) =
        await<ApiResponse<Any>>(appService.removeFavorite(movieId, type))
}
