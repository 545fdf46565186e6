/*
 * Backs a movie details screen by turning each user action or data request into one repository
 * call and publishing the outcome through a MutableLiveData field that the screen observes. Most
 * methods launch a coroutine in viewModelScope, so the work is cancelled when the ViewModel is
 * cleared and results are assigned on the main thread. Each field holds only the latest result,
 * and a second call overwrites the first. The login and list getters instead return repository
 * values directly, without a coroutine.
 */
package ir.telsano.tmk.ui.movieDetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.BuyPackageResponse
import app.model.CheckAccessResponse
import app.model.ConfigResponse
import app.model.ItemCartResponse
import app.model.MediaItem
import app.model.MovieDetailResponse
import app.model.MovieInfo
import ir.telsano.tmk.common.ErrorViewModel
import download.DownloadRepository
import ir.telsano.tmk.models.UiState
import repository.ConfigRepository
import repository.MovieRepository
import repository.PaymentRepository
import repository.ProfileRepository
import ir.telsano.tmk.utils.network.ApiResult
import app.remote.response.ListResponse
import app.remote.response.ApiResponse
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MovieDetailsViewModel(
    private val movieDetailRepository: MovieRepository,
    private val profileRepository: ProfileRepository,
    private val downloadRepository: DownloadRepository,
    private val configRepository: ConfigRepository,
    private val paymentRepository: PaymentRepository,
) :
    ErrorViewModel() {
    val similarMoviesLD = MutableLiveData<ApiResult<ListResponse<MediaItem>>>()
    val movieDetailResponseLD = MutableLiveData<ApiResult<ApiResponse<MovieDetailResponse>>>()
    val addWatchLD = MutableLiveData<ApiResult<ApiResponse<MovieInfo>>>()
    val addWatchDownloadLD = MutableLiveData<ApiResult<ApiResponse<MovieInfo>>>()
    val buyFilmLD = MutableLiveData<ApiResult<ApiResponse<BuyPackageResponse>>>()
    val buyCinemaLD = MutableLiveData<ApiResult<ApiResponse<BuyPackageResponse>>>()
    val addBookMarkLD = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val removeBookMarkLD = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val changeLikeLD = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val configResponseLD = MutableLiveData<ApiResult<ApiResponse<ConfigResponse>>>()
    /**
     * Unlike the ApiResult fields, this holds only the unwrapped payload, so observers never see
     * failures.
     */
    val checkAccess = MutableLiveData<CheckAccessResponse>()
    val movieCartDetailLD = MutableLiveData<UiState<ItemCartResponse?>>()



    /**
     * Only a successful result with non-null data updates checkAccess. Errors and exceptions are
     * dropped, leaving any earlier value in place.
     */
    fun checkMovieAccess(mediaId: String) = viewModelScope.launch {
        val result = movieDetailRepository.getMovieInfo(mediaId)
        if (result is ApiResult.Ok) {
            result.body.data?.let {
                checkAccess.value = it
            }
        }
    }

    fun getMovieDetail(movieId: Int) = viewModelScope.launch {
        movieDetailResponseLD.value = movieDetailRepository.getCategory(movieId)
    }

    fun getSimilarMovie(movieId: Int, page: Int) = viewModelScope.launch {
        // The page size is fixed at 12. Each call replaces the previous page rather than appending
        // to it.
        similarMoviesLD.value = movieDetailRepository.getMovieCommentList(movieId, page, 12)
    }

    fun getMovieCartDetail(id:Int) = viewModelScope.launch {
        // collectLatest cancels handling of an older emission when a newer one arrives, so a slow
        // branch never overwrites a fresher state.
        paymentRepository.getItemCartPrice(id).collectLatest { result ->
            when (result) {
                is ApiResult.Ok -> {
                    movieCartDetailLD.value = UiState.Success(result.body.data)
                }
                is ApiResult.Error -> {
                    // A missing error message clears the state
                    movieCartDetailLD.value = result.bodyError.errorMessage?.let { res ->
                        UiState.Error(result.response.code, res)
                    }
                }
                is ApiResult.Exception -> {
                    movieCartDetailLD.value = UiState.Exception(result.exception)
                }
            }
        }
    }

    fun sendDownloadData(movieId: Int) = viewModelScope.launch {
        // The status is written as the literal string "added", which must match whatever value the
        // download repository stores or compares against.
        downloadRepository.updateMediaStatus(movieId, "added")
    }

    fun addWatchDownload(id: Int, sList: Long) = viewModelScope.launch {
        addWatchDownloadLD.value = movieDetailRepository.saveWatchPosition(id, sList)
    }

    fun buyMovie(movieId: Int) = viewModelScope.launch {
        buyFilmLD.value = movieDetailRepository.buyMovie(movieId)
    }

    fun addToBookmark(movieId: Int) = viewModelScope.launch {
        // The fixed "movies" argument is also passed by removeFromBookMark, addLike and disLike.
        addBookMarkLD.value = movieDetailRepository.getMovieSource(movieId, "movies")
    }

    fun removeFromBookMark(id: Int) = viewModelScope.launch {
        removeBookMarkLD.value = movieDetailRepository.getMovieReviews(id, "movies")
    }

    fun addLike(movieId: Int) = viewModelScope.launch {
        // addLike sends 10 and disLike sends 1. Both write changeLikeLD, so an observer cannot
        // tell which action produced a result, and a later call hides an earlier one.
        changeLikeLD.value = movieDetailRepository.getMovieRating(movieId, 10, "movies")
    }

    fun disLike(movieId: Int) = viewModelScope.launch {
        changeLikeLD.value = movieDetailRepository.getMovieRating(movieId, 1, "movies")
    }

    /**
     * Runs synchronously on the caller's thread and returns the repository value directly, with no
     * LiveData involved.
     */
    fun isLoggedIn() = profileRepository.isLoggedIn()

    fun getTypeBList() = configRepository.getCastRoles()
    fun getTypeCList() = configRepository.getCountries()
    fun getTypeDList() = configRepository.getGenres()

    fun saveDownload(cat: Int, id: String, name: String, mediaId: String, movie: String?) = viewModelScope.launch {
        // A null movie is stored as an empty string, and the fourth argument is always false for
        // new entries.
        downloadRepository.insertDownload(id, name, cat, false, mediaId, movie ?: "")
    }

    fun fetchConfig() = viewModelScope.launch {
        configResponseLD.value = configRepository.getConfig()
    }
}
