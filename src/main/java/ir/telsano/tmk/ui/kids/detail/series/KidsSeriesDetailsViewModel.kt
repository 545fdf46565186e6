/*
 * Holds the state for a kids' series detail screen. Each action launches a coroutine in
 * viewModelScope that calls a repository and hands the returned flow to a small collector. The
 * collector writes each emitted result into the matching public LiveData. Like and dislike share
 * changeLikeLD, so the latest response wins. seriesResponse is filled only by a successful detail
 * fetch, so it stays null until getSeriesDetail delivers an Ok result.
 */
package ir.telsano.tmk.ui.kids.detail.series

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.remote.response.ApiResponse
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.launch
import app.model.ConfigResponse
import app.model.MediaItem
import app.model.SeriesDetailResponse
import repository.ConfigRepository
import repository.MovieRepository
import repository.ProfileRepository
import repository.SeriesDetailsRepository
import app.utils.SingleEventLiveData

class KidsSeriesDetailsViewModel(
    private val seriesDetailsRepository: SeriesDetailsRepository,
    private val movieDetailRepository: MovieRepository,
    private val profileRepository: ProfileRepository,
    private val configRepository: ConfigRepository,
) : ErrorViewModel() {

    val similarMoviesLD = MutableLiveData<List<MediaItem>>()
    val seriesDetailResponseLD = MutableLiveData<ApiResult<ApiResponse<SeriesDetailResponse>>>()
    val addBookMarkLD = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val removeBookMarkLD = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val changeLikeLD = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    private val configResponseLD = MutableLiveData<ApiResult<ApiResponse<ConfigResponse>>>()

    val allEpisodeOnClick = SingleEventLiveData<Unit>()
    /**
     * Stays null until a detail result of type Ok arrives; failures leave the previous value in
     * place.
     */
    var seriesResponse: SeriesDetailResponse? = null

    /**
     * Returns the launched Job; running in viewModelScope ties the request to the view model's
     * life, so it is cancelled when the view model is cleared.
     */
    fun addLike(id: Int, type: String) = viewModelScope.launch {
        // 10 marks a like
        seriesDetailsRepository.changeLike(id, 10, type)
            .collect(LikeResultCollector(this@KidsSeriesDetailsViewModel))
    }

    fun disLike(id: Int, type: String) = viewModelScope.launch {
        // 1 marks a dislike
        seriesDetailsRepository.changeLike(id, 1, type)
            .collect(DisLikeResultCollector(this@KidsSeriesDetailsViewModel))
    }

    fun isLoggedIn() = profileRepository.isLoggedIn()

    fun removeFromBookMark(id: Int) = viewModelScope.launch {
        // Passes the fixed kind "series" here, unlike the like calls, which take the type from the
        // caller.
        seriesDetailsRepository.removeFromFavorite(id, "series")
            .collect(RemoveBookMarkResultCollector(this@KidsSeriesDetailsViewModel))
    }

    fun addToBookMark(id: Int) = viewModelScope.launch {
        seriesDetailsRepository.addToFavorite(id, "series")
            .collect(AddBookMarkResultCollector(this@KidsSeriesDetailsViewModel))
    }

    fun onAllEpisodeClick() {
        allEpisodeOnClick.setValue(Unit)
    }

    fun getSeriesDetail(id: Int) = viewModelScope.launch {
        seriesDetailsRepository.getSeriesDetail(id).collect(SeriesDetailCollector(this@KidsSeriesDetailsViewModel))
    }

    fun getSimilarMovie(id: Int) = viewModelScope.launch {
        val result = movieDetailRepository.getMovieCommentList(id, 0, 12)
        // Only Ok results update the list, and any other result keeps the last list. A null items
        // field becomes an empty list.
        if (result is ApiResult.Ok) {
            similarMoviesLD.value = result.body.items ?: emptyList()
        }
    }
}
