/*
 * Backs a media player screen by loading watch details, subtitles, similar titles, user info and
 * app config from repositories, and by reporting watch progress, buffering and like or dislike
 * reactions. Each loader launches in viewModelScope, collects the repository flow or awaits the
 * result, and pushes it into a LiveData or, for watch details, a SharedFlow that the screen
 * observes. Plain mutable fields hold the viewer's current quality, voice, subtitle, speed and
 * font choices, which the screen reads and writes directly. Like and dislike each replace the
 * other's state on success.
 */
package ir.veltebex.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bh.Resource
import ch.AddWatchResponse
import ch.Ad
import ch.ApiResponse
import ch.MediaDetail
import ch.SubtitlesResponse
import ch.UserInfo
import ch.WatchedMovie
import ir.telsano.tmk.common.ErrorViewModel as BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import lh.Quality
import lh.Voice
import rg.Event
import vh.ConfigRepository
import vh.MovieDetailRepository
import vh.PlayerRepository
import vh.UserRepository

class PlayerViewModel(
    private val playerRepository: PlayerRepository,
    private val userRepository: UserRepository,
    private val movieDetailRepository: MovieDetailRepository,
    private val configRepository: ConfigRepository
) : BaseViewModel() {

    var addWatchResponse: AddWatchResponse? = null
    var selectedVoiceLanguage: String? = null
    var subtitlesResponse: SubtitlesResponse? = null
    var userInfo: UserInfo? = null

    var defaultFontSize = -1
    var defaultFontStyle = -1

    var defaultFont: Int = -1
        private set
    /**
     * Persists the font through the repository as well as in memory, so initDefaultFont can
     * restore it when a new instance starts.
     */
    fun setDefaultFont(defaultFont: Int) {
        this.defaultFont = defaultFont
        playerRepository.saveDefaultFont(defaultFont)
    }

    /**
     * Created with no replay, so a success emitted while nothing collects is dropped; the screen
     * must subscribe before getMediaWatchDetail finishes.
     */
    private val _watchDetail = MutableSharedFlow<Event<MediaDetail>>()
    val watchDetail: SharedFlow<Event<MediaDetail>> get() = _watchDetail

    private val _userInfoLD = MutableLiveData<Resource<ApiResponse<UserInfo>>>()
    val userInfoLiveData: LiveData<Resource<ApiResponse<UserInfo>>> get() = _userInfoLD

    private val _updateWatchLD = MutableLiveData<Resource<ApiResponse<AddWatchResponse>>>()
    val updateWatchLiveData: LiveData<Resource<ApiResponse<AddWatchResponse>>> get() = _updateWatchLD

    private val _addWatchLD = MutableLiveData<Resource<ApiResponse<AddWatchResponse>>>()
    val addWatchLiveData: LiveData<Resource<ApiResponse<AddWatchResponse>>> get() = _addWatchLD

    private val _subtitlesLD = MutableLiveData<Resource<ApiResponse<SubtitlesResponse>>>()
    val subtitlesLiveData: LiveData<Resource<ApiResponse<SubtitlesResponse>>> get() = _subtitlesLD

    private val _updateSubtitleConfigLD =
        MutableLiveData<Resource<ApiResponse<SubtitlesResponse>>>()
    val updateSubtitleConfigLiveData: LiveData<Resource<ApiResponse<SubtitlesResponse>>>
        get() = _updateSubtitleConfigLD

    private val _adLD = MutableLiveData<Resource<ApiResponse<Ad>>>()
    val adLiveData: LiveData<Resource<ApiResponse<Ad>>> get() = _adLD

    private val _similarMovies = MutableLiveData<List<WatchedMovie>>()
    val similarMovies: LiveData<List<WatchedMovie>> get() = _similarMovies

    private val _likeLD = MutableLiveData<Event<Any>>()
    val likeLiveData: LiveData<Event<Any>> get() = _likeLD

    private val _dislikeLD = MutableLiveData<Event<Any>>()
    val dislikeLiveData: LiveData<Event<Any>> get() = _dislikeLD

    /**
     * Runs at this point in declaration order, so it may only touch properties declared above it,
     * such as defaultFont and playerRepository.
     */
    init {
        initDefaultFont()
    }

    val qualities = arrayListOf<Quality>()
    val voices = arrayListOf<Voice>()

    /**
     * Custom getters re-query the repository on every read instead of caching the result here.
     */
    val configItems get() = configRepository.items()
    val configSections get() = configRepository.sections()
    fun fetchConfig() = viewModelScope.launch { configRepository.fetchConfig() }

    fun getUserInfo() = viewModelScope.launch {
        _userInfoLD.value = userRepository.userInfo()
    }

    var mediaDetail: MediaDetail? = null
        private set

    var selectedQualityPosition = -1
    var selectedVoicePosition = -1
    var selectedSubtitlePosition = -1
    var currentSpeedPosition = 1

    var selectedSpeedText = "1"

    var selectedQualityText = "Default"

    /**
     * Only successes are forwarded, so loading and error states never reach observers. mediaDetail
     * is assigned after the emit returns, so a handler reading it during the event may still see
     * the previous detail.
     */
    fun getMediaWatchDetail(id: String) = viewModelScope.launch {
        playerRepository.mediaWatchDetail(id).collectLatest {
            if (it is Resource.Success) {
                _watchDetail.emit(Event.Success(it.data.data))
                mediaDetail = it.data.data
            }
        }
    }

    val playerUrl get() = playerRepository.playerUrl()

    fun getSubtitles() = viewModelScope.launch {
        playerRepository.subtitles().collectLatest { _subtitlesLD.value = it }
    }

    var selectedVoiceString = ""
    var selectedSubtitlePath: String? = null
    var selectedSubtitle = ""

    var currentQualityPosition = 0
    var selectedBandwidth = ""

    fun getSimilarMovie(movieId: Int) = viewModelScope.launch {
        // Returns a Resource directly rather than a flow; a failure or a null movie list leaves
        // the last posted list unchanged.
        val res = playerRepository.similarMovies(movieId, 0)
        if (res is Resource.Success) {
            res.data.movies?.let { _similarMovies.value = it }
        }
    }

    fun updateSubtitleConfig(stylePosition: String, sizePosition: String) =
        viewModelScope.launch {
            playerRepository.updateSubtitleConfig(
                stylePosition,
                sizePosition
            ).collectLatest { _updateSubtitleConfigLD.value = it }
        }

    /**
     * The position is sent as text, so 125 seconds becomes "125".
     */
    fun updateWatch(movieId: String, time: Int) = viewModelScope.launch {
        playerRepository.updateWatch(movieId, time.toString())
            .collectLatest { _updateWatchLD.value = it }
    }

    /**
     * The empty collect() only runs the flow for its side effect; every result is discarded.
     */
    fun sendBuffering(movieId: String, lastWatch: Int, bufferStartTime: Int) =
        viewModelScope.launch {
            playerRepository.sendBuffering(movieId, lastWatch, bufferStartTime)
                .collect()
        }

    private fun initDefaultFont() {
        defaultFont = playerRepository.loadDefaultFont()
    }

    fun addLike(movieId: Int) = viewModelScope.launch {
        _likeLD.value = Event.Loading
        // Posts Loading before the request, then maps each Resource to an Event, with an empty
        // message when the error has none.
        movieDetailRepository.like(movieId, 10).collectLatest {
            when (it) {
                is Resource.Exception -> _likeLD.value = Event.Error(it.exception)
                is Resource.Failure -> _likeLD.value =
                    Event.Failure(code = it.response.code, message = it.error.message ?: "")
                is Resource.Success -> {
                    _likeLD.value = Event.Success(it.data.data)
                    // Replaces the dislike state with an error so the dislike observer leaves any
                    // earlier success state once the like succeeds.
                    _dislikeLD.postDislikeError()
                }
            }
        }
    }

    /**
     * Takes the name of the config item whose id matches; when the items are null or none match,
     * the subtitle becomes an empty string.
     */
    fun applySubtitleFromConfig(languageId: Int) {
        selectedSubtitle = configRepository.items()
            ?.find { it.id == languageId }?.name ?: ""
    }

    fun applyVoiceFromConfig(languageId: Int) {
        selectedVoiceString = configRepository.items()
            ?.find { it.id == languageId }?.name ?: ""
    }

    fun isConfigLoaded(): Boolean = configRepository.isLoaded()

    fun addWatch(movieId: Int, duration: Long) = viewModelScope.launch {
        playerRepository.addWatch(movieId.toString(), duration.toString()).collectLatest {
            _addWatchLD.value = it
        }
    }

    fun disLike(movieId: Int) = viewModelScope.launch {
        // Mirrors addLike, with the result going to the dislike state and the like state being
        // replaced on success.
        _dislikeLD.value = Event.Loading
        movieDetailRepository.like(movieId, 1).collectLatest {
            when (it) {
                is Resource.Exception -> _dislikeLD.value = Event.Error(it.exception)
                is Resource.Failure -> _dislikeLD.value =
                    Event.Failure(code = it.response.code, message = it.error.message ?: "")
                is Resource.Success -> {
                    _dislikeLD.value = Event.Success(it.data.data)
                    _likeLD.postLikeError()
                }
            }
        }
    }

    /**
     * Both helpers assign an error carrying an empty message, which observers can use to reset the
     * opposite button.
     */
    private fun MutableLiveData<Event<Any>>.postLikeError() {
        value = Event.Error(Exception(""))
    }

    private fun MutableLiveData<Event<Any>>.postDislikeError() {
        value = Event.Error(Exception(""))
    }

    // Emits start, start - 1, ..., 0, one value per second.
    fun countDownFlow(start: Int): Flow<Int> = flow {
        var i: Int = start
        // A negative start emits nothing. A start of 3 emits 3, 2, 1, 0, and because the delay
        // follows each emit, including the one for 0, the flow completes about four seconds after
        // it begins.
        while (i >= 0) {
            emit(i)
            delay(1000)
            i--
        }
    }
}
