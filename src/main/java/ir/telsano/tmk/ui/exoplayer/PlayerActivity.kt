/*
 * Plays movies, series episodes and trailers full-screen on a Media3 ExoPlayer with IMA ad
 * support. onCreate reads the intent extras: a trailer plays at once, while content runs fillData,
 * whose watch-detail result sets the stream, subtitles and titration markers and then starts
 * playback through parseOffline and startPlaying. Player callbacks count buffering, build the
 * quality and voice lists, and drive the skip button, the next-episode countdown and suggestions,
 * while dialog callbacks change track parameters or reload the item. Watch time accumulates across
 * play and pause, is reported on pause, and positions are posted periodically until onDestroy or
 * back.
 */
package ir.telsano.tmk.ui.exoplayer

import app.analytics.AnalyticsEvents
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.OptIn
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import app.model.AdResponse
import app.model.AuthUserResponse
import app.model.Episode
import app.model.MovieDetailResponse
import app.model.MovieInfo
import app.model.Operator
import app.model.Season2 as Season
import app.model.SubtitleConfig as SubtitleStyle
import app.model.SubtitlesResponse
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import app.store.ConfigStore
import player.dialogs.SeriesDialog
import player.dialogs.SpeedSelectListener
import player.dialogs.SuggestionsDialogFragment
import fonts.getFontByName
import ir.telsano.tmk.R
import ir.telsano.tmk.models.StyleItems
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import extensions.observe
import lifecycleutils.repeatOnStarted
import markers.MarkerListener
import markers.TitrationMarkers
import ui.player.PlayerOptionsFragment
import timeline.Marker
import timeline.MarkerType
import player.QualityItem as UviQuality
import player.Voice as UviVoice
import app.utils.AppUtils
import app.utils.TimeFormatter
import utils.setOnSingleAndDoubleTap
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class PlayerActivity : PlayerActivityBase(), Player.Listener, View.OnClickListener, PlaybackListener,
    View.OnTouchListener, DownloadEventListener, MarkerListener, SpeedSelectListener {

    /**
     * Read in onCreate for every non-trailer launch and in the ad and watch-timer callbacks, so it
     * must be assigned before onCreate reaches trackContentPlay, or the lateinit access throws.
     */
    lateinit var appEvent: AnalyticsEvents
    private var player: ExoPlayer? = null
    private var playerView: PlayerView? = null
    private var mediaSource: MediaSource? = null
    private var hlsMediaSource: MediaSource? = null
    /**
     * Wall-clock time in epoch seconds when playback last started, not a media position;
     * onIsPlayingChanged subtracts it from the current time to add to totalWatch.
     */
    private var startPosition: Long = 0
    /**
     * Media position in whole seconds saved when the activity pauses or stops; a nonzero value
     * makes onResume reload the stream and seek back to it.
     */
    private var playerDuration = 0
    private var defaultM3u8 = ""
    private var trailerPath = ""
    private var advertisePath = ""
    private var videoUri: Uri? = null
    /**
     * Seconds of actual playing, accumulated by onIsPlayingChanged, sent with bufferingCount by
     * reportWatchTime and then reset to zero.
     */
    private var totalWatch = 0
    private var bufferingCount = 0
    /**
     * Created during construction on the main thread, so the no-argument constructor binds it to
     * the main looper; it runs the watchUpdate runnable.
     */
    private val handler: Handler = Handler()
    /**
     * Period in seconds for position reports, taken from the watch detail; zero or a negative
     * value disables them.
     */
    private var intervalSecond = 0
    private lateinit var imgViewBack: ImageView
    private lateinit var textViewTitles: TextView
    private lateinit var imageViewSeries: ImageView
    private lateinit var settingImageView: ImageView
    private var skipTitrationTxt: Button? = null
    private var nextEpisodeTxt: Button? = null
    private var closeNextEpisodeIv: ImageView? = null
    private lateinit var avi: ProgressBar
    private lateinit var rootRelativeLayout: ConstraintLayout
    private var linearLayout: RelativeLayout? = null
    private var playerLayout: RelativeLayout? = null
    private var layoutOperator: LinearLayout? = null
    private var tvOperatorMessage: TextView? = null
    private var duration = 0L
    /**
     * These three are media positions in milliseconds parsed from the watch detail, with -1
     * meaning the detail gave no value; markers, the skip button and the next-episode prompt all
     * test for -1 before use.
     */
    private var startTitration: Long = -1L
    private var endTitration: Long = -1L
    private var endMovie: Long = -1L
    /**
     * Set on the first ready state and never cleared here; it gates the settings dialog and
     * double-tap seeking.
     */
    private var playReady = false
    private var lastPosition = 0
    /**
     * Resume position in seconds from the intent extra, later replaced by updateWatchLiveData;
     * loadMedia seeks to it and the play-from-start button checks it.
     */
    private var lastSecond = 0L
    private lateinit var trackSelector: DefaultTrackSelector
    private var defaultBandwidthMeter: DefaultBandwidthMeter? = null
    private var subtitlesResponse: SubtitlesResponse? = null
    private var subtitleSource: String = ""
    private var subtitleUri: Uri? = null
    private lateinit var mAudioManager: AudioManager
    private var mScreenHeight = 0
    private var mScreenWidth = 0
    private var mDownX = 0f
    private var mDownY = 0f
    private var mChangePosition = false
    private var mChangeVolume = false
    private var mChangeBrightness = false
    private var mGestureDownVolume = 0
    private var mGestureDownBrightness = 0f
    private var mVolumeDialog: Dialog? = null
    private lateinit var mDialogVolumeImageView: ImageView
    private lateinit var mDialogVolumeTextView: TextView
    private lateinit var mDialogVolumeProgressBar: ProgressBar
    private var mBrightnessDialog: Dialog? = null
    private lateinit var mDialogBrightnessTextView: TextView
    private lateinit var mDialogBrightnessProgressBar: ProgressBar
    private var mTouchingProgressBar = false
    private var isShowPreAd = false
    private var isSeries = false
    private var fastForwardImg: ImageView? = null
    private var rewindImg: ImageView? = null
    private var fastForwardTxt: TextView? = null
    private var rewindTxt: TextView? = null
    private var fastForwardJob: Job? = null
    /**
     * Counts double taps; single taps seek only while it is above 1, and hideFastForward resets it
     * to 1.
     */
    private var doubleTabCount = 0
    private var isLoadingSuggestions = false
    private var movieId = 0
    private var userInfoResponse: AuthUserResponse? = null
    private var adResponse: AdResponse? = null
    private var movieDetailResponse: MovieDetailResponse? = null
    /**
     * One-shot flag: the next STATE_READY consumes it and rebuilds the quality and voice lists. It
     * is raised when no ad tag is set, or when the ad is skipped or fails.
     */
    private var fetchAvailableQualities = false
    private var adsLoader: ImaAdsLoader? = null
    /**
     * Last IMA event received; while it stays null the ready state offers the play-from-start
     * button, otherwise the COMPLETED and SKIPPED handlers do so.
     */
    private var adEvent: AdEvent? = null
    /**
     * Set when the user dismisses the next-episode prompt; after that, seeking past endMovie no
     * longer starts the countdown and the end of playback launches the next episode directly.
     */
    private var closeNextEpisode = false
    private var watchTimerJob: Job? = null
    private var playStartTxt: TextView? = null
    private var resizeImg: ImageView? = null
    private var advertisementTxt: TextView? = null
    private var isFullScreen: Boolean = false
    private var intLeft: Boolean? = null
    private var intRight: Boolean? = null
    private var dataSourceFactory: DataSource.Factory? = null
    /**
     * Half of the view, "LEFT" or "RIGHT", touched last, chosen in onTouch and read by
     * showFastForward to decide between seeking back and seeking forward.
     */
    private var screenSide = ""
    private val viewModel: PlayerViewModel by viewModels()

    /**
     * Runs on the first onStart only; the player lives until onDestroy releases it. It needs
     * playerView from bindViews because of the `!!` below.
     * adsLoader from initAdsLoader must already exist, since it is bound to the new player here.
     */
    private fun initPlayer() {
        // The selector is kept so that setTrackLanguage, applyQuality and the renderer toggles can
        // later rebuild its parameters; ExoPlayer turns tunneling on only when the device and
        // tracks support it.
        trackSelector = DefaultTrackSelector(this, AdaptiveTrackSelection.Factory())
        trackSelector.setParameters(
            trackSelector.buildUponParameters().setTunnelingEnabled(true)
        )


        // Buffers hold at least 20 s and at most 80 s of media; playback starts once 2.5 s is
        // buffered and resumes after a stall once 5 s is buffered; the allocator hands out 64 KiB
        // segments and trims on reset.
        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true, 65536))
            .setBufferDurationsMs(
                20_000,
                80_000,
                2_500,
                5_000
            )
            .build()
        dataSourceFactory = DefaultDataSource.Factory(this)
        // Any item carrying an AdsConfiguration gets the single adsLoader from this provider,
        // whatever the configuration, and playerView supplies the ad overlay; playerView must
        // already be bound, or the `!!` throws.
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory!!)
            .setLocalAdInsertionComponents(
                { adsConfiguration: MediaItem.AdsConfiguration? -> adsLoader },
                playerView!!
            )

        val builder: ExoPlayer.Builder =
        ExoPlayer.Builder(this).setLoadControl(loadControl)
        // The 10 s increments set here are the step used by seekForward and seekBack in
        // showFastForward, so a right-side double tap at 60 s lands at 70 s.
        player = builder
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(mediaSourceFactory)
            .setSeekBackIncrementMs(10_000)
            .setSeekForwardIncrementMs(10_000)
            .build()
        // The loader gets the player here, before loadMedia prepares any item that has an ad tag.
        adsLoader?.setPlayer(player)

        playerView?.controllerShowTimeoutMs = 5000

        playerView?.player = player
        // Registering the activity routes state, playing, discontinuity and error callbacks into
        // the overrides below.
        player?.addListener(this)

    }

    /**
     * Builds the single IMA loader used for every ad-tagged item, with IMA debug mode switched on.
     * An ad error raises fetchAvailableQualities because no COMPLETED event will then load the
     * quality list, and every other event goes to onAdEvent.
     */
    private fun initAdsLoader() {
        val imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
        imaSdkSettings.setDebugMode(true)

        adsLoader = ImaAdsLoader.Builder( /* context= */this)
            .setEnableContinuousPlayback(true)
            .setImaSdkSettings(imaSdkSettings)
            .setAdErrorListener { fetchAvailableQualities = true }
            .setAdEventListener { adEvent: AdEvent -> onAdEvent(this, adEvent)}
            .build()

    }

    /**
     * Handles IMA events for the given activity and records the latest one in adEvent. A starting
     * ad hides the overlay buttons. A tap on the ad or its icon finishes this activity and starts
     * a new one for the same movieId at position 0. A completed ad loads the qualities at once,
     * while a skipped one leaves that to the next ready state. Becoming skippable logs an ad
     * display.
     */
    private fun onAdEvent(activity: PlayerActivity, adEvent: AdEvent) {
        activity.adEvent = adEvent
        when (adEvent.type) {
            AdEventType.STARTED -> {
                activity.hideOverlayButtons()
            }
            AdEventType.ICON_TAPPED,
            AdEventType.CLICKED -> {
                activity.finish()
                startMovie(activity, activity.movieId)
            }
            AdEventType.COMPLETED -> {
                activity.loadQualityOptions()
                activity.playFromFirstBtnVisibility()
            }
            AdEventType.SKIPPED -> {
                activity.fetchAvailableQualities = true
                activity.playFromFirstBtnVisibility()
            }
            AdEventType.SKIPPABLE_STATE_CHANGED -> activity.appEvent.trackDisplayedAd()
            else -> {
            }
        }
    }

    /**
     * Hides the play-from-start, skip-titration and next-episode controls so they do not cover the
     * ad.
     */
    private fun hideOverlayButtons() {
        playStartTxt?.visibility = View.GONE
        skipTitrationTxt?.visibility = View.GONE
        nextEpisodeTxt?.visibility = View.GONE
        closeNextEpisodeIv?.visibility = View.GONE
    }

    /**
     * Returns the episode after movieId across seasons in list order. Each season drops episodes
     * up to the current one, the episodes after it are collected, and the season after the one
     * holding the current id is remembered. Example: seasons [e1,e2,e3] and [e4] with movieId e2
     * give e3; with movieId e3 nothing is collected and e4, first of the next season, is returned.
     * The last episode of the last season, or an id not found, yields null.
     */
    private fun findNextEpisode(): Episode? {
        val episodesList: MutableList<Episode> = mutableListOf()
        var nextSeason: Season? = null
        seasons.forEach { season ->
            // The current episode and every episode after it in this season
            val episodes = season.episodes?.dropWhile { it.id != movieId }
            if (episodes.isNullOrEmpty().not()){
                // indexOf plus one with getOrNull gives null after the last season, so the search
                // does not wrap around.
                nextSeason = seasons.getOrNull(seasons.indexOf(season) + 1)
            }
            episodesList.addAll(episodes?.drop(1) ?: emptyList())
        }
        return episodesList.firstOrNull() ?: nextSeason?.episodes?.firstOrNull()
    }

    /**
     * Builds the item with an optional SubRip sidecar subtitle marked as the default selection.
     * When adsUrl is blank there are no IMA ads, so qualities are read at the first ready state.
     * Otherwise COMPLETED, SKIPPED or an ad error handles it.
     */
    @OptIn(UnstableApi::class) private fun loadMedia(defaultVoice: String?) {
        val mediaItem: MediaItem.Builder = MediaItem.Builder()
            .setUri(videoUri)

        val subtitleUri = this.subtitleUri
        if (subtitleUri != null) {
            val subtitle = MediaItem.SubtitleConfiguration.Builder(subtitleUri)
                .setMimeType(MimeTypes.APPLICATION_SUBRIP)
                .setLanguage("en")
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .build()
            // Only one sidecar is attached; applyInitialTrack or applySubtitleStyle sets
            // subtitleUri before startPlaying calls this.
            mediaItem.setSubtitleConfigurations(listOf(subtitle))
        }
        // The preferred audio language reaches the track selector before the item is set, so the
        // first selection already uses it.
        if (null != defaultVoice) setTrackLanguage(defaultVoice) else Unit
        if (this.adsUrl.isNotBlank()) {
            val adTagUri = Uri.parse(this.adsUrl)
            mediaItem.setAdsConfiguration(MediaItem.AdsConfiguration.Builder(adTagUri).build())
        } else {
            fetchAvailableQualities = true
        }
        // Passing false keeps the player's current position instead of resetting it, and the seek
        // after prepare then moves to lastSecond in milliseconds; 95 resumes at 95000 ms.
        player?.setMediaItem(mediaItem.build(), false)
        player?.prepare()
        player?.seekTo(this.lastSecond.times(1000))
        player?.play()
        // Keeps the last frame on screen while the player resets, so swapping media does not flash
        // a blank view.
        playerView?.setKeepContentOnPlayerReset(true)
    }

    /**
     * Rebuilds the same item after a subtitle choice, with the current subtitleUri and ad tag.
     * Unlike loadMedia it does not seek to lastSecond or raise fetchAvailableQualities, so with
     * resetPosition false playback continues from the current position and the quality list stays
     * as it is.
     */
    @OptIn(UnstableApi::class) private fun reloadMedia(defaultVoice: String?) {
        val mediaItem: MediaItem.Builder = MediaItem.Builder()
            .setUri(videoUri)

        if (null != defaultVoice) setTrackLanguage(defaultVoice) else Unit
        val subtitleUri = this.subtitleUri
        if (subtitleUri != null) {
            val subtitle = MediaItem.SubtitleConfiguration.Builder(subtitleUri)
                .setMimeType(MimeTypes.APPLICATION_SUBRIP)
                .setLanguage("en")
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .build()
            mediaItem.setSubtitleConfigurations(listOf(subtitle))
        }
        if (this.adsUrl.isNotBlank()) {
            val adTagUri = Uri.parse(this.adsUrl)
            mediaItem.setAdsConfiguration(MediaItem.AdsConfiguration.Builder(adTagUri).build())
        }

        player?.setMediaItem(mediaItem.build(), false)
        player?.prepare()
        player?.play()
        playerView?.setKeepContentOnPlayerReset(true)
    }

    companion object {

        /**
         * Both starters put the same two extras, so onCreate cannot tell an episode from a movie;
         * series handling comes from seasonId in the watch detail instead. lastPosition is in
         * seconds, an optional flag is added when given, and a null context starts nothing.
         */
        fun startMovie(context: Context?, movieId: Int, lastPosition: Long = 0L, flag: Int? = null) {
            val intent = Intent(context, PlayerActivity::class.java)
            flag?.let { intent.addFlags(it) }
            intent.apply {
                putExtra("lastPosition", lastPosition)
                putExtra("PLAYED_MOVIE_ID", movieId)
            }
            context?.startActivity(intent)
        }

        /**
         * With FLAG_ACTIVITY_CLEAR_TOP and no single-top flag, an existing PlayerActivity in the
         * task and everything above it are finished and a new instance is created, so each episode
         * starts with fresh fields.
         */
        fun startEpisode(context: Context?, episodeId: Int, lastPosition: Long = 0L, flag: Int? = null) {
            val intent = Intent(context, PlayerActivity::class.java)
            flag?.let { intent.addFlags(it) }
            intent.apply {
                putExtra("lastPosition", lastPosition)
                putExtra("PLAYED_MOVIE_ID", episodeId)
            }
            context?.startActivity(intent)
        }

        /**
         * A trailer launch carries only the path; onCreate sees it and plays it progressively,
         * skipping the watch detail, ads and gestures. A null context starts nothing.
         */
        fun startTrailer(path: String, context: Context?) {
            context?.let {
                val intent = Intent(context, PlayerActivity::class.java)
                intent.apply {
                    putExtra("TRAILER_PATH", path)
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * The title feature and fullscreen flags must be requested before setContentView. Views are
     * bound before the ads loader and click listeners, and onStart, which follows, builds the
     * player with both in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setupFullscreen()
        setContentView(R.layout.activity_player)
        bindViews()
        initAdsLoader()
        bindClickListeners()
        viewModel.selectedSubtitle = getString(R.string.off)
        // Marks the start of the first play interval for totalWatch, in epoch seconds.
        startPosition = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        lastSecond = intent.getLongExtra("lastPosition", 0L)
        trailerPath = intent.getStringExtra("TRAILER_PATH") ?: ""
        movieId = intent.getIntExtra("PLAYED_MOVIE_ID", 0)
        // Only content launches are logged. A trailer returns before fillData, so it gets no
        // observers, no audio manager and no touch gestures.
        if (trailerPath.isEmpty()) {
            appEvent.trackContentPlay(movieId.toString())
        }
        if (trailerPath.isNotEmpty()) {
            showTrailer()
            return
        }
        fillData()
        mAudioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        observers()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_view_back -> {
                finish()
            }
            R.id.series_setting -> {
                showSeriesDialog()
            }
            R.id.img_setting -> {
                // The settings dialog lists qualities and voices that are filled after the first
                // ready state, so it opens only from then on.
                if (playReady) showSettingsDialog()
            }
            R.id.skipTitrationTxt -> {
                setSkipTitrationVisible(false)
                // endTitration is in milliseconds; at -1 the button is hidden without seeking.
                if(endTitration != -1L)
                    player?.seekTo(endTitration)
            }
            R.id.nextEpisodeTxt -> {
                val ep = findNextEpisode()
                val episodeId = ep?.id
                if (ep != null && episodeId != null)
                    // The next episode starts at its own saved second, or at 0 when none is
                    // stored.
                    startEpisode(this, episodeId, ep.userWatchedLastSecond?.toLong() ?: 0L, Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            R.id.closeNextEpisodeIv -> {
                // Remembering the dismissal stops seeks past endMovie from reopening the countdown
                // and makes the end of playback launch the next episode directly.
                closeNextEpisode = true
                setNextEpisodeVisible(visible = false)
            }
        }

    }

    /**
     * FILL stretches the video over the whole view regardless of aspect ratio, while FIT keeps the
     * ratio and may leave bars.
     */
    private fun updateResizeMode() {
        if (isFullScreen) {
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            resizeImg?.setImageResource(R.drawable.minimize_ic)
        } else {
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            resizeImg?.setImageResource(R.drawable.maximize_ic)
        }
    }


    /**
     * Tries to unwrap this Context instance as an Activity.
     *
     * @return an [Activity] if found, null otherwise.
     */
    private fun Context.findActivity(): Activity? {
        return when (this) {
            is Activity -> this
            is ContextWrapper -> this.baseContext.findActivity()
            else -> null
        }
    }

    /**
     * Prefers an AppCompatActivity reached through ContextThemeWrapper layers, then any Activity
     * reached through ContextWrapper layers, and returns its window or null. Called on this
     * activity, the first branch matches directly.
     */
    private fun Context.findWindow(): Window? {
        return when {
            findAppCompatActivity() != null -> {
                this.findAppCompatActivity()?.window
            }
            else -> {
                this.findActivity()?.window
            }
        }
    }

    /**
     * Rebuilds the marker list at every ready state, so markers appear only once the player
     * reports a positive duration; each position is in milliseconds and is left out when -1.
     * Example: startTitration 60000 with the other two at -1 gives a single StartTitration marker.
     */
    private fun updateTitrationMarkers() {
        val markers = mutableListOf<Marker>()
        if(duration > 0 && startTitration != -1L) markers.add(Marker(startTitration, MarkerType.StartTitration))
        if(duration > 0 && endTitration != -1L) markers.add(Marker(endTitration, MarkerType.EndTitration))
        if(duration > 0 && endMovie != -1L) markers.add(Marker(endMovie, MarkerType.EndMovie))
        player?.let { TitrationMarkers(this).apply(it, markers) }
    }

    /**
     * Sends the buffering count and seconds watched only if some time was played, then zeroes both
     * so the next report covers only the following span; onPause calls it.
     */
    private fun reportWatchTime() {
        if(totalWatch>0) viewModel.sendBuffering(movieId.toString(),bufferingCount,totalWatch)
        bufferingCount = 0
        totalWatch = 0
    }

    /**
     * Changes only the preferred audio language; the bitrate cap and renderer toggles stay because
     * the builder starts from the current parameters.
     */
    private fun setTrackLanguage(lang: String) {
        trackSelector.setParameters(
            trackSelector.buildUponParameters().setPreferredAudioLanguage(lang)
        )
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again after every stop, so the null check keeps the same player, and its
        // loaded media, across trips to the background.
        if (player == null) initPlayer()
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
    }

    /**
     * Hiding also cancels and clears the countdown job, which lets playNextEpisodeWithCounter
     * start a new one later; showing only enables the button and leaves the countdown to the
     * caller.
     */
    private fun setNextEpisodeVisible(visible: Boolean) {
        if (visible) {
            nextEpisodeTxt?.visibility = View.VISIBLE
            closeNextEpisodeIv?.visibility = View.VISIBLE
            nextEpisodeTxt?.isEnabled = true
        } else {
            nextEpisodeTimerJob?.cancel()
            nextEpisodeTimerJob = null
            nextEpisodeTxt?.visibility = View.GONE
            closeNextEpisodeIv?.visibility = View.GONE
        }
    }

    /**
     * Wires the ViewModel results to the UI: the watch detail leads to parseOffline and playback,
     * user info leads to the subtitle list, and a subtitle config update leads to restyling and a
     * user refresh. It is registered only on onCreate's content path.
     */
    private fun observers() {
        repeatOnStarted {
            launch {
                viewModel.isLoading.collect { loading ->
                    settingImageView.isClickable = !loading
                }
            }
        }

        // Stores the detail for later reads, sets the stream and ad tag, takes the first subtitle
        // as the source, parses the three titration times to milliseconds with -1 when missing,
        // and marks a series by a non-null seasonId. parseOffline starts playback, so every field
        // here must be set before it runs.
        observe(viewModel.addWatchLD) { result ->
            if (result is ApiResult.Ok) {
                val info = result.body.data
                if (info != null) {
                    viewModel.addWatchResponse = info
                    textViewTitles.text = info.titleFa
                    defaultM3u8 = info.m3u8Path ?: ""
                    videoUri = Uri.parse(defaultM3u8)
                    adsUrl = info.advertisementUrl ?: ""
                    subtitleSource = info.subtitles?.firstOrNull()?.subtitlePath ?: ""
                    intervalSecond = info.intervalSecond ?: 0
                    startTitration = info.startFirstTitration?.let { TimeFormatter.parseDurationToMillis(it) } ?: -1L
                    endTitration = info.endFirstTitration?.let { TimeFormatter.parseDurationToMillis(it) } ?: -1L
                    endMovie = info.startFinalTitration?.let { TimeFormatter.parseDurationToMillis(it) } ?: -1L
                    isSeries = info.seasonId != null
                    // Seasons are replaced rather than appended, so repeated results do not
                    // duplicate episodes for findNextEpisode.
                    seasons.clear()
                    viewModel.mediaDetail?.seasons?.let { seasons.addAll(it) }
                    imageViewSeries.visibility = if (isSeries) View.VISIBLE else View.GONE
                    parseOffline(info)
                }
            }
        }

        observe(viewModel.updateWatchLiveData) { result ->
            if (result is ApiResult.Ok) {
                // Keeps lastSecond in step with the server's saved second, which later loadMedia
                // seeks and the play-from-start check use.
                result.body.data?.userWatchedLastSecond?.let { lastSecond = it.toLong() }
            }
        }

        observe(viewModel.userInfoLiveData) { result ->
            if (result is ApiResult.Ok) {
                val userInfo = result.body.data
                userInfoResponse = userInfo
                // The subtitle dialogs read the user, its saved size and style, and the subtitle list.
                viewModel.userInfo = userInfo
                userInfo?.configSubtitle?.size?.let { viewModel.defaultFontSize = it.toInt() }
                userInfo?.configSubtitle?.style?.let { viewModel.defaultFontStyle = it.toInt() }
                viewModel.getSubtitles()
                // An isShowLogo of 0, or a missing detail, shows the logo.
                setLogoVisibility(viewModel.addWatchResponse?.isShowLogo ?: 0)
                showOperatorMessage(viewModel.mediaDetail?.operator)
            }
        }

        observe(viewModel.subtitlesLiveData) { result ->
            when (result) {
                is ApiResult.Ok -> {
                    if (result.body.success) {
                        result.body.data?.let {
                            viewModel.subtitlesResponse = it
                            viewModel.subtitlesResponse = it
                        }
                        AppUtils.hideLoadingDialog(this)
                    } else {
                        Toast.makeText(this, result.body.message, Toast.LENGTH_SHORT).show()
                    }
                }
                is ApiResult.Error -> AppUtils.hideLoadingDialog(this)
                is ApiResult.Exception -> {
                    AppUtils.hideLoadingDialog(this)
                    AppUtils.getErrorMessage(result.exception, this)
                }
            }
        }

        // On success the style is reapplied from configSubtitles, which onPositionChanged set
        // before sending, and the user data is refreshed, which through the user info observer
        // requests the subtitle list again.
        observe(viewModel.updateSubtitleConfigLiveData) { result ->
            if (result is ApiResult.Ok) {
                AppUtils.hideLoadingDialog(this)
                if (result.body.success) {
                    applySubtitleStyle()
                    refreshUserData()
                } else {
                    Toast.makeText(this, result.body.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // A successful ad response makes fillData take its pre-roll branch by setting isShowPreAd
        // before calling it. A 401 shows a fixed toast, and other error codes go to
        // showNetworkMessage.
        observe(viewModel.adLD) { result ->
            when (result) {
                is ApiResult.Ok -> {
                    if (result.body.success) {
                        adResponse = result.body.data
                        isShowPreAd = true
                        fillData()
                    } else {
                        Toast.makeText(this, result.body.message, Toast.LENGTH_SHORT).show()
                    }
                }
                is ApiResult.Error -> {
                    AppUtils.hideLoadingDialog(this)
                    if (result.response.code == 401) {
                        AppUtils.showToast(this, "لطفا ابتدا وارد شوید")
                    } else {
                        AppUtils.showNetworkMessage(result.response.code, result.bodyError.message.toString(), this)
                    }
                }
                is ApiResult.Exception -> {
                    AppUtils.hideLoadingDialog(this)
                    val message = AppUtils.getErrorMessage(result.exception, this)
                    AppUtils.showToast(this, message.toString())
                }
            }
        }

        observe(viewModel.similarMoviesLiveData) { list ->
            if (list.isNotEmpty()) {
                SuggestionsDialogFragment().show(supportFragmentManager, "suggestions")
            }
        }
    }

    private fun bindClickListeners() {
        imgViewBack.setOnClickListener(this@PlayerActivity)
        settingImageView.setOnClickListener(this@PlayerActivity)
        imageViewSeries.setOnClickListener(this@PlayerActivity)
        skipTitrationTxt?.setOnClickListener(this@PlayerActivity)
        nextEpisodeTxt?.setOnClickListener(this@PlayerActivity)
        closeNextEpisodeIv?.setOnClickListener(this@PlayerActivity)

        // Flipping isFullScreen before updateResizeMode alternates between FILL and FIT on each
        // tap.
        resizeImg?.setOnClickListener {
            this@PlayerActivity.isFullScreen = !this@PlayerActivity.isFullScreen
            updateResizeMode()
        }

        // Restarts from zero and hides the button at once, ahead of its own timeout.
        playStartTxt?.setOnClickListener {
            playStartTxt?.visibility = View.GONE
            this@PlayerActivity.player?.seekTo(0)
        }
    }

    /**
     * Any fragment already shown under the same tag is removed before a new settings dialog is
     * shown under it.
     */
    private fun showSettingsDialog() {
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        val prev: Fragment? = supportFragmentManager.findFragmentByTag("openSettings")
        if (prev != null) {
            ft.remove(prev)
        }
        ft.commit()
        val dialogFragment: DialogFragment = PlayerOptionsFragment()
        dialogFragment.show(supportFragmentManager, "openSettings")
    }

    private fun setPlaybackSpeed(speed: Float) {
        player?.setPlaybackParameters(PlaybackParameters(speed))
    }

    /**
     * speed is parsed with toFloat, so it must be numeric text such as "1.5", or a
     * NumberFormatException is thrown.
     */
    override fun onSpeedChanged(speed: String, position: Int) {
        viewModel.currentSpeedPosition = position
        viewModel.selectedSpeedText = speed
        setPlaybackSpeed(speed.toFloat())
    }

    private fun showSeriesDialog() {
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        val prev: Fragment? = supportFragmentManager.findFragmentByTag("openSeries")
        if (prev != null) {
            ft.remove(prev)
        }
        ft.commit()
        val dialogFragment: DialogFragment = SeriesDialog()
        dialogFragment.show(supportFragmentManager,"openSeries")
    }

    /**
     * A series starts the next episode countdown. Otherwise the similar titles are requested once,
     * because nothing in this class resets isLoadingSuggestions.
     */
    override fun onEpisodeClick() {
        if (isSeries)
            playNextEpisodeWithCounter()
        else if (isLoadingSuggestions.not()){
            isLoadingSuggestions = true
            viewModel.getSimilarMovie(movieId)
        }
    }

    override fun showSkipTitration() {
        setSkipTitrationVisible(true)
    }

    override fun hideSkipTitration() {
        setSkipTitrationVisible(false)
    }

    /**
     * The handler callbacks and the watch timer are stopped first because neither is tied to the
     * lifecycle, so both would otherwise outlive the activity; then the player and the ads loader
     * are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeWatchUpdate()
        cancelWatchTimer()
        releasePlayer()
    }

    private fun releasePlayer() {
        player?.release()
        adsLoader?.release()
    }

    /**
     * On API 23 and below only playWhenReady is cleared here and onStop saves the position; above
     * 23 the position is saved here and onStop only pauses. Either way playerDuration is recorded
     * once per trip to the background, after the watch counters are reported.
     */
    override fun onPause() {
        super.onPause()
        reportWatchTime()
        if (Util.SDK_INT <= 23) {
            pausePlayer()
        } else {
            playerDuration = getCurrentPositionSeconds()
            player?.playWhenReady = false
        }
    }

    private fun pausePlayer() {
        player?.playWhenReady = false
    }

    /**
     * After a trip to the background, a nonzero saved position reloads the stream through
     * startPlaying after one second and then seeks to it, so 125 s becomes 125000 ms and overrides
     * the lastSecond seek inside loadMedia. A saved 0, meaning less than one second played, skips
     * the reload.
     */
    override fun onResume() {
        super.onResume()
        if(ConfigStore.isIncomplete()) viewModel.fetchConfig()
        if (playerDuration != 0) {
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                startPlaying()
                player?.seekTo(playerDuration * 1000L)
                player?.playWhenReady = true
            }
        }
    }

    /**
     * Loads the main stream. When the detail's defaultVoice is 1 the subtitle styling step is
     * skipped. applyInitialTrack runs first because it sets subtitleUri and the text renderer
     * state that loadMedia reads, and the bitrate cap is applied after the item is set. Without an
     * m3u8 path nothing loads.
     */
    private fun startPlaying() {
        val detail = viewModel.addWatchResponse
        val defaultVoice = (detail?.defaultVoice == 1)
        if (!defaultVoice)
            if (subtitleSource.isNotEmpty()) {
                CoroutineScope(Dispatchers.Main).launch {
                    applySubtitleStyle()
                }
            }
        if (defaultM3u8.isNotEmpty()) {
            videoUri = Uri.parse(defaultM3u8)
            applyInitialTrack()
            loadMedia(viewModel.selectedVoiceString)
            applyQuality(viewModel.selectedBandwidth)
        }
    }

    override fun onStop() {
        super.onStop()

        if (Util.SDK_INT > 23) {
            pausePlayer()
        } else {
            playerDuration = getCurrentPositionSeconds()
            player?.playWhenReady = false
        }
    }

    /**
     * For each new detail, resets quality and voice to their first entries and the bandwidth to
     * "Default", preselects a subtitle only when none was chosen before, then starts playback and
     * the periodic reports.
     */
    private fun parseOffline(info: MovieInfo) {
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.selectedQualityPosition = 0
            viewModel.selectedVoicePosition = 0
            viewModel.selectedBandwidth = "Default"
            // With defaultVoice 1 and no earlier choice, subtitles start off at position 0.
            if (info.defaultVoice == 1 && viewModel.selectedSubtitlePath == null) {
                viewModel.selectedSubtitlePosition = 0
                viewModel.selectedSubtitle = getString(R.string.off)
            } else if (info.defaultVoice != 1 && viewModel.selectedSubtitlePath == null && info.country != "IR") {
                val subtitles = info.subtitles
                if (!subtitles.isNullOrEmpty()) {
                    // Pick the Persian subtitle when one is available
                    for (i in 0 until subtitles.size) {
                        if (subtitles[i].language?.let { AppUtils.getLanguageName(it, viewModel.configs) } == "فارسی") {
                            subtitles[i].language?.let { viewModel.selectedSubtitleLanguage = it }
                            // The position is offset by one because position 0 is the off entry.
                            // The loop does not break, so the last match wins. A subtitle
                            // without a language is skipped.
                            viewModel.selectedSubtitlePosition = i + 1
                            viewModel.selectedSubtitlePath = subtitles[i].subtitlePath
                        }
                    }
                }
            }
            startPlaying()
            startWatchUpdate()
        }
    }

    /**
     * The first report comes intervalSecond seconds later; for example, 30 gives 30000 ms. An
     * interval of 0 sends no periodic reports.
     */
    private fun startWatchUpdate() {
        if (intervalSecond > 0) handler.postDelayed(watchUpdate, intervalSecond * 1000L)
    }

    /**
     * Serves as the subtitle choice callback. "OFF" turns the text renderer off without reloading.
     * Any other path becomes the sidecar, renderer 2 is enabled again, and the item is rebuilt at
     * the current position with voice and quality cap reapplied, since sidecar subtitles belong to
     * the media item.
     */
    override fun onDownloadFailed(position: Int, path: String?, language: String) {
        if (path == "OFF") {
            disableSubtitles()
            viewModel.selectedSubtitle = getString(R.string.off)

        } else {
            viewModel.selectedSubtitle = language
            subtitleUri = Uri.parse(path)
            disableVideoTracks()
            reloadMedia(viewModel.selectedVoiceString)
            applyQuality(viewModel.selectedBandwidth)
        }

    }

    /**
     * Applies the cap first and then records the choice; bandwidth must be "Default" or an integer
     * string, as applyQuality requires.
     */
    override fun onDownloadStateChanged(position: Int, bandwidth: String) {
        applyQuality(bandwidth)
        viewModel.selectedBandwidth = bandwidth
        viewModel.selectedQualityText = bandwidth
        viewModel.currentQualityPosition = position

    }

    /**
     * Changes the preferred audio language without reloading; the track selector switches the
     * audio track in place.
     */
    override fun onDownloadStarted(name: String, language: String) {
        setTrackLanguage(language)
        viewModel.selectedVoiceString = name
    }

    private fun updateWatch(movieId: String, position: Int) {
        viewModel.updateWatch(movieId, position)
    }

    private fun addToWatchHistory(movieId: Int, lastSecond: Long) {
        viewModel.addWatch(movieId, lastSecond)
    }

    /**
     * "Default" lifts the cap to Int.MAX_VALUE; any other value is parsed as the maximum video
     * bitrate, so "800000" keeps adaptive selection at or below 800000 bps, and text that is not a
     * number throws NumberFormatException.
     */
    private fun applyQuality(quality: String) {
        val builder = trackSelector.buildUponParameters()
        if (quality == "Default") {
            builder.setMaxVideoBitrate(Int.MAX_VALUE)
        } else {
            builder.setMaxVideoBitrate(quality.toInt())
        }
        val parameters = builder.build()
        trackSelector.setParameters(parameters)
    }

    /**
     * Copies the preselected subtitle path into subtitleUri, then keeps renderer 2 off when the
     * chosen language is 0 and enables it otherwise.
     */
    private fun applyInitialTrack() {
        val subtitleLanguage = viewModel.selectedSubtitleLanguage
        viewModel.selectedSubtitlePath?.let {
            subtitleUri = Uri.parse(it)
        }
        if (subtitleLanguage == 0) {
            disableSubtitles()
        } else {
            disableVideoTracks()
        }
    }

    /**
     * Applies the saved caption colours and font, and sets the text size to the default fraction
     * times a factor. Example: size "1" gives about 0.0533 * 0.9 ≈ 0.048 of the view height.
     * Color.parseColor throws on a malformed colour string.
     */
    private fun applySubtitleStyle() {
        val subtitleStyles: List<StyleItems> = viewModel.styleItems
        if (subtitleStyles.isNotEmpty()) {
            val detail = viewModel.addWatchResponse
            val subtitleStyle = detail?.configSubtitles
            // caption_style indexes styleItems directly: a missing value uses the first style, and
            // a value past the end of the list throws IndexOutOfBoundsException.
            val styleIndex = subtitleStyle?.caption_style?.toInt() ?: 0
            val textColor = subtitleStyles[styleIndex].textColor
            val backgroundColor = subtitleStyles[styleIndex].backgroundColor
            val borderColor = subtitleStyles[styleIndex].borderColor
            Typeface.createFromAsset(assets, "fonts/vazir.ttf")
            // An unknown font index gives a null typeface, which leaves the subtitle view's
            // default font.
            val fontName = AppUtils.getFontNames().getOrNull(viewModel.defaultFont)
            val customFont = if (fontName != null) getFontByName(this, fontName) else null
            // Window colour 0 is transparent, and edge type 1 is CaptionStyleCompat's outline
            // edge, drawn in borderColor.
            val subtitleStyle1 = CaptionStyleCompat(
                Color.parseColor(textColor),
                Color.parseColor(backgroundColor),
                0,
                1,
                Color.parseColor(borderColor),
                customFont
            )
            // Retrieve the size string from subtitleStyle, default to "0" if it's null
            val size = subtitleStyle?.caption_size ?: "0"

            // Map the size to a scaleFactor using a when expression
            val scaleFactor = when (size) {
                "0" -> 0.7f  // Smallest
                "1" -> 0.9f  // Medium
                "2" -> 1.1f  // Largest
                else -> 1.0f // Default scaleFactor if size doesn't match any known value
            }

            // Set the subtitle style and text size
            playerView?.subtitleView?.apply {
                setStyle(subtitleStyle1)
                setFractionalTextSize(
                    (SubtitleView.DEFAULT_TEXT_SIZE_FRACTION * scaleFactor)
                )
            }

            // With a source present and a subtitle selected, position 0 being the off entry, the
            // selected path becomes subtitleUri for the next media build; this method does not
            // reload anything itself.
            if (subtitleSource.isNotEmpty() && viewModel.selectedSubtitlePosition != 0) {
                val subtitlePath = viewModel.selectedSubtitlePath
                subtitlePath?.let {
                    subtitleUri = Uri.parse(it)
                }
            }
        }

    }

    private fun setSkipTitrationVisible(visible: Boolean) {
        if (visible) {
            skipTitrationTxt?.visibility = View.VISIBLE
            skipTitrationTxt?.isEnabled = true
            skipTitrationTxt?.requestFocus()
        } else {
            skipTitrationTxt?.visibility = View.GONE
        }
    }

    /**
     * Offers a restart from zero only when resuming from a saved second, and only once per
     * activity because showFirstPlayBtn is cleared; the button appears after 2 s and hides at 14
     * s. Both delays run in lifecycleScope, so they stop with the activity.
     */
    private fun playFromFirstBtnVisibility() {
        if (lastSecond > 0L && showFirstPlayBtn) {
            showFirstPlayBtn = false
            lifecycleScope.launch {
                delay(2000)
                playStartTxt?.visibility = View.VISIBLE
                delay(12000)
                playStartTxt?.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing while the next-episode prompt is shown. A pending hide is cancelled so quick
     * taps extend the overlay, and the controller is disabled so taps do not toggle it. The player
     * then seeks 10 s, the step set in initPlayer, and the label shows the new position;
     * hideFastForward restores the view after 1 s.
     */
    private fun showFastForward() {
        if (nextEpisodeTxt?.visibility != View.VISIBLE) {
            fastForwardJob?.cancel()
            playerView?.useController = false
            playerView?.hideController()
            when (screenSide) {
                "RIGHT" -> {
                    val forwardImg: ImageView? = findViewById(R.id.fastForwardImg)
                    forwardImg?.visibility = View.VISIBLE
                    fastForwardTxt?.visibility = View.VISIBLE
                    rewindImg?.visibility = View.GONE
                    rewindTxt?.visibility = View.GONE
                    player?.seekForward()
                    player?.let {
                        fastForwardTxt?.text = TimeFormatter.formatTime(it.currentPosition)
                    }
                }
                "LEFT" -> {
                    rewindImg?.visibility = View.VISIBLE
                    rewindTxt?.visibility = View.VISIBLE
                    val forwardImg: ImageView? = findViewById(R.id.fastForwardImg)
                    forwardImg?.visibility = View.GONE
                    fastForwardTxt?.visibility = View.GONE
                    player?.seekBack()
                    player?.let {
                        rewindTxt?.text = TimeFormatter.formatTime(it.currentPosition)
                    }
                }
            }
            hideFastForward()
        }
    }

    /**
     * Reschedules itself before reporting while intervalSecond is positive, so it repeats until
     * removeWatchUpdate runs. The position is reported in whole seconds.
     */
    private val watchUpdate: Runnable = object : Runnable {
        override fun run() {
            if (intervalSecond > 0) handler.postDelayed(this, intervalSecond * 1000L)
            updateWatch(movieId.toString(), getCurrentPositionSeconds())
        }
    }

    /**
     * Fires a single watch-time event once 12 minutes of play are reached: with totalWatch 300 the
     * delay is 420000 ms, and at 720 or more nothing is scheduled. reportWatchTime zeroes
     * totalWatch on each pause, so the delay counts play since the last report. The job has its
     * own scope, so cancelWatchTimer is the only thing that stops it.
     */
    private fun startWatchTimer() {
        // 720000 ms = 12 minutes of watching
        val remaining = 720_000 - TimeUnit.SECONDS.toMillis(totalWatch.toLong())
        if (remaining > 0) {
            watchTimerJob = CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                delay(remaining)
                appEvent.trackWatchTime(viewModel.playerToken, movieId.toString())
            }
        }
    }

    private fun cancelWatchTimer() {
        watchTimerJob?.cancel()
        watchTimerJob = null
    }

    /**
     * Launched after each seek; after 1 s it hides both overlays, sets doubleTabCount to 1 and
     * turns the controller back on. A launch whose scope is already cancelled returns at once.
     */
    private fun hideFastForward() {
        fastForwardJob = lifecycleScope.launch {
            if (!isActive) return@launch
            delay(1000)
            fastForwardImg?.visibility = View.GONE
            fastForwardTxt?.visibility = View.GONE
            rewindImg?.visibility = View.GONE
            rewindTxt?.visibility = View.GONE
            doubleTabCount = 1
            playerView?.useController = true
        }
    }

    /**
     * Adds wall-clock seconds of playing to totalWatch: a start stamp at 1000 s and a stop at 1130
     * s add 130. Stopping also cancels the watch timer, which the next ready state can schedule
     * again with the shorter remainder.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        if (isPlaying.not()) {
            cancelWatchTimer()
            val duration =
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            val currentPlayTime = (duration - startPosition).toInt()
            totalWatch += currentPlayTime
        }else {
            startPosition = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        }
    }


    /**
     * This is the older combined callback, so it runs when playWhenReady changes as well as when
     * the state changes.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                avi.visibility = View.VISIBLE
                // Each entry into buffering is counted for the next watch report.
                bufferingCount++
            }
            Player.STATE_READY -> {
                // Without any IMA event the restart button is offered here; when an ad played,
                // COMPLETED or SKIPPED offers it instead.
                if (adEvent == null) playFromFirstBtnVisibility()
                if(fetchAvailableQualities) {
                    fetchAvailableQualities = false
                    loadQualityOptions()
                }
                // The timer counts main content only: not during the pre-roll, only when playback
                // is meant to run, and one job at a time.
                if (!isShowPreAd && playWhenReady && watchTimerJob == null) startWatchTimer()
                playReady = true
                avi.visibility = View.GONE
                // Stored in milliseconds; until the player knows it, it is C.TIME_UNSET, which is
                // negative, so the markers stay off.
                duration = player?.duration ?: 0L
                updateTitrationMarkers()
            }
            Player.STATE_ENDED -> {
                cancelWatchTimer()
                // The pre-roll advertisement has ended, so the flag is cleared and the UI switches
                // to the main content.
                if (isShowPreAd) {
                    isShowPreAd = false
                    showMovie()
                } else {
                    // For a series with no next episode the activity finishes. Without an endMovie
                    // marker the countdown starts at the end; with a marker, the next episode
                    // launches directly only if the prompt was dismissed.
                    if (isSeries) {
                        if(findNextEpisode() == null) finish()
                        if(endMovie==-1L) {
                            playNextEpisodeWithCounter()
                            return
                        }
                        if(closeNextEpisode) launchNextEpisode()
                    } else if (isLoadingSuggestions.not()){
                        viewModel.getSimilarMovie(movieId)
                    }
                }
            }
        }
    }

    private var nextEpisodeTimerJob: Job? = null
    /**
     * Starts a single 10-step countdown on the prompt, and the null check blocks a second job
     * while one runs. At 0 the next episode starts with CLEAR_TOP and the prompt hides, which
     * cancels this job from inside. If there is no next episode, no prompt appears.
     */
    private fun playNextEpisodeWithCounter() {
        if (nextEpisodeTimerJob == null) {
            val episode = findNextEpisode()
            if (episode != null) {
                setNextEpisodeVisible(true)
                nextEpisodeTimerJob = lifecycleScope.launch {
                    viewModel.countDownFlow(10).collect { seconds ->
                        nextEpisodeTxt?.text = getString(R.string.next_episode_helper, seconds)
                        if (seconds == 0) {
                            episode.id?.let {
                                startEpisode(
                                    this@PlayerActivity,
                                    it,
                                    episode.userWatchedLastSecond?.toLong() ?: 0L,
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                                )
                            }
                            setNextEpisodeVisible(false)
                        }
                    }
                }
            }
        }
    }

    private fun launchNextEpisode(){
        val nextEpisode = findNextEpisode()
        if (nextEpisode != null) {
            nextEpisode.id?.let {
                startEpisode(this, it, nextEpisode.userWatchedLastSecond?.toLong() ?: 0L, Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }

    /**
     * Acts only on seeks. Landing at or past endMovie, in milliseconds, while the prompt has not
     * been dismissed starts the countdown; landing anywhere else hides the prompt and cancels its
     * countdown. Example: with endMovie 2400000, a seek to 2410000 starts it.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int
    ) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            if ((player?.currentPosition ?: -1L) >= endMovie && endMovie != -1L && !closeNextEpisode) {
                playNextEpisodeWithCounter()
            } else {
                setNextEpisodeVisible(false)
            }

            // Seeking.
            val position = player?.currentPosition ?: -1L
            // The skip button shows only inside [startTitration, endTitration); with endTitration
            // at -1 that range is empty, so the button stays hidden.
            if(startTitration <= position && position < endTitration)
                setSkipTitrationVisible(true)
            else setSkipTitrationVisible(false)
        }
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
    }

    /**
     * Stores the two values as a new SubtitleConfig on the cached detail, currentPos first and
     * then duration, and sends them to updateSubtitleConfig as duration and then currentPos; the
     * update observer later restyles from the cached object.
     */
    override fun onPositionChanged(duration: Int, currentPos: Int) {
        super.onPositionChanged(duration, currentPos)
        sendPlaybackStats(duration, currentPos)
        val detail = viewModel.addWatchResponse
        detail?.configSubtitles = SubtitleStyle(currentPos.toString(), duration.toString())
    }

    private fun sendPlaybackStats(duration: Int, currentPos: Int) {
        viewModel.updateSubtitleConfig(duration.toString(), currentPos.toString())
    }

    /**
     * Passes false, so renderer 2 runs again; disableSubtitles below passes true to switch it off.
     */
    private fun disableVideoTracks() {
        // Renderer index 2 is the text renderer
        val parameters = trackSelector.buildUponParameters()
            .setRendererDisabled(2, false)
            .build()
        trackSelector.setParameters(parameters)
    }

    private fun disableSubtitles() {
        // Renderer index 2 is the text renderer
        trackSelector.setParameters(
            trackSelector.buildUponParameters().setRendererDisabled(2, true)
        )
    }

    /**
     * Shows the operator's message for 10 s; a null operator or message shows nothing.
     */
    private fun showOperatorMessage(operator: Operator?) {
        operator?.message?.let { message ->
            tvOperatorMessage?.text = message
            layoutOperator?.visibility = View.VISIBLE
            lifecycleScope.launch {
                delay(10000)
                layoutOperator?.visibility = View.GONE
            }
        }
    }

    /**
     * Vertical drags on the left half change window brightness, and on the right half change music
     * volume. The mode is chosen once per gesture after 80 px of movement in either direction and
     * holds until the next ACTION_DOWN. Returning false leaves the event unconsumed, so the
     * PlayerView still handles taps and its controller.
     */
    override fun onTouch(aView: View?, aEvent: MotionEvent?): Boolean {
        val x = aEvent!!.x
        val y = aEvent.y
        val id = aView!!.id

        // An x exactly at half the width counts as LEFT; a negative x keeps the previous side.
        if (x >= 0 && x <= mScreenWidth * 0.5f) {
            screenSide = "LEFT"
        } else if (x >= 0 && x >= mScreenWidth * 0.5f) {
            screenSide = "RIGHT"
        }
        // The audio manager is set only on the content path, and fillData installs this listener,
        // so trailer playback never reaches the gesture code.
        if (id == R.id.video_view_player && ::mAudioManager.isInitialized) {
            when (aEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    mTouchingProgressBar = true
                    mDownX = x
                    mDownY = y
                    mChangeVolume = false
                    mChangePosition = false
                    mChangeBrightness = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = x - mDownX
                    var deltaY = y - mDownY
                    val absDeltaX = abs(deltaX)
                    val absDeltaY = abs(deltaY)


                    if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                        if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {
                            if (mDownX < mScreenWidth * 0.5f) {
                                mChangeBrightness = true
                                val lpa = this.findWindow()?.attributes
                                // A negative screenBrightness means the window follows the system
                                // level, so the start value is read from the system setting on its
                                // 0 to 255 scale; otherwise the window's 0 to 1 value is scaled to
                                // match.
                                if (lpa!!.screenBrightness < 0) {
                                    try {
                                        mGestureDownBrightness =
                                            Settings.System.getInt(
                                                contentResolver,
                                                Settings.System.SCREEN_BRIGHTNESS
                                            )
                                                .toFloat()
                                    } catch (notFoundException: Settings.SettingNotFoundException) {
                                        notFoundException.printStackTrace()
                                    }
                                } else {
                                    mGestureDownBrightness = lpa.screenBrightness * 255
                                }
                            } else {
                                mChangeVolume = true
                                mGestureDownVolume =
                                    mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                            }
                        }
                    }

                    // Dragging up raises the volume, and a drag of one third of the screen height
                    // spans the full range. With max 15, height 1000 and a 200 px upward drag,
                    // deltaVolume is 15*200*3/1000 = 9, so a start of 5 becomes 14. The shown
                    // percent is 5*100/15 in integer math, 33, plus 60, giving 93, clamped to 0 to
                    // 100.
                    if (mChangeVolume) {
                        deltaY = -deltaY
                        val max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                        val deltaVolume = (max * deltaY * 3 / mScreenHeight).toInt()
                        mAudioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            mGestureDownVolume + deltaVolume, 0
                        )
                        var volumePercent =
                            (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight).toInt()


                        if (volumePercent > 100) {
                            volumePercent = 100
                        } else if (volumePercent < 0) {
                            volumePercent = 0
                        }

                        showVolumeDialog(-deltaY, volumePercent)
                    }
                    // Example: a start of 128, height 1000 and 100 px up give deltaBrightness 76,
                    // so 204/255 = 0.8 is written. Results at or above 1 are pinned to 1, and
                    // those at or below 0 to a floor of 0.01 rather than 0. The shown percent is
                    // 50.2 plus 30, truncated to 80.
                    if (mChangeBrightness) {
                        deltaY = -deltaY
                        val deltaBrightness = (255 * deltaY * 3 / mScreenHeight).toInt()
                        val lpb = this.findWindow()?.attributes
                        lpb!!
                        if ((mGestureDownBrightness + deltaBrightness) / 255 >= 1) {
                            lpb.screenBrightness = 1f
                        } else if ((mGestureDownBrightness + deltaBrightness) / 255 <= 0) {
                            lpb.screenBrightness = 0.01f
                        } else {
                            lpb.screenBrightness =
                                (mGestureDownBrightness + deltaBrightness) / 255
                        }
                        // The changed attributes take effect only once they are assigned back to
                        // the window.
                        this.findWindow()?.attributes = lpb

                        var brightnessPercent =
                            (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight).toInt()
                        brightnessPercent =
                            if (brightnessPercent > 100) 100 else if (brightnessPercent < 0) 0 else brightnessPercent
                        showBrightnessDialog(brightnessPercent)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    mTouchingProgressBar = false
                    dismissVolumeDialog()
                    dismissBrightnessDialog()
                }
            }
        }
        return false
    }

    @SuppressLint("SetTextI18n")
    private fun showVolumeDialog(deltaY: Float, volumePercent: Int) {

        // The view is inflated once and the dialog reused on every move event; afterwards only its
        // text and progress change.
        if (mVolumeDialog == null) {
            val localView = LayoutInflater.from(this).inflate(R.layout.player_dialog_volume, null)
            mDialogVolumeImageView = localView.findViewById(R.id.volume_image_tip)!!
            mDialogVolumeTextView = localView.findViewById(R.id.tv_volume)!!
            mDialogVolumeProgressBar = localView.findViewById(R.id.volume_progressbar)!!
            mVolumeDialog = createOverlayDialog(
                localView,
                false
            )
        }
        if (mVolumeDialog?.isShowing == false) {
            mVolumeDialog?.show()
        }
        mDialogVolumeTextView.text = "$volumePercent%"
        mDialogVolumeProgressBar.progress = volumePercent
    }

    @SuppressLint("SetTextI18n")
    private fun showBrightnessDialog(brightnessPercent: Int) {

        if (mBrightnessDialog == null) {
            val localView = LayoutInflater.from(this).inflate(R.layout.player_dialog_brightness, null)
            mDialogBrightnessTextView = localView.findViewById(R.id.tv_brightness)!!
            mDialogBrightnessProgressBar = localView.findViewById(R.id.brightness_progressbar)!!
            mBrightnessDialog = createOverlayDialog(
                localView,
                true
            )
        }
        if (mBrightnessDialog?.isShowing == false) {
            mBrightnessDialog?.show()
        }
        mDialogBrightnessTextView.text = "$brightnessPercent%"
        mDialogBrightnessProgressBar.progress = brightnessPercent
    }

    /**
     * Builds a transparent overlay that takes neither focus nor touches, so drags keep reaching
     * the player view underneath. Brightness sits at the start edge and volume at the end edge,
     * matching the half of the screen that controls each.
     */
    private fun createOverlayDialog(
        localView: View?,
        isLeftGravity: Boolean
    ): Dialog {
        val overlayDialog = Dialog(this, R.style.jz_style_dialog_progress)
        val window = overlayDialog.window
        val point = Point()
        overlayDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val display = window?.windowManager?.defaultDisplay
        display?.getSize(point)
        if (localView != null) {
            overlayDialog.setContentView(localView)
        }
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        overlayDialog.window?.attributes?.let { heightAttributes ->
            val height = heightAttributes.height
            overlayDialog.window?.attributes?.let { widthAttributes ->
                window?.setLayout(widthAttributes.width, height)
            }
        }

        if (isLeftGravity) {
            window?.setGravity(Gravity.START)
        } else {
            window?.setGravity(Gravity.END)
        }
        return overlayDialog
    }

    private fun dismissVolumeDialog() {
        mVolumeDialog?.dismiss()
    }

    private fun dismissBrightnessDialog() {
        mBrightnessDialog?.dismiss()
    }

    /**
     * Truncates milliseconds to whole seconds, so 125999 ms gives 125; with no player it returns
     * 0.
     */
    fun getCurrentPositionSeconds(): Int {
        return player?.currentPosition?.toInt()?.div(1000)
            ?: 0
    }

    /**
     * Unwraps only ContextThemeWrapper layers, while findActivity unwraps any ContextWrapper.
     */
    private fun Context.findAppCompatActivity(): AppCompatActivity? {
        return when (this) {
            is AppCompatActivity -> this
            is ContextThemeWrapper -> this.baseContext.findAppCompatActivity()
            else -> null
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Stops the periodic position reports before leaving.
        removeWatchUpdate()
        finish()
    }

    private fun removeWatchUpdate(){
        handler.removeCallbacks(watchUpdate)
    }

    /**
     * Rebuilds the quality and voice lists from the current media's tracks, so the tracks must
     * already be known. Audio formats lacking a label or a language are left out. Video entries
     * take their title from the height and their id from the bitrate, are sorted by height, and
     * are preceded by an automatic entry with height 0 and id Int.MAX_VALUE: heights 1080, 480,
     * 720 become auto, 480, 720, 1080. If no audio qualifies, one voice named from defaultVoice is
     * added when the config can name it.
     */
    private fun loadQualityOptions() {
        val qualities = mutableListOf<UviQuality>()
        val voices = mutableListOf<UviVoice>()
        val player = this.player ?: return
        player.currentTracks.groups.forEach { group ->
            when (group.type) {
                C.TRACK_TYPE_AUDIO -> { // Audio tracks
                    for (i in 0 until group.length) {
                        val track = group.getTrackFormat(i)
                        val localized = track.label
                        val language = track.language
                        if (localized != null && language != null) {
                            val voice = UviVoice(language, localized)
                            voices.add(voice)
                        }
                    }
                }
                C.TRACK_TYPE_VIDEO -> { // Video tracks
                    for (i in 0 until group.length) {
                        val track = group.getTrackFormat(i)
                        val resolution = track.height
                        val text = getString(R.string.quality_height, resolution.toString())

                        qualities.add(
                            UviQuality(
                                height = track.height,
                                title = text,
                                id = track.bitrate
                            )
                        )
                    }
                }
            }
        }
        viewModel.qualities.clear()
        viewModel.qualities.addAll(qualities.sortedBy { it.height })
        viewModel.qualities.add(0, UviQuality(0, "خودکار", Int.MAX_VALUE))
        viewModel.voices.clear()
        viewModel.voices.addAll(voices)
        if (viewModel.voices.isEmpty()) {
            val configs = viewModel.configs
            if (configs != null) {
                val detail = viewModel.addWatchResponse
                if (detail != null) {
                    val defaultVoice: Int? = detail.defaultVoice
                    if (defaultVoice != null) {
                        val defaultVoiceName: String? = AppUtils.getLanguageName(defaultVoice, configs)
                        if (defaultVoiceName != null) {
                            viewModel.voices.add(0,
                                UviVoice(defaultVoiceName, defaultVoiceName, true)
                            )
                        }
                    }
                }
            }
        }
        // The lists are filled, so the settings button can be used again.
        settingImageView.isClickable = true
    }

    /**
     * Chooses between the pre-roll ad and the main content, then starts the requests that drive
     * setup. A non-exclusive ad with content plays progressively after 1 s; an exclusive ad, or
     * one without content, goes straight to the movie. User info, the screen size for gesture math
     * and the watch detail follow, and the touch listener is installed last. A successful ad
     * response calls this again.
     */
    private fun fillData() {
        if (isShowPreAd) {
            playerView?.useController = false
            playerView?.hideController()
            advertisementTxt?.visibility = View.VISIBLE
            if (adResponse?.content != null) {
                if (adResponse?.isExclusive != 1) {
                    adResponse?.content?.let { advertisePath = it }
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(1000)
                        startExoPlayback(advertisePath)
                    }
                } else {
                    isShowPreAd = false
                    showMovie()
                }
            } else {
                isShowPreAd = false
                showMovie()
            }
        } else {
            showMovie()
        }
        refreshUserData()
        // Keep the screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The pixel size feeds the half-screen split and the drag scaling in onTouch.
        mScreenWidth = resources.displayMetrics.widthPixels
        mScreenHeight = resources.displayMetrics.heightPixels
        viewModel.getMediaWatchDetail(movieId.toString())


        playerView?.setOnTouchListener(this@PlayerActivity)


    }

    /**
     * Drag distance in pixels before a brightness or volume gesture is chosen.
     */
    private val THRESHOLD = 80
    /**
     * Cleared the first time the play-from-start button is scheduled, so it appears at most once
     * per activity.
     */
    private var showFirstPlayBtn = true

    private fun refreshUserData() {
        viewModel.getUserInfoData()
    }

    /**
     * Switches the UI to main content and registers tap handlers; after 1 s it records watch
     * history with the resume second. A double tap counts up once playback is ready and seeks,
     * while a single tap seeks only while the count is above 1. Example: the first double tap
     * moves 0 to 1 and the hide resets it to 1; the next makes it 2, so single taps keep seeking
     * until the 1 s hide fires.
     */
    private fun showMovie() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            addToWatchHistory(movieId, lastSecond)
        }
        advertisementTxt?.visibility = View.GONE
        playerView?.useController = true
        playerView?.showController()
        settingImageView.visibility = View.VISIBLE
        playerView?.let { view ->
            setOnSingleAndDoubleTap(view, {
                if (doubleTabCount > 1)
                    showFastForward()
            }, {
                if (playReady) {
                    doubleTabCount += 1
                    showFastForward()
                }
            })
        }
    }

    /**
     * Hides the settings and series buttons and starts progressive playback of trailerPath on the
     * main thread.
     */
    private fun showTrailer() {
        imgViewBack.setOnClickListener(this)
        settingImageView.visibility = View.GONE
        imageViewSeries.visibility = View.GONE

        CoroutineScope(Dispatchers.Main).launch {
            startExoPlayback(trailerPath)
        }
    }

    /**
     * Plays a single progressive file, used for the trailer and the pre-roll ad, through its own
     * data source and bandwidth meter rather than the builder's media source factory, so no ad tag
     * or subtitle is attached. The deprecated prepare keeps the current position and state, and
     * playback starts as soon as the player is ready.
     */
    @OptIn(UnstableApi::class) private fun startExoPlayback(url: String) {
        val defaultBandwidthMeter = DefaultBandwidthMeter.Builder(this).build()
        playerView?.player = player

        val extractorsFactory = DefaultExtractorsFactory()
        val dataSourceFactory = DefaultDataSourceFactory(
            this,
            Util.getUserAgent(this, "Exo2"),
            defaultBandwidthMeter
        )
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(url + "")))
        player?.prepare(mediaSource, false, false)
        player?.playWhenReady = true
    }

    @Suppress("DEPRECATION")
    private fun setupFullscreen() {
        val decorView: View = window.decorView
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Views read with `!!` must exist in the layout, or binding throws; the nullable ones are
     * checked with safe calls wherever they are used.
     */
    private fun bindViews() {
        playerView = findViewById(R.id.video_view_player)
        imageViewSeries = findViewById(R.id.series_setting)!!
        settingImageView = findViewById(R.id.img_setting)!!
        textViewTitles = findViewById(R.id.txt_view_name)!!
        imgViewBack = findViewById(R.id.img_view_back)!!
        avi = findViewById(R.id.avi)!!
        rootRelativeLayout = findViewById(R.id.root)!!
        skipTitrationTxt = findViewById(R.id.skipTitrationTxt)
        nextEpisodeTxt = findViewById(R.id.nextEpisodeTxt)
        closeNextEpisodeIv = findViewById(R.id.closeNextEpisodeIv)
        layoutOperator = findViewById(R.id.layout_operator)
        tvOperatorMessage = findViewById(R.id.tv_operator_message)
        fastForwardTxt = findViewById(R.id.fastForwardTxt)
        rewindTxt = findViewById(R.id.rewindTxt)
        fastForwardImg = findViewById(R.id.fastForwardImg)
        rewindImg = findViewById(R.id.rewindImg)
        playStartTxt = findViewById(R.id.playStartTxt)
        resizeImg = findViewById(R.id.resizeImg)
        advertisementTxt = findViewById(R.id.advertisementTxt)
    }

    /**
     * A value of 0 shows the logo and any other value hides it; a layout without the view is
     * ignored.
     */
    private fun setLogoVisibility(visibility: Int) {
        val logoImg = findViewById<ImageView>(R.id.logoImg)
        if (visibility == 0) {
            logoImg?.visibility = View.VISIBLE
        } else {
            logoImg?.visibility = View.GONE
        }
    }

    /**
     * IMA ad tag set from the watch detail; a blank value means no ads and makes loadMedia raise
     * fetchAvailableQualities.
     */
    private var adsUrl: String = ""

    /**
     * Seasons of the current series, replaced on each watch-detail result and read by
     * findNextEpisode.
     */
    private val seasons = arrayListOf<Season>()
}
