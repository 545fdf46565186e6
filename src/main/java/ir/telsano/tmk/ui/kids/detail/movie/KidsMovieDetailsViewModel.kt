/*
 * Backs a kids movie detail screen: each action launches a coroutine in viewModelScope, awaits one
 * repository call and stores the result in a LiveData for the view to observe. Like and dislike
 * share changeLikeLD, while adding and removing a bookmark each have their own LiveData. All of
 * these coroutines are cancelled when the ViewModel is cleared.
 */
package ir.telsano.tmk.ui.kids.detail.movie

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.remote.response.ApiResponse
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.model.MediaItem
import app.model.MovieDetailResponse
import repository.ConfigRepository
import repository.MovieRepository
import repository.ProfileRepository

class KidsMovieDetailsViewModel(
    private val movieDetailRepository: MovieRepository, private val profileRepository: ProfileRepository,
    private val configRepository: ConfigRepository
) : ErrorViewModel() {
    /**
     * Set only when the similar-movies request returns ApiResult.Ok; any other result leaves the
     * previous value in place.
     */
    val similarMoviesLD = MutableLiveData<List<MediaItem>>()

    val movieDetailResponseLD = MutableLiveData<ApiResult<ApiResponse<MovieDetailResponse>>>()

    val addBookMarkLD = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val removeBookMarkLD = MutableLiveData<ApiResult<ApiResponse<Any>>>()

    val changeLikeLD = MutableLiveData<ApiResult<ApiResponse<Any>>>()


    fun isLoggedIn(): Boolean {
        return profileRepository.isLoggedIn()
    }

    /**
     * Returns the launched Job so callers can cancel or join it; viewModelScope runs on the main
     * dispatcher, which is why assigning value directly is allowed.
     */
    fun getMovieDetail(moveId: Int): Job =
        viewModelScope.launch {
            movieDetailResponseLD.value =
                movieDetailRepository.getCategory(moveId)
        }

    fun getSimilarMovie(moveId: Int): Job =
        viewModelScope.launch {
            val body = movieDetailRepository.getMovieCommentList(moveId, 0, 12)
            if (body is ApiResult.Ok) {
                val list = body.body.list
                // A null list is published as an empty list, so observers always receive a
                // non-null value.
                similarMoviesLD.value = list ?: emptyList()
            }
        }

    /**
     * Passes 10 with "movies", while disLike passes 1; both write changeLikeLD, so it holds
     * whichever response arrived last.
     */
    fun addLike(moveId: Int): Job =
        viewModelScope.launch {
            changeLikeLD.value =
                movieDetailRepository.getMovieRating(
                    moveId, 10, "movies"
                )
        }

    fun disLike(moveId: Int): Job =
        viewModelScope.launch {
            changeLikeLD.value =
                movieDetailRepository.getMovieRating(
                    moveId, 1, "movies"
                )
        }

    fun addToBookmark(moveId: Int): Job =
        viewModelScope.launch {
            addBookMarkLD.value =
                movieDetailRepository.getMovieSource(
                    moveId, "movies"
                )
        }

    fun removeFromBookMark(moveId: Int): Job =
        viewModelScope.launch {
            removeBookMarkLD.value =
                movieDetailRepository.getMovieReviews(
                    moveId, "movies"
                )
        }
}
