/*
 * Holds the player screen's state and turns repository calls into streams the UI observes. Each
 * public action launches a coroutine in viewModelScope, calls a repository and writes the result
 * into a private MutableLiveData or flow that is exposed read-only. Repository calls that return
 * flows are collected, so every emission reaches the observer. Like and dislike share one rating
 * call, and a success on either one puts the other stream into an exception state. Track
 * selections are plain mutable fields that the UI reads and writes, while the default font is also
 * written through to the player repository.
 */
package ir.telsano.tmk.ui.exoplayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.AdResponse
import app.model.AuthUserResponse
import app.model.MediaItem
import app.model.MovieInfo
import app.model.SubtitlesResponse
import app.model.WatchDetailResponse
import player.QualityItem
import player.Voice
import app.remote.response.ApiResponse
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.models.StyleItems
import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import repository.ConfigRepository
import repository.MovieRepository
import repository.PlayerRepository
import repository.UserRepository
import app.model.config.ConfigItem

class PlayerViewModel(
    private val playerRepository: PlayerRepository,
    private val userRepository: UserRepository,
    private val movieDetailRepository: MovieRepository,
    private val configRepository: ConfigRepository
) :
    ErrorViewModel() {
    /**
     * Set only by getMediaWatchDetail on an Ok result, after that result has been emitted; stays
     * null until then and keeps its last value when later requests fail.
     */
    var mediaDetail: WatchDetailResponse? = null
        private set
    var userInfo: AuthUserResponse? = null
    var subtitlesResponse: SubtitlesResponse? = null
    var addWatchResponse: MovieInfo? = null
    var currentQualityPosition: Int = 0
    var selectedVoiceLanguage: String? = null
    var selectedSubtitlePath: String? = null

    /** The language id of the chosen subtitle; 0 while subtitles are off. */
    var selectedSubtitleLanguage: Int = 0

    private val _isLoading = MutableStateFlow(false)

    /** True while the watch response is awaited; the settings stay disabled until it is in. */
    val isLoading: StateFlow<Boolean> = _isLoading


    /**
     * No replay and no buffer: emit suspends until current subscribers take the value, and a
     * subscriber that arrives after the emission never receives it.
     */
    private val _watchDetail = MutableSharedFlow<UiState<WatchDetailResponse?>>()
    val watchDetail: SharedFlow<UiState<WatchDetailResponse?>> = _watchDetail

    private val _userInfoLD: MutableLiveData<ApiResult<ApiResponse<AuthUserResponse>>> =
        MutableLiveData()

    private val _updateWatchLD: MutableLiveData<ApiResult<ApiResponse<MovieInfo>>> =
        MutableLiveData()

    private val _addWatchLD: MutableLiveData<ApiResult<ApiResponse<MovieInfo>>> =
        MutableLiveData()
    private val _subtitlesLD: MutableLiveData<ApiResult<ApiResponse<SubtitlesResponse>>> =
        MutableLiveData()

    private val _updateSubtitleConfigLD: MutableLiveData<ApiResult<ApiResponse<SubtitlesResponse>>> =
        MutableLiveData()

    private val _adLD: MutableLiveData<ApiResult<ApiResponse<AdResponse>>> =
        MutableLiveData()

    private val _similarMovies: MutableLiveData<List<MediaItem>> =
        MutableLiveData()

    private val _likeLD: MutableLiveData<UiState<Any?>> =
        MutableLiveData()
    private val _dislikeLD: MutableLiveData<UiState<Any?>> =
        MutableLiveData()

    val adLD: LiveData<ApiResult<ApiResponse<AdResponse>>>
        get() = _adLD

    val addWatchLD: LiveData<ApiResult<ApiResponse<MovieInfo>>>
        get() = _addWatchLD

    val dislikeLiveData: LiveData<UiState<Any?>>
        get() = _dislikeLD

    val likeLiveData: LiveData<UiState<Any?>>
        get() = _likeLD


    /**
     * Read from the repository on every access rather than cached here.
     */
    val playerToken: String
        get() = playerRepository.getSavedToken()
    val qualities = ArrayList<QualityItem>()
    val voices = ArrayList<Voice>()
    /**
     * The speed index and its text are separate fields, and nothing in this class keeps them in
     * step.
     */
    var currentSpeedPosition: Int = 1
    var selectedSpeedText: String = "1"
    /**
     * Position fields start at -1 and the text fields start at a label or an empty string; no
     * method here changes them, so they only change when the UI assigns them.
     */
    var selectedQualityPosition: Int = -1
    var selectedQualityText: String = "Default"
    var selectedVoicePosition: Int = -1
    var selectedVoiceString: String = ""
    var selectedSubtitlePosition: Int = -1
    var selectedSubtitle: String = ""
    var selectedBandwidth: String = ""
    var defaultFontSize: Int = -1
    var defaultFontStyle: Int = -1
    private var _defaultFont: Int = -1
    /**
     * The setter writes both the backing field and repository storage, but the getter reads only
     * the backing field, which init loads once.
     */
    var defaultFont: Int
        set(value) {
            _defaultFont = value
            playerRepository.setSavedPosition(value)
        }
        get() = _defaultFont

    // Runs after the font fields above are initialised so the stored font is not overwritten
    init {
        loadDefaultFont()
    }

    val similarMoviesLiveData: LiveData<List<MediaItem>>
        get() = _similarMovies

    val subtitlesLiveData: LiveData<ApiResult<ApiResponse<SubtitlesResponse>>>
        get() = _subtitlesLD

    val updateSubtitleConfigLiveData: LiveData<ApiResult<ApiResponse<SubtitlesResponse>>>
        get() = _updateSubtitleConfigLD

    val updateWatchLiveData: LiveData<ApiResult<ApiResponse<MovieInfo>>>
        get() = _updateWatchLD

    val userInfoLiveData: LiveData<ApiResult<ApiResponse<AuthUserResponse>>>
        get() = _userInfoLD

    /**
     * Both getters query the repository on each read, so they reflect whatever configuration it
     * holds at that moment.
     */
    val configs: List<ConfigItem>?
        get() = configRepository.getLanguages()

    val styleItems: List<StyleItems>
        get() = configRepository.getStyles()

    /**
     * Each emission replaces the LiveData value, and LiveData keeps only the latest one, so an
     * inactive observer sees just the final state.
     */
    fun updateSubtitleConfig(stylePosition: String, sizePosition: String) =
        viewModelScope.launch {
            playerRepository.updateSubtitleConfig(
                stylePosition,
                sizePosition
            ).collect {
                _updateSubtitleConfigLD.value = it
            }
        }

    fun updateWatch(movieId: String, percentByPos: Int) = viewModelScope.launch {
        playerRepository.updateWatch(
            movieId,
            percentByPos
        ).collect {
            _updateWatchLD.value = it
        }
    }

    /**
     * Only Ok results reach the UI; errors and exceptions are dropped, so the watchDetail stream
     * never reports a failure.
     */
    fun getMediaWatchDetail(id: String) = viewModelScope.launch {
        playerRepository.getWatchDetail(
            id
        ).collect {
            when (it) {
                is ApiResult.Ok -> {
                    _watchDetail.emit(UiState.Success(it.body.data))
                    mediaDetail = it.body.data
                }

                else -> {}
            }
        }
    }

    /**
     * collect() with no action runs the flow to its end and throws away every result.
     */
    fun sendBuffering(
        movieId: String,
        position: Int,
        bufferedPosition: Int
    ) = viewModelScope.launch {
        playerRepository.sendBuffering(
            movieId,
            position,
            bufferedPosition
        ).collect()
    }

    /**
     * Gives the dislike stream an exception state with an empty message; addLike calls it after a
     * successful like.
     */
    private fun postDislikeError() {
        _dislikeLD.value = UiState.Exception(Exception(""))
    }

    private fun loadDefaultFont() {
        _defaultFont = playerRepository.getSavedPosition()
    }

    private fun postLikeError() {
        _likeLD.value = UiState.Exception(Exception(""))
    }

    /**
     * Returns the value of the first language whose id matches, or null when none does; for
     * example, id 0 gives null unless some language has id 0.
     */
    private fun findConfigString(id: Int): String? {
        return configRepository.getLanguages().find { it.id == id }?.value
    }

    /**
     * Sends a rating of 10 for "movies", while disLike sends 1 through the same call.
     */
    fun addLike(movieId: Int) = viewModelScope.launch {
        _likeLD.value = UiState.Loading


        // getMovieRating returns a single ApiResult rather than a flow, so the stream moves from
        // Loading to exactly one result state.
        when (val response = movieDetailRepository.getMovieRating(movieId, 10, "movies")) {
            is ApiResult.Ok -> {
                _likeLD.value = UiState.Success(response.body.data)
                // Turns the opposite vote's stream into an exception state after a like succeeds.
                postDislikeError()
            }

            is ApiResult.Error -> {
                // If the error body has no message, an empty message is posted.
                _likeLD.value = UiState.Error(response.response.code, response.bodyError.message ?: "")
            }

            is ApiResult.Exception -> {
                _likeLD.value = UiState.Exception(response.exception)
            }
        }
    }

    fun addWatch(
        mediaId: Int,
        currentTime: Long,
    ) = viewModelScope.launch {
        // Reset to false only after the flow finishes, so the flag covers every emission and not
        // just the first one.
        _isLoading.value = true
        playerRepository.addWatch(mediaId, currentTime).collect() {
            _addWatchLD.value = it
        }
        _isLoading.value = false
    }

    /**
     * Emits start down to 0, one value per second; start 3 gives 3, 2, 1, 0 and ends after about
     * four seconds. A negative start emits nothing, and each collector gets its own countdown.
     */
    fun countDownFlow(start: Int): Flow<Int> = flow {
        var currentSeconds = start
        while (currentSeconds >= 0) {
            emit(currentSeconds)
            delay(1000L)
            currentSeconds--
        }
    }

    fun disLike(movieId: Int) = viewModelScope.launch {
        _dislikeLD.value = UiState.Loading

        when (val response = movieDetailRepository.getMovieRating(movieId, 1, "movies")) {
            is ApiResult.Ok -> {
                _dislikeLD.value = UiState.Success(response.body.data)
                // Mirrors addLike: a successful dislike turns the like stream into an exception
                // state.
                postLikeError()
            }

            is ApiResult.Error -> {
                _dislikeLD.value = UiState.Error(response.response.code, response.bodyError.message ?: "")
            }

            is ApiResult.Exception -> {
                _dislikeLD.value = UiState.Exception(response.exception)
            }
        }
    }

    /**
     * Whatever getConfig returns is ignored here.
     */
    fun fetchConfig() = viewModelScope.launch {
        configRepository.getConfig()
    }

    /**
     * Null data or a non-Ok result leaves the previous list in place, and observers get no failure
     * signal.
     */
    fun getSimilarMovie(mediaCategoryId: Int) =
        viewModelScope.launch {
            when (val response = playerRepository.getMovieList(mediaCategoryId, 0, 12)) {
                is ApiResult.Ok -> {
                    response.body.data?.let {
                        _similarMovies.value = it
                    }
                }

                else -> {}
            }
        }

    fun getSubtitles() = viewModelScope.launch {
        playerRepository.getSubtitles().collect {
            _subtitlesLD.value = it
        }
    }

    fun getUserInfoData() = viewModelScope.launch {
        // Posts the single result directly; the userInfo field is not updated by this call.
        _userInfoLD.value = userRepository.getUserInfo()
    }

    /**
     * An id with no matching language stores an empty string, not null.
     */
    fun setSelectedSubtitleById(id: Int) {
        selectedSubtitle = findConfigString(id) ?: ""
    }

    fun setSelectedVoiceById(id: Int) {
        selectedVoiceString = findConfigString(id) ?: ""
    }

}
