/*
 * Backs the series detail screen: each network action launches a coroutine in viewModelScope and
 * publishes the repository's ApiResult into its own LiveData, so the view observes one stream per
 * action. Repository flows are collected, and each emission reaches its LiveData in order. A
 * successful detail load also caches the response body in a private field. Download progress is
 * kept locally as a map from id to status that is replaced, not mutated, on every update.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.BuyPackageResponse
import app.model.ConfigResponse
import app.model.MediaItem
import app.model.SeriesDetailResponse
import app.model.config.CastRole
import app.model.config.ConfigGenre
import app.model.config.ConfigQuality
import ir.telsano.tmk.common.ErrorViewModel
import download.DownloadRepository
import repository.ConfigRepository
import repository.MovieRepository
import repository.ProfileRepository
import repository.SeriesDetailsRepository
import ir.telsano.tmk.utils.network.ApiResult
import app.remote.response.ApiResponse
import app.remote.response.ListResponse
import kotlinx.coroutines.launch

class SeriesDetailsViewModel(
        private val seriesDetailsRepository: SeriesDetailsRepository,
        private val movieDetailRepository: MovieRepository,
        private val profileRepository: ProfileRepository,
        private val downloadRepository: DownloadRepository,
        private val configRepository: ConfigRepository
) : ErrorViewModel() {

    val similarMoviesLD = MutableLiveData<ApiResult<ListResponse<MediaItem>>>()
    val seriesDetailResponseLD = MutableLiveData<ApiResult<ApiResponse<SeriesDetailResponse>>>()
    val buyFilmLD = MutableLiveData<ApiResult<ApiResponse<BuyPackageResponse>>>()
    val buyCinemaLD = MutableLiveData<ApiResult<ApiResponse<BuyPackageResponse>>>()
    val addBookMarkLD = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val removeBookMarkLD = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val changeLikeLD = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val configResponseLD = MutableLiveData<ApiResult<ApiResponse<ConfigResponse>>>()

    /**
     * Starts as an empty map so updateDownloadStatus always has something to copy; a null value
     * would make the copy null and the update would be lost.
     */
    private val _downloadStatusMap = MutableLiveData<Map<Int, Int>>(mapOf())
    val downloadStatusMap: LiveData<Map<Int, Int>> = _downloadStatusMap

    /**
     * Sends 10 to changeLike; disLike sends 1 through the same call, and both publish to
     * changeLikeLD.
     */
    fun addLike(id: Int, type: String = "series") = viewModelScope.launch {
        seriesDetailsRepository.changeLike(id, 10, type).collect {
            changeLikeLD.value = it
        }
    }

    fun disLike(id: Int, type: String = "series") = viewModelScope.launch {
        seriesDetailsRepository.changeLike(id, 1, type).collect {
            changeLikeLD.value = it
        }
    }

    fun getSeriesDetail(id: Int) = viewModelScope.launch {
        seriesDetailsRepository.getSeriesDetail(id).collect {
            seriesDetailResponseLD.value = it
            // Only an Ok result refreshes the cached response, so an error keeps the previous one.
            if (it is ApiResult.Ok) {
                setSeriesResponse(it.body.data)
            }
        }
    }

    fun getSimilarMovie(movieId: Int, page: Int) = viewModelScope.launch {
        val result = movieDetailRepository.getMovieCommentList(movieId, page, 12)
        similarMoviesLD.value = result
    }

    fun isProfileActive(): Boolean = profileRepository.isLoggedIn()

    fun getConfigFirstList(): List<CastRole> = configRepository.getCastRoles()

    fun getConfigSecondList(): List<ConfigGenre> = configRepository.getCountries()

    fun getConfigThirdList(): List<ConfigQuality> = configRepository.getGenres()

    fun removeFromBookMark(id: Int) = viewModelScope.launch {
        seriesDetailsRepository.removeFromFavorite(id, "series").collect {
            removeBookMarkLD.value = it
        }
    }

    private var seriesResponse: SeriesDetailResponse? = null

    fun saveDownload(seriesId: Int, id: String, name: String, mediaId: String, path: String?) = viewModelScope.launch {
        // A null path is stored as an empty string, and every download saved here passes true.
        downloadRepository.insertDownload(id, name, seriesId, true, mediaId, path ?: "")
    }

    fun sendDownloadData(id: Int, status: Int) = viewModelScope.launch {
        // The status label is always "added"; only the numeric status varies.
        downloadRepository.updateMediaStatus(id, "added", status)
    }

    fun updateDownloadStatus(id: Int, status: Int) {
        // Copying into a fresh map and assigning it back makes LiveData emit a new object: {3 to
        // 1} updated with (5, 2) emits {3 to 1, 5 to 2}, and a repeated id overwrites its old
        // status. Setting value directly means this must be called on the main thread.
        val currentMap = _downloadStatusMap.value?.toMutableMap()
        currentMap?.put(id, status)
        _downloadStatusMap.value = currentMap
    }

    fun setSeriesResponse(seriesResponse: SeriesDetailResponse?) {
        this.seriesResponse = seriesResponse
    }

    fun addToBookMark(id: Int) = viewModelScope.launch {
        seriesDetailsRepository.addToFavorite(id, "series").collect {
            addBookMarkLD.value = it
        }
    }

    fun fetchConfig() = viewModelScope.launch {
        // getConfig returns one result rather than a flow, so one value is posted per call.
        configResponseLD.value = configRepository.getConfig()
    }
}
