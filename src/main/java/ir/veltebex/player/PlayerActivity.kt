/*
 * Runs a full-screen video player on Media3 ExoPlayer with IMA ad insertion, opened through the
 * companion start or startTrailer intents. onCreate binds the views and builds the ads loader. It
 * then either plays a trailer URL directly, or calls fillData, which may play a server-supplied
 * pre-roll before showMovie and asks the view model for media details; the detail observer fills
 * the shared fields, and parseOffline then startPlaying build the MediaItem. Player callbacks and
 * marker callbacks read the same millisecond marks (startTitration, endTitration, endMovie) to
 * show the skip and next-episode overlays. Watch counters, a twelve-minute timer and a periodic
 * handler post report viewing to the view model. Touch drags change brightness (left half) or
 * volume (right half), and double taps seek ten seconds.
 */
package ir.veltebex.player

import analytics.AppEvent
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
import android.view.Display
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
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import common.MessageHelper
import common.calculateStartSecond
import common.getFonts
import common.getLanguageName
import dagger.hilt.android.AndroidEntryPoint
import data.Resource
import enums.ScreenSide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import marker.Marker
import marker.MarkerHelper
import marker.MarkerListener
import marker.MarkerType
import model.AdResponse
import model.Episode
import model.MovieInfo
import model.OperatorMessage
import model.Season
import model.SubtitleConfig
import model.UserInfo
import option.AudioOption
import option.QualityOption
import series.SeriesDialog
import series.SeriesListener
import series.SuggestionsDialog
import settings.SettingsDialog
import util.FontProvider
import util.TimeFormatter
import util.launchOnLifecycle
import util.observe
import util.setDoubleTapListener
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class PlayerActivity : AppCompatActivity(), Player.Listener, View.OnClickListener,
    SubtitleStyleListener, View.OnTouchListener, PlayerSettingListener, MarkerListener, SeriesListener {

    /**
     * Carries only the watchUpdate posts; removeWatchUpdate clears them from this same handler.
     */
    private val handler = Handler()

    /**
     * Built in initPlayer from onStart. Every quality, audio-language and subtitle change rebuilds
     * its parameters, so those calls need initPlayer to have run first; before that, reading the
     * lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var trackSelector: DefaultTrackSelector
    private var playerView: PlayerView? = null
    private var player: ExoPlayer? = null
    /**
     * Assigned in initPlayer; playUrl builds its own factory instead of reading this one.
     */
    private var dataSourceFactory: DataSource.Factory? = null
    private lateinit var rootRelativeLayout: ConstraintLayout
    private lateinit var imgViewBack: ImageView
    private lateinit var imageViewSeries: ImageView
    private var nextEpisodeTxt: Button? = null
    private var closeNextEpisodeIv: ImageView? = null
    private var skipTitrationTxt: Button? = null

    /**
     * Injected by Hilt; logs movie plays (not trailers) and the moment an ad becomes skippable.
     */
    @Inject
    lateinit var appEvent: AppEvent
    private lateinit var settingImageView: ImageView
    private lateinit var textViewTitles: TextView

    /**
     * Stream URL from the media detail; startPlaying does nothing while it is empty.
     */
    private var defaultM3u8: String = ""
    /**
     * Only tested for emptiness, in startPlaying and applySubtitleStyle.
     */
    private var subtitleSource: String = ""
    /**
     * A non-empty value from the intent puts the screen in trailer mode, which skips fillData, the
     * media-detail request, the observers and the gesture setup.
     */
    private var trailerPath = ""
    private var advertisePath: String = ""

    /**
     * Holds playbackSeconds, a position in seconds, captured when the screen goes to the
     * background; a nonzero value makes onResume rebuild the media and seek back to it.
     */
    private var playerDuration: Int = 0
    /**
     * Non-null while the watch-complete countdown is pending; onPlayerStateChanged starts a new
     * one only when this is null.
     */
    private var watchTimerJob: Job? = null


    private var isFullScreen: Boolean = false
    private var resizeImg: ImageView? = null

    private var layoutOperator: LinearLayout? = null
    private var tvOperatorMessage: TextView? = null

    /**
     * Filled from a successful adResult and read by fillData for the ad path and its skip value.
     */
    private var adResponse: AdResponse? = null
    /**
     * True while the pre-roll ad is the current media. It keeps the watch timer from starting on
     * READY, and STATE_ENDED with it set switches to the movie instead of running end-of-movie
     * logic.
     */
    private var isShowPreAd = false
    /**
     * Set only in onEndMovie, which keeps the marker path to one suggestions request. The
     * STATE_ENDED path checks it but does not set it.
     */
    private var isLoadingSuggestions: Boolean = false
    private var isSeries: Boolean = false


    /**
     * A non-blank value adds an IMA ads configuration to the media item; when blank,
     * prepareMediaItem reads qualities on the first READY instead.
     */
    private var adsUrl: String = ""

    private var rewindTxt: TextView? = null
    private var fastForwardTxt: TextView? = null
    private var fastForwardImg: ImageView? = null
    private var rewindImg: ImageView? = null
    private var advertisementTxt: TextView? = null
    /**
     * Player duration in ms captured on READY; setMarkers adds marks only while it is positive.
     */
    private var duration: Long = 0L
    /**
     * -1 means no mark. Values are milliseconds, since they are compared with currentPosition and
     * passed to seekTo. Example: 60000 means the opening starts at one minute.
     */
    private var startTitration: Long = -1L
    private var endTitration: Long = -1L
    private var endMovie: Long = -1L
    /**
     * Resume position in seconds, from the intent and later replaced by lastPositionResult.
     * prepareMediaItem multiplies it by 1000 for seekTo.
     */
    private var lastSecond: Long = 0L

    /**
     * When positive, the start position goes through calculateStartSecond; at 0, lastSecond is
     * used as is.
     */
    private var movieLength: Int = 0

    /**
     * Last IMA event received. While it stays null (no ad event yet), every READY calls
     * startPlayingFromFirst; after the first event only COMPLETED and SKIPPED call it.
     */
    private var adEvent: AdEvent? = null
    private var adsLoader: ImaAdsLoader? = null
    /**
     * Becomes true on the first READY; gates the settings dialog and double-tap seeking.
     */
    private var playReady = false
    /**
     * One-shot flag consumed by the next READY, which then builds the quality and audio lists.
     */
    private var fetchAvailableQualities = false

    private val viewModel: PlayerViewModel by viewModels()

    private var playStartTxt: TextView? = null
    /**
     * One-shot guard so startPlayingFromFirst shows the play-from-start prompt at most once per
     * screen.
     */
    private var showFirstPlayBtn: Boolean = true
    /**
     * Non-null while the next-episode countdown runs. playNextWithCounter starts one only when
     * this is null, and setNextEpisodeVisible(false) cancels it and clears it.
     */
    private var nextEpisodeTimerJob: Job? = null
    private var fastForwardJob: Job? = null

    /**
     * Set by the close button. It stops seeks past endMovie from restarting the countdown, and
     * makes STATE_ENDED open the next episode at once.
     */
    private var closeNextEpisode = false

    private var movieId = 0


    /**
     * Acts only on user seeks. Example: with endMovie 3000000, seeking to 3010000 starts the
     * countdown (unless it was closed), and seeking back hides the button and cancels the
     * countdown. The skip button follows the half-open range [startTitration, endTitration).
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {

        if (reason == Player.DISCONTINUITY_REASON_SEEK) {

            // Without a player, the -1 fallback never reaches a real endMovie; the explicit -1
            // check also stops a missing mark from matching every position.
            if ((player?.currentPosition ?: -1L) >= endMovie && endMovie != -1L && !closeNextEpisode) {
                playNextWithCounter()
            } else {
                setNextEpisodeVisible(false)
            }

            val position = player?.currentPosition ?: -1L
            // Example: start 60000, end 90000: a seek to 75000 shows skip, and a seek to 90000
            // hides it. With both marks at -1 the range is empty, so skip stays hidden.
            if (startTitration <= position && position < endTitration) {
                setSkipButtonVisible(true)
            } else {
                setSkipButtonVisible(false)
            }

        }
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
    }

    /**
     * Measures wall-clock time, not media position: each playing stretch adds its length in
     * seconds to totalWatch. Example: playing starts at second 1000 and stops at 1090, adding 90.
     * Stopping also cancels the watch timer, which only READY in onPlayerStateChanged starts
     * again.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        if (!isPlaying) {
            cancelWatchTimer()
            val nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            totalWatch += (nowSeconds - startPosition).toInt()
        } else {
            startPosition = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
    }

    private lateinit var avi: ProgressBar

    /**
     * Current position truncated to whole seconds, or 0 without a player. Example: 125900 ms gives
     * 125.
     */
    val playbackSeconds: Int
        get() = if (player?.currentPosition?.toInt() != null) player?.currentPosition?.toInt()!! / 1000 else 0

    /**
     * Sets the preferred audio language on the track selector and stores the display name for the
     * settings UI.
     */
    override fun onAudioTrackSelected(name: String, language: String) {

        selectAudioLanguage(language)
        viewModel.setSelectedAudioName(name)
    }

    /**
     * The bandwidth string must be "Default" or a decimal integer, since selectVideoQuality parses
     * it. Both the value and its list position are persisted.
     */
    override fun onBandwidthSelected(position: Int, bandwidth: String) {
        selectVideoQuality(bandwidth)
        viewModel.saveBandwidth(bandwidth)
        viewModel.saveBandwidthPosition(position)
    }

    /**
     * The speed string is parsed as a float (a non-numeric one throws NumberFormatException) and
     * applied with pitch 1.
     */
    override fun onSpeedChanged(speed: String, position: Int) {
        viewModel.saveSpeedPosition(position)
        viewModel.saveSpeed(speed)
        setPlaybackSpeed(speed.toFloat())
    }


    /**
     * Reads the saved subtitle choice. Position 0 turns the text renderer off; any other position
     * turns it back on. A saved path becomes subtitleUri, which the next prepareMediaItem
     * attaches.
     */
    private fun prepareSubtitle() {

        val defaultSubtitlePos = viewModel.selectedSubtitlePosition

        viewModel.selectedSubtitlePath?.let { path ->
            subtitleUri = Uri.parse(path)
        }

        if (defaultSubtitlePos == 0) {
            // Turn Subtitle Off
            disableSubtitles()
        } else {
            enableAudioTrack()
        }
    }


    /**
     * "OFF" is a sentinel: it only disables the text renderer and leaves the media as it is. Any
     * other url rebuilds the media item with the new subtitle at the current position
     * (resetPosition is false), then reapplies the saved bitrate cap.
     */
    override fun onSubtitleSelected(position: Int, url: String?, language: String) {

        if (url == "OFF") {
            disableSubtitles()
            viewModel.setSelectedSubtitleName(getString(R.string.off))
        } else {
            viewModel.setSelectedSubtitleName(language)
            subtitleUri = Uri.parse(url)
            enableAudioTrack()
            prepareMediaItemFromUrl(viewModel.selectedVoiceString)
            selectVideoQuality(viewModel.selectedBandwidth)
        }

    }


    /**
     * Persists the indices through the view model and updates the cached addWatchResponse config
     * that applySubtitleStyle reads.
     */
    override fun onSubtitleStyleChanged(styleIndex: Int, sizeIndex: Int) {
        super.onSubtitleStyleChanged(styleIndex, sizeIndex)
        saveProgress(styleIndex, sizeIndex)
        viewModel.addWatchResponse?.subtitleConfig = SubtitleConfig(sizeIndex.toString(), styleIndex.toString())
    }

    /**
     * Stops the periodic watch posts before the activity closes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        removeWatchUpdate()
        this@PlayerActivity.finish()
    }

    private var mDownY: Float = 0f

    /**
     * Movement in pixels, on either axis, needed before a drag is classified as brightness or
     * volume.
     */
    private val THRESHOLD = 80
    /**
     * At most one of these three is set per touch sequence; ACTION_DOWN clears all of them.
     */
    private var mChangePosition: Boolean = false
    private var mChangeBrightness: Boolean = false
    private var mChangeVolume: Boolean = false
    private var mTouchingProgressBar: Boolean = false
    private var mVolumeDialog: Dialog? = null
    private lateinit var mDialogVolumeProgressBar: ProgressBar
    private lateinit var mDialogVolumeTextView: TextView
    private lateinit var mDialogVolumeImageView: ImageView
    private var mBrightnessDialog: Dialog? = null
    private lateinit var mDialogBrightnessTextView: TextView
    private lateinit var mDialogBrightnessProgressBar: ProgressBar
    /**
     * Filled in fillData from the display metrics; used to split the screen into halves and to
     * scale drags.
     */
    private var mScreenWidth: Int = 0
    private var mScreenHeight: Int = 0
    /**
     * Volume or brightness at the moment a drag was classified; brightness is on a 0 to 255 scale.
     */
    private var mGestureDownVolume: Int = 0
    private var mGestureDownBrightness: Float = 0f
    private var mDownX: Float = 0f
    /**
     * Set only on the non-trailer path; onTouch checks isInitialized before handling gestures.
     */
    private lateinit var mAudioManager: AudioManager

    /**
     * Dispatches by view id. The next-episode click relaunches this activity with
     * FLAG_ACTIVITY_CLEAR_TOP for the following episode at its own saved position.
     */
    override fun onClick(v: View?) {

        if (v?.id == R.id.img_view_back) {

            this@PlayerActivity.finish()

        } else if (v?.id == R.id.series_setting) {

            showSeriesDialog()

        } else if (v?.id == R.id.img_setting) {

            // The settings dialog needs the quality list that the first READY builds, so it stays
            // closed until then.
            if (playReady) {
                showSettingsDialog()
            }

        } else if (v?.id == R.id.skip_titration) {

            setSkipButtonVisible(false)
            // endTitration is in ms; without a mark the button only hides.
            if (endTitration != -1L) {
                player?.let {
                    it.seekTo(endTitration)
                }
            }
        } else if (v?.id == R.id.next_episode) {

            findNextEpisode()?.let {
                it.id?.let { ii ->
                    start(
                        this@PlayerActivity,
                        ii,
                        lastPosition = (it.lastPosition ?: 0).toLong(),
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                }
            }

        } else if (v?.id == R.id.close_next_episode) {
            // Stops later seeks past endMovie from reopening the countdown; see STATE_ENDED for
            // what it triggers at the end.
            closeNextEpisode = true
            setNextEpisodeVisible(false)
        }
    }

    /**
     * The order matters. Views are bound before listeners and ads, and the ads loader exists
     * before onStart's initPlayer links it to the player. Then the intent picks trailer mode or
     * normal playback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView, so this runs first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)


        hideSystemUi()
        setContentView(R.layout.activity_player)

        bindViews()
        // initPlayer passes adsLoader to the media source factory and calls setPlayer on it, so it
        // must exist before onStart.
        initAds()

        setClickListeners()

        viewModel.setSelectedSubtitleName(getString(R.string.off))
        // Baseline for the first playing stretch counted in onIsPlayingChanged.
        startPosition = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        // Seconds, written by start under the same key.
        lastSecond = intent.getLongExtra("lastPosition", 0L)
        trailerPath = intent.getStringExtra("TRAILER_PATH") ?: ""
        movieId = intent.getIntExtra("PLAYED_MOVIE_ID", 0)

        if (trailerPath.isEmpty()) {
            // Only real movie plays are logged; trailers are not.
            appEvent.logMoviePlay(movieId.toString())
        }
        if (trailerPath.isNotEmpty()) {
            showTrailer()
        } else {

            fillData()
            // Assigned after fillData has attached the touch listener; until then onTouch ignores
            // gestures.
            mAudioManager =
                applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            observeViewModel()
        }
    }


    /**
     * Stops the handler posts and the watch timer, then releases the player and the ads loader.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeWatchUpdate()
        cancelWatchTimer()
        releasePlayer()
    }

    /**
     * Flushes the watch counters first. On API 23 and lower this only pauses, and onStop records
     * the position. Above 23 it records the position here, and onStop only pauses. Either way
     * playerDuration is captured once per trip to the background.
     */
    override fun onPause() {
        super.onPause()
        saveWatchProgress()
        if (Util.SDK_INT <= 23) {
            pausePlayer()
        } else {
            playerDuration = playbackSeconds
            player?.playWhenReady = false
        }

    }


    override fun onResume() {
        super.onResume()
        if (viewModel.isConfigLoaded()) {
            viewModel.fetchConfig()
        }
        // A stored nonzero position means playback was interrupted. After 1 s the media item is
        // rebuilt and playback resumes at playerDuration.
        if (playerDuration != 0) {
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                startPlaying()
                // Example: playerDuration 125 seeks to 125000 ms, after startPlaying's own seek to
                // the resume point.
                player?.seekTo(playerDuration * 1000L)
                player?.playWhenReady = true
            }
        }
    }

    /**
     * Creates the player only once; onStop only pauses, so returning from the background reuses
     * it.
     */
    override fun onStart() {
        super.onStart()
        if (player == null) initPlayer()
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            pausePlayer()
        } else {
            playerDuration = playbackSeconds
            player?.playWhenReady = false
        }

    }

    /**
     * Every event first records which half of the screen was touched, for double-tap seeking.
     * Returns false so the player view still gets the event for its controller and taps.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        val x = event!!.x
        val y = event.y
        val id = v!!.id

        // Example on a 1080 px wide screen: x 300 is LEFT, x 700 is RIGHT, and exactly 540 is LEFT
        // because the first branch wins.
        if (x >= 0f && x <= mScreenWidth * 0.5f) {
            screenSide = ScreenSide.LEFT.name
        } else {
            if (x >= 0f && x >= mScreenWidth * 0.5f) screenSide = ScreenSide.RIGHT.name
        }

        if (id == R.id.player_view && this::mAudioManager.isInitialized) {

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mTouchingProgressBar = true
                    mDownX = x
                    mDownY = y
                    mChangeVolume = false
                    mChangePosition = false
                    mChangeBrightness = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX: Float = x - mDownX
                    var deltaY: Float = y - mDownY
                    val absDeltaX: Float = Math.abs(deltaX)
                    val absDeltaY: Float = Math.abs(deltaY)


                    // A sequence is classified once, on the first move past 80 px on either axis,
                    // by the side of the down point. Example on a 1080 px screen: down at x 200,
                    // then 90 px of movement, selects brightness.
                    if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                        if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {
                            if (mDownX < mScreenWidth * 0.5f) {
                                mChangeBrightness = true
                                val lp: WindowManager.LayoutParams? = findWindow(this)?.attributes
                                val screenBrightness = lp!!.screenBrightness
                                // A negative window brightness means the window follows the system
                                // setting, so the system value (0 to 255) is the starting point.
                                // If that setting is missing, the previous start value is kept.
                                if (screenBrightness < 0) {
                                    try {
                                        mGestureDownBrightness = Settings.System.getInt(
                                            contentResolver,
                                            Settings.System.SCREEN_BRIGHTNESS
                                        )
                                            .toFloat()
                                    } catch (e: Settings.SettingNotFoundException) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    // The window value runs from 0 to 1 and is scaled to the 0 to
                                    // 255 range used here.
                                    mGestureDownBrightness = screenBrightness * 255
                                }
                            } else {
                                mChangeVolume = true
                                mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                            }
                        }
                    }
                    if (mChangeVolume) {
                        // Dragging up gives a negative deltaY, so the sign is flipped to make up
                        // louder.
                        deltaY = -deltaY
                        val max: Int = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                        // A drag of one third of the screen height spans the full range. Example:
                        // max 15, height 2000, drag up 400 px: 15*400*3/2000 = 9 steps.
                        val deltaV: Int = (max * deltaY * 3 / mScreenHeight).toInt()
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0)
                        // Percentage shown in the dialog. Example: start volume 6 of 15 gives 40,
                        // plus 400*300/2000 = 60, which is 100 after the clamp.
                        var newVolume = (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight).toInt()
                        if (newVolume > 100) {
                            newVolume = 100
                        } else if (newVolume < 0) {
                            newVolume = 0
                        }
                        showVolumeDialog(-deltaY, newVolume)
                    }
                    if (mChangeBrightness) {
                        val brightnessDeltaY = -deltaY
                        // Example: start brightness 128, drag up 200 px on a 2000 px screen:
                        // 255*200*3/2000 = 76, so the window gets 204/255 = 0.8.
                        val deltaV: Int = (255f * brightnessDeltaY * 3 / mScreenHeight).toInt()
                        val params: WindowManager.LayoutParams? = findWindow(this@PlayerActivity)?.attributes
                        params!!
                        // Clamps the window value to 0.01 at the bottom and 1 at the top.
                        if ((mGestureDownBrightness + deltaV) / 255f >= 1) {
                            params.screenBrightness = 1f
                        } else if ((mGestureDownBrightness + deltaV) / 255f <= 0) {
                            params.screenBrightness = 0.01f
                        } else {
                            params.screenBrightness =
                                (mGestureDownBrightness + deltaV) / 255f
                        }
                        // Writing the attributes back to the window applies the new brightness.
                        findWindow(this@PlayerActivity)?.attributes = params

                        // Example: 128*100/255 is about 50.2, plus 200*300/2000 = 30, giving 80.
                        var newVal = (mGestureDownBrightness * 100 / 255 + brightnessDeltaY * 3 * 100 / mScreenHeight).toInt()

                        if (newVal > 100) {
                            newVal = 100
                        } else if (newVal < 0) {
                            newVal = 0
                        }
                        showBrightnessDialog(newVal)
                    }

                }


                // Lifting the finger closes both gesture dialogs.
                MotionEvent.ACTION_UP -> {

                    mTouchingProgressBar = false
                    dismissVolumeDialog()
                    dismissBrightnessDialog()

                }

            }
        }

        return false
    }

    private fun dismissBrightnessDialog() {
        mBrightnessDialog?.dismiss()
    }

    /**
     * Inflates and wires the dialog on the first call only; later calls reuse it and update the
     * text and bar.
     */
    private fun showVolumeDialog(v: Float, newVoiceProgress: Int) {
        if (mVolumeDialog == null) {
            val v1 = LayoutInflater.from(this).inflate(R.layout.player_dialog_volume, null)
            mDialogVolumeImageView = v1.findViewById(R.id.volume_image_tip)
            mDialogVolumeTextView = v1.findViewById(R.id.tv_volume)
            mDialogVolumeProgressBar = v1.findViewById(R.id.volume_progressbar)
            mVolumeDialog = createGestureDialog(v1, false)
        }

        if (mVolumeDialog?.isShowing == false) {
            mVolumeDialog?.show()
        }
        mDialogVolumeTextView.text = "$newVoiceProgress%"
        mDialogVolumeProgressBar.progress = newVoiceProgress
    }

    private fun dismissVolumeDialog() {
        mVolumeDialog?.dismiss()
    }

    /**
     * Built lazily the same way as the volume dialog; the text and bar show a 0 to 100 value.
     */
    private fun showBrightnessDialog(newBrightnessProgress: Int) {
        if (mBrightnessDialog == null) {
            val location = LayoutInflater.from(this).inflate(R.layout.player_dialog_brightness, null)
            mDialogBrightnessTextView = location.findViewById(R.id.tv_brightness)
            mDialogBrightnessProgressBar = location.findViewById(R.id.brightness_progressbar)
            mBrightnessDialog = createGestureDialog(location, true)
        }
        if (mBrightnessDialog?.isShowing == false) {
            mBrightnessDialog?.show()
        }
        mDialogBrightnessTextView.text = "$newBrightnessProgress%"
        mDialogBrightnessProgressBar.progress = newBrightnessProgress
    }

    /**
     * The flags make the dialog window non-focusable and non-touchable, so touches keep going to
     * the player behind it while a drag continues. isLeft pins it to the start edge (brightness)
     * and otherwise to the end edge (volume).
     */
    private fun createGestureDialog(localView: View?, isLeft: Boolean): Dialog {
        val dialog = Dialog(this, R.style.gesture_dialog)
        val window: Window? = dialog.window
        val displaySize = Point()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val d: Display? = window?.windowManager?.defaultDisplay
        d?.getSize(displaySize)
        if (localView != null) {
            dialog.setContentView(localView)
        }
        window?.addFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        // Re-applies the window's own width and height from its attributes as its layout size.
        dialog.window?.attributes?.height?.let { height ->
            dialog.window?.attributes?.width?.let { width ->
                window?.setLayout(width, height)
            }
        }
        if (isLeft) {
            window?.setGravity(Gravity.START)
        } else {
            window?.setGravity(Gravity.END)
        }
        return dialog
    }

    /**
     * Sets the preferred audio language on the track selector while keeping the other parameters.
     */
    private fun selectAudioLanguage(lang: String) {
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setPreferredAudioLanguage(lang)
        )
    }

    private fun disableSubtitles() {
        // renderer index 2 is the text renderer
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setRendererDisabled(2, true)
        )
    }

    /**
     * Trailer mode keeps only the back button. Playback starts in a coroutine posted to the main
     * thread, so it runs after the current main-thread work.
     */
    private fun showTrailer() {

        imgViewBack.setOnClickListener(this)
        settingImageView.visibility = View.GONE
        imageViewSeries.visibility = View.GONE


        CoroutineScope(Dispatchers.Main).launch {
            playUrl(trailerPath)
        }
    }

    /**
     * Hands the id and resume second to the view model; the player itself is not moved here.
     */
    private fun seekTo(movieId: Int, lastSecond: Long) {
        viewModel.seekTo(movieId, lastSecond)
    }

    /**
     * Example: 1.5 plays at one and a half times speed; pitch stays at 1.
     */
    private fun setPlaybackSpeed(speed: Float) {
        if (player != null) {
            val param = PlaybackParameters(speed, 1f)
            player?.playbackParameters = param
        }
    }

    /**
     * Adaptive track selection is forced to the highest supported bitrate, and selectVideoQuality
     * later caps it. Buffering keeps 20 to 80 seconds, with 2.5 s needed before starting and 5 s
     * after a rebuffer. The ads loader is passed through a lambda read at request time, and seeks
     * move 10 seconds. Needs playerView bound.
     */
    private fun initPlayer() {

        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(this, videoTrackSelectionFactory)

        trackSelector.setParameters(trackSelector.buildUponParameters().setForceHighestSupportedBitrate(true))


        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true, 65536))
            .setBufferDurationsMs(20000, 80000, 2500, 5000)
            .build()

        val defaultDataSourceFactory = DefaultDataSource.Factory(this)
        dataSourceFactory = defaultDataSourceFactory

        val mediaSourceFactory = DefaultMediaSourceFactory(defaultDataSourceFactory)
            .setLocalAdInsertionComponents({ adsLoader }, playerView!!)

        val exoPlayerBuilder = ExoPlayer.Builder(this)
            .setLoadControl(loadControl)
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(mediaSourceFactory)
            .setSeekBackIncrementMs(10000)
            .setSeekForwardIncrementMs(10000)
            .build()

        player = exoPlayerBuilder

        // Links the IMA loader to the same player that the media source factory inserts ads into.
        adsLoader?.setPlayer(exoPlayerBuilder)


        playerView?.setControllerShowTimeoutMs(5000)
        playerView?.setPlayer(player)

        player?.addListener(this)
    }


    /**
     * Registers every view-model observer. Only the non-trailer path calls it, so trailer mode
     * reacts to none of these results.
     */
    private fun observeViewModel() {

        launchOnLifecycle {
            launch {
                viewModel.operatorMessage.collect { message: OperatorMessage? ->
                    showOperatorMessage(message)
                }
            }
        }

        val model = viewModel

        // Replaces the season list wholesale; findNextEpisode reads it, and the series button is
        // hidden when it is empty.
        observe(model.seasonList) { list ->
            seasons.clear()
            seasons.addAll(list)
            imageViewSeries.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        }

        // The resume second only counts if it arrives before prepareMediaItem and
        // startPlayingFromFirst read lastSecond.
        observe(model.lastPositionResult) {
            if (it is Resource.Success) {
                it.data.data?.lastPosition?.let { position ->
                    lastSecond = position.toLong()
                }
            }
        }

        // Fills the playback fields from the detail, using -1 for absent marks and 0 for absent
        // lengths, then parseOffline starts playback.
        observe(model.mediaDetailResult) {
            if (it is Resource.Success && it.data.success) {
                it.data.data?.let { detail ->
                    textViewTitles.text = detail.title
                    defaultM3u8 = detail.url ?: ""
                    subtitleSource = detail.subtitleUrl ?: ""
                    adsUrl = detail.adsUrl ?: ""
                    isSeries = detail.isSeries == true
                    movieLength = detail.length ?: 0
                    intervalSecond = detail.interval ?: 0
                    startTitration = detail.startTitration ?: -1L
                    endTitration = detail.endTitration ?: -1L
                    endMovie = detail.endMovie ?: -1L
                    parseOffline(detail)
                }
            }
        }

        observe(model.userSettingResult) {
            if (it is Resource.Success) {

                if (it.data.success) {
                    it.data.data?.let { setting ->
                        model.setUserSetting(setting)
                        viewModel.setUserSetting(setting)
                    }

                    // Hides the loading view after a successful settings load.
                    ErrorHandler.hideLoading(this@PlayerActivity)
                } else {

                    Toast.makeText(
                        this@PlayerActivity,
                        it.data.message,
                        Toast.LENGTH_SHORT
                    ).show()

                }

            } else if (it is Resource.HttpError) {

                ErrorHandler.hideLoading(this@PlayerActivity)

            } else if (it is Resource.Failure) {

                ErrorHandler.hideLoading(this@PlayerActivity)
                ErrorHandler.handleException(it.exception, this@PlayerActivity)

            }
        }

        // A successful save reapplies the subtitle style and reloads the user settings.
        observe(model.saveUserSettingResult) {
            if (it is Resource.Success) {
                ErrorHandler.hideLoading(this@PlayerActivity)

                if (it.data.success) {
                    applySubtitleStyle()
                    resetWatchState()

                } else {
                    Toast.makeText(
                        this@PlayerActivity,
                        it.data.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        }

        // A successful ad response sets the pre-roll state and runs fillData again, which also
        // repeats the media-detail request.
        observe(model.adResult) {
            if (it is Resource.Success) {

                if (it.data.success) {

                    adResponse = it.data.data // set the adResponse

                    isShowPreAd = true

                    fillData()

                } else {
                    Toast.makeText(this@PlayerActivity, it.data.message, Toast.LENGTH_SHORT).show()
                }

            } else if (it is Resource.HttpError) {

                ErrorHandler.hideLoading(this@PlayerActivity)

                // A 401 shows a fixed login message; other HTTP errors go to ErrorHandler with the
                // request URL.
                if (it.response.code() == 401) {
                    MessageHelper.show(this@PlayerActivity, "لطفا ابتدا وارد شوید")
                } else {
                    ErrorHandler.handleHttpError(
                        it.request.url,
                        it.errorBody.message.toString(),
                        this@PlayerActivity
                    )

                }

            } else if (it is Resource.Failure) {
                ErrorHandler.hideLoading(this@PlayerActivity)
                val messageShow = ErrorHandler.handleException(it.exception, this@PlayerActivity)
                MessageHelper.show(this@PlayerActivity, "${messageShow}")
            }
        }

        observe(model.suggestions) {
            if (it.isNotEmpty()) {
                // Shown only for a non-empty list.
                SuggestionsDialog()
                    .show(supportFragmentManager, "suggestions")
            }
        }
    }

    /**
     * Removes any dialog under the same tag synchronously with commitNow before showing a new one,
     * so the tag holds one dialog at a time.
     */
    private fun showSettingsDialog() {

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("openSettings")
        if (prev != null) {
            ft.remove(prev)
        }

        ft.commitNow()

        SettingsDialog().show(supportFragmentManager, "openSettings")
    }

    private fun setImageVisibility(mode: Int) {
        val image = findViewById<ImageView>(R.id.img_overlay)
        // Mode 0 shows the overlay image; any other value hides it.
        if (mode == 0) {
            image.visibility = View.VISIBLE
        } else {
            image?.visibility = View.GONE
        }
    }

    /**
     * Builds the media item from videoUri, attaches subtitleUri as a default SubRip track labelled
     * "en", sets the audio language, and adds ads when adsUrl is set. It then prepares, seeks to
     * the resume point and plays. Example: lastSecond 300 with movieLength 0 seeks to 300000 ms.
     */
    private fun prepareMediaItem(prepareWith: String?) {

        val mediaItemBuilder = MediaItem.Builder()
            .setUri(videoUri)


        if (subtitleUri != null) {
            val subtitle = MediaItem.SubtitleConfiguration.Builder(subtitleUri!!)
                .setMimeType(MimeTypes.APPLICATION_SUBRIP)
                .setLanguage("en")
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .build()

            mediaItemBuilder.setSubtitleConfigurations(listOf(subtitle))
        }


        prepareWith?.let { it1 -> selectAudioLanguage(it1) }
        // With no ad, the quality list is read on the first READY. With an ad, it is read on the
        // COMPLETED ad event, or on the READY after a SKIPPED event or an ad error.
        if (adsUrl.isNotBlank()) {
            mediaItemBuilder
                .setAdsConfiguration(
                    MediaItem.AdsConfiguration
                        .Builder(Uri.parse(adsUrl))
                        .build()
                )
        } else {
            fetchAvailableQualities = true
        }

        // resetPosition is false, so the explicit seek below decides where playback starts.
        player?.setMediaItem(mediaItemBuilder.build(), false)


        player?.prepare()

        var startSecond = lastSecond
        if (movieLength > 0) {
            startSecond = calculateStartSecond(lastSecond, movieLength)
        }
        player?.seekTo(startSecond * 1000)

        player?.play()

        // Keeps the last frame on screen while the player resets to the new item.
        playerView?.setKeepContentOnPlayerReset(true)
    }

    /**
     * Same build as prepareMediaItem, but it keeps the current position (resetPosition false) and
     * does not seek or change fetchAvailableQualities; used when the subtitle changes mid-play.
     */
    private fun prepareMediaItemFromUrl(prepareWith: String?) {

        val mediaItemBuilder = MediaItem.Builder()
            .setUri(videoUri)

        prepareWith?.let { it1 -> selectAudioLanguage(it1) }


        if (subtitleUri != null) {
            val subtitle = MediaItem.SubtitleConfiguration.Builder(subtitleUri!!)
                .setMimeType(MimeTypes.APPLICATION_SUBRIP)
                .setLanguage("en")
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .build()

            mediaItemBuilder.setSubtitleConfigurations(listOf(subtitle))
        }



        if (adsUrl.isNotBlank()) {
            mediaItemBuilder
                .setAdsConfiguration(
                    MediaItem.AdsConfiguration
                        .Builder(Uri.parse(adsUrl))
                        .build()
                )
        }
        player?.setMediaItem(mediaItemBuilder.build(), false)

        player?.prepare()

        player?.play()

        playerView?.setKeepContentOnPlayerReset(true)
    }

    private fun releasePlayer() {
        player?.release()
        adsLoader?.release()
    }

    /**
     * BUFFERING shows the spinner and counts the stall. READY hides it, builds the options once,
     * may start the watch timer and sets the marks. ENDED moves from the ad to the movie, or runs
     * the end-of-episode or end-of-movie logic.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_BUFFERING) {
            avi.visibility = View.VISIBLE
            // Counts each entry into buffering; saveWatchProgress sends and resets it.
            bufferingCount++
        } else if (playbackState == Player.STATE_READY) {

            // Without any ad event this runs on every READY, but showFirstPlayBtn limits the
            // prompt to once.
            if (adEvent == null)
                startPlayingFromFirst()

            if (fetchAvailableQualities) {

                fetchAvailableQualities = false

                loadQualityOptions()
            }

            // The timer starts only for the movie itself, only when it is set to play, and only if
            // none is pending.
            if (!isShowPreAd && playWhenReady && watchTimerJob == null) {
                startWatchTimer()
            }
            playReady = true
            avi.visibility = View.GONE

            // In ms; an unknown duration from the player is not positive, so setMarkers then adds
            // nothing.
            duration = player?.duration ?: 0L

            setMarkers()

        } else if (playbackState == Player.STATE_ENDED) {
            cancelWatchTimer()

            // End of the pre-roll: clear the flag and switch to the movie.
            if (isShowPreAd) {
                isShowPreAd = false
                showMovie()
            } else {
                if (isSeries) {
                    if (findNextEpisode() == null) {
                        this@PlayerActivity.finish()
                    }
                    // With no endMovie mark the countdown starts at the real end instead of at the
                    // mark.
                    if (endMovie == -1L) {
                        playNextWithCounter()
                        return
                    }
                    // If the countdown was closed earlier, the next episode opens at once.
                    if (closeNextEpisode) {
                        playNextEpisode()
                    }
                } else {
                    // Movies end with suggestions, unless the marker path has already requested
                    // them.
                    if (!isLoadingSuggestions) {
                        viewModel.getSuggestions(movieId)
                    }
                }
            }
        }
    }

    /**
     * Back, settings, series, skip, next and close go through onClick. Resize toggles fill or fit,
     * and the play-from-start label seeks to 0.
     */
    private fun setClickListeners() {
        imgViewBack.setOnClickListener(this)
        settingImageView.setOnClickListener(this)
        imageViewSeries.setOnClickListener(this)
        skipTitrationTxt?.setOnClickListener(this)
        nextEpisodeTxt?.setOnClickListener(this)
        closeNextEpisodeIv?.setOnClickListener(this)

        resizeImg?.setOnClickListener {
            isFullScreen = !isFullScreen
            updateResizeMode()
        }

        playStartTxt?.setOnClickListener {
            playStartTxt?.visibility = View.GONE
            player?.seekTo(0)
        }
    }

    /**
     * Adds a marker only for each mark that is set, and only once the duration is known. Example:
     * start 60000, end -1, endMovie 3000000 gives two markers. MarkerHelper receives them with the
     * player.
     */
    private fun setMarkers() {
        val list = arrayListOf<Marker>()

        if (duration > 0L && startTitration != -1L) {
            list.add(Marker(startTitration, MarkerType.StartTitration))
        }
        if (duration > 0L && endTitration != -1L) {
            list.add(Marker(endTitration, MarkerType.EndTitration))
        }
        if (duration > 0L && endMovie != -1L) {
            list.add(Marker(endMovie, MarkerType.EndMovie))
        }
        player?.let {
            MarkerHelper(this).setMarkers(it, list)
        }
    }

    private fun bindViews() {
        playerView = findViewById(R.id.player_view)
        imageViewSeries = findViewById(R.id.series_setting)
        settingImageView = findViewById(R.id.img_setting)
        textViewTitles = findViewById(R.id.txt_view_name)
        imgViewBack = findViewById(R.id.img_view_back)
        avi = findViewById(R.id.avi)
        rootRelativeLayout = findViewById(R.id.root)
        skipTitrationTxt = findViewById(R.id.skip_titration)
        nextEpisodeTxt = findViewById(R.id.next_episode)
        closeNextEpisodeIv = findViewById(R.id.close_next_episode)

        layoutOperator = findViewById(R.id.layout_operator)
        tvOperatorMessage = findViewById(R.id.tv_operator_message)


        fastForwardTxt = findViewById(R.id.fast_forward_txt)
        rewindTxt = findViewById(R.id.rewind_txt)
        fastForwardImg = findViewById(R.id.fast_forward_img)
        rewindImg = findViewById(R.id.rewind_img)

        playStartTxt = findViewById(R.id.play_start_txt)

        resizeImg = findViewById(R.id.resize_img)

        advertisementTxt = findViewById(R.id.advertisement_txt)
    }

    /**
     * Debug mode is on in both the IMA settings and the loader. An ad error defers the quality
     * list to the next READY. Every event is stored in adEvent. A click or icon tap relaunches
     * this movie at position 0.
     */
    private fun initAds() {
        val imaSdkSettings: ImaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
        imaSdkSettings.isDebugMode = true

        adsLoader = ImaAdsLoader.Builder(this@PlayerActivity)
            .setDebugModeEnabled(true)
            .setImaSdkSettings(imaSdkSettings)
            .setAdErrorListener { adErrorEvent: AdErrorEvent ->
                fetchAvailableQualities = true
            }
            .setAdEventListener { adEvent: AdEvent ->
                this.adEvent = adEvent
                when (adEvent.type) {

                    // Overlay buttons are hidden while the ad plays.
                    AdEvent.AdEventType.STARTED -> {
                        hideOverlayButtons()
                    }

                    AdEvent.AdEventType.ICON_TAPPED, AdEvent.AdEventType.CLICKED -> {
                        this@PlayerActivity.finish()
                        start(this@PlayerActivity, movieId)
                    }

                    // The content tracks are read right away, and the play-from-start prompt gets
                    // its chance.
                    AdEvent.AdEventType.COMPLETED -> {
                        loadQualityOptions()
                        startPlayingFromFirst()
                    }

                    // Unlike COMPLETED, the quality list waits for the next READY.
                    AdEvent.AdEventType.SKIPPED -> {
                        fetchAvailableQualities = true
                        startPlayingFromFirst()
                    }

                    AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED -> {
                        appEvent.logAdSkippable()
                    }

                    else -> {
                    }
                }
            }
            .build()
    }

    /**
     * Hides every overlay button that could cover the ad.
     */
    private fun hideOverlayButtons() {
        playStartTxt?.visibility = View.GONE
        skipTitrationTxt?.visibility = View.GONE
        nextEpisodeTxt?.visibility = View.GONE
        closeNextEpisodeIv?.visibility = View.GONE
    }

    /**
     * Runs once, and only when the resume point is past 0. The prompt appears after 2 s and hides
     * 12 s later, 14 s after the call.
     */
    private fun startPlayingFromFirst() {
        if (calculateStartSecond(lastSecond, movieLength) > 0L && showFirstPlayBtn) {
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
     * Subtitle styling is posted separately when languageId is not 1 and a subtitle source exists.
     * Media is built only once the stream URL is known, in this order: URI, subtitle state, media
     * item, bitrate cap.
     */
    private fun startPlaying() {
        if (viewModel.addWatchResponse?.languageId != 1 && subtitleSource.isNotEmpty()) {
            CoroutineScope(Dispatchers.Main).launch {
                applySubtitleStyle()
            }
        }
        if (defaultM3u8.isNotEmpty()) {
            videoUri = Uri.parse(defaultM3u8)
            prepareSubtitle()
            prepareMediaItem(viewModel.selectedVoiceString)
            selectVideoQuality(viewModel.selectedBandwidth)
        }
    }

    /**
     * In the ad path a skip value of 1, or a missing path, goes straight to the movie; otherwise
     * the ad URL plays after 1 s. Then it reloads the user settings, records the screen size for
     * gestures, requests the media detail and attaches the touch listener.
     */
    private fun fillData() {

        if (isShowPreAd) {

            playerView?.useController = false
            playerView?.hideController()

            advertisementTxt?.visibility = View.VISIBLE

            if (adResponse?.path != null) {

                if ((adResponse?.skip == 1)) {
                    isShowPreAd = false
                    showMovie()
                } else {

                    adResponse?.path?.let {
                        advertisePath = it
                    }
                    CoroutineScope(Dispatchers.Main).launch {

                        delay(1000)
                        playUrl(this@PlayerActivity.advertisePath)
                    }
                }
            } else {
                isShowPreAd = false
                showMovie()
            }
        } else {
            showMovie()
        }

        resetWatchState()

        //Keep the screen always on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Read here once per call; gesture math divides by the height.
        mScreenWidth = resources.displayMetrics.widthPixels
        mScreenHeight = resources.displayMetrics.heightPixels

        viewModel.getMediaDetail(movieId.toString())

        playerView?.setOnTouchListener(this)
    }

    /**
     * Shared inputs of both prepare methods. Once set, subtitleUri stays set; turning subtitles
     * off only disables the renderer.
     */
    private var videoUri: Uri? = null
    private var subtitleUri: Uri? = null

    /**
     * Hiding also cancels the countdown and clears its job, so playNextWithCounter can start a new
     * one later.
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
     * Showing the button also moves focus to it.
     */
    private fun setSkipButtonVisible(visible: Boolean) {
        if (visible) {
            skipTitrationTxt?.visibility = View.VISIBLE
            skipTitrationTxt?.isEnabled = true
            skipTitrationTxt?.requestFocus()
        } else {
            skipTitrationTxt?.visibility = View.GONE
        }
    }

    private var userInfoResponse: UserInfo? = null
    /**
     * Filled by the seasonList observer; findNextEpisode searches it.
     */
    private val seasons = ArrayList<Season>()

    /**
     * Collects the episodes after the current one within its season. If there are none, it takes
     * the first episode of the following season. Example: S1 [e1,e2,e3], S2 [e4,e5]: from e2 it
     * returns e3, and from e3 it returns e4. From e5, or from an id found in no season, it returns
     * null.
     */
    private fun findNextEpisode(): Episode? {

        var nextEpisode: Episode? = null
        var nextSeason: Season? = null
        val episodes = ArrayList<Episode>()

        seasons.forEach { season ->

            // episodes of this season starting from the one being played
            val episodesLocal: List<Episode>? = season.episodes?.dropWhile {
                // A season that does not contain the current id gives an empty list.
                it.id != movieId
            }


            if (!episodesLocal.isNullOrEmpty()) {
                // Is null when the current episode is in the last season.
                nextSeason = seasons.getOrNull(seasons.indexOf(season) + 1)
            }

            episodes.addAll(episodesLocal?.drop(1) ?: emptyList())
        }

        val first = episodes.firstOrNull()
        if (first == null) {
            nextEpisode = nextSeason?.episodes?.firstOrNull()
        } else {
            nextEpisode = first
        }

        return nextEpisode
    }

    /**
     * The marker callbacks toggle the skip button the same way the seek checks do.
     */
    override fun onStartTitration() {
        setSkipButtonVisible(true)
    }

    override fun onEndTitration() {
        setSkipButtonVisible(false)
    }

    /**
     * A series starts the countdown; a movie requests suggestions once.
     */
    override fun onEndMovie() {
        if (isSeries) {
            playNextWithCounter()
        } else {
            if (!isLoadingSuggestions) {
                isLoadingSuggestions = true
                viewModel.getSuggestions(movieId)
            }
        }
    }

    /**
     * Relaunches this activity for the next episode with FLAG_ACTIVITY_CLEAR_TOP, at that
     * episode's saved position (0 when it has none); does nothing when there is no next episode.
     */
    private fun playNextEpisode() {

        findNextEpisode()?.let { next ->
            next.id?.let { ii ->
                start(
                    this@PlayerActivity,
                    ii,
                    lastPosition = (next.lastPosition ?: 0).toLong(),
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            }
        }
    }

    private fun updateResizeMode() {

        // FILL stretches the video to the view; FIT letterboxes it. The icon follows the mode.
        if (isFullScreen) {
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            resizeImg?.setImageResource(R.drawable.ic_exit_full_screen)
        } else {
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            resizeImg?.setImageResource(R.drawable.ic_full_screen)
        }
    }

    /**
     * Same tag-based replacement as showSettingsDialog.
     */
    private fun showSeriesDialog() {

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("openSeries")
        if (prev != null) {
            ft.remove(prev)
        }

        ft.commitNow()

        SeriesDialog().show(supportFragmentManager, "openSeries")
    }

    /**
     * bufferingCount and totalWatch are reset by each flush; intervalSecond comes from the media
     * detail.
     */
    private var bufferingCount = 0
    private var totalWatch = 0
    private var intervalSecond: Int = 0

    /**
     * After 1 s, asks the view model about the resume position, then restores the controller and
     * wires double taps. The second callback, once playReady, raises doubleTabCount and seeks. The
     * first seeks only while the count is above 1. hideFastForward sets the count back to 1 a
     * second later, so taps keep seeking only while a burst is in progress.
     */
    private fun showMovie() {

        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            seekTo(movieId, lastSecond)
        }

        advertisementTxt?.visibility = View.GONE

        playerView?.useController = true
        playerView?.showController()
        settingImageView.visibility = View.VISIBLE


        playerView?.let {
            setDoubleTapListener(
                it,
                {
                    if (doubleTabCount > 1)
                        handleFastForward()
                },
                {
                    if (playReady) {
                        doubleTabCount++
                        handleFastForward()
                    }
                }
            )
        }
    }

    private var doubleTabCount = 0
    private var startPosition: Long = 0L

    /**
     * Holds a ScreenSide name, or empty before the first touch, when handleFastForward seeks
     * nowhere.
     */
    private var screenSide: String = ""

    /**
     * Reposts itself before sending, so updates keep coming every intervalSecond seconds. Example:
     * 30 gives 30000 ms. With intervalSecond 0 nothing is scheduled or reposted.
     */
    private val watchUpdate: Runnable = object : Runnable {
        override fun run() {
            if (intervalSecond > 0) handler.postDelayed(this, intervalSecond * 1000L)
            // Sends the current playback second each tick.
            updateWatchTime(movieId.toString(), this@PlayerActivity.playbackSeconds)
        }
    }

    /**
     * Enables the text renderer and keeps every other parameter already set.
     */
    private fun enableAudioTrack() {
        // renderer index 2 is the text renderer
        val param = trackSelector.buildUponParameters()
            .setRendererDisabled(2, false)
            .build()
        trackSelector.setParameters(param)
    }

    /**
     * Only reloads the user settings through the view model.
     */
    private fun resetWatchState() {
        viewModel.fetchUserSetting()
    }

    /**
     * "Default" removes the cap; any other value is a bitrate in bits per second. Because the
     * highest supported bitrate is forced, a cap of "1500000" selects the highest track at or
     * below 1.5 Mbit/s.
     */
    private fun selectVideoQuality(bandwidth: String) {
        val builder = trackSelector.buildUponParameters()

        if (bandwidth == "Default") {
            builder.setMaxVideoBitrate(Int.MAX_VALUE)
        } else {
            builder.setMaxVideoBitrate(Integer.parseInt(bandwidth))
        }

        val param = builder.build()

        trackSelector.setParameters(param)
    }

    private fun updateWatchTime(movieId: String, second: Int) {
        viewModel.updateWatchTime(movieId, second)
    }

    private fun scheduleWatchUpdate() {
        // Every tick, the first included, is posted on handler, which is the one removeWatchUpdate
        // clears.
        if (intervalSecond > 0) handler.postDelayed(watchUpdate, intervalSecond * 1000L)
    }

    private fun removeWatchUpdate() {
        handler.removeCallbacks(watchUpdate)
    }

    /**
     * Sends only when some watch time was counted, but resets both counters either way. In onPause
     * the player is paused after this call, so a stretch still playing then is reported at a later
     * flush.
     */
    private fun saveWatchProgress() {
        if (totalWatch > 0) {
            viewModel.sendBuffering(movieId.toString(), bufferingCount, totalWatch)
        }
        bufferingCount = 0
        totalWatch = 0
    }

    /**
     * Counts down what remains of the twelve minutes since the last flush. Example: totalWatch 300
     * leaves 720000 - 300000 = 420000 ms. At 720 seconds or more, no timer is started.
     */
    private fun startWatchTimer() {
        // a view counts after twelve minutes of playback
        val remainingMillis = 720000 - TimeUnit.SECONDS.toMillis(totalWatch.toLong())
        if (remainingMillis > 0L) {
            // Runs in its own scope, which only cancelWatchTimer cancels.
            watchTimerJob = CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                delay(remainingMillis)
                viewModel.sendWatchComplete(movieId.toString())
            }
        }
    }

    private fun cancelWatchTimer() {
        watchTimerJob?.cancel()
        watchTimerJob = null
    }

    /**
     * Resets the quality and audio choices to their first entries and the bandwidth to Default.
     * With languageId 1 and no saved subtitle, subtitles are turned off. Otherwise, if the country
     * differs from "IR" and no subtitle is saved, it picks the subtitle whose language name
     * matches a fixed name. Playback and the watch posts start afterwards.
     */
    private fun parseOffline(premiumItem: MovieInfo) {

        CoroutineScope(Dispatchers.Main).launch {

            viewModel.setQualityPosition(0)
            viewModel.setAudioPosition(0)

            viewModel.saveSelectedBandwidth("Default")

            if (premiumItem.languageId == 1 && viewModel.selectedSubtitlePath == null) {
                viewModel.saveSubtitlePosition(0)
                viewModel.setSelectedSubtitleName(getString(R.string.off))
            } else {
                if (premiumItem.languageId != 1 && viewModel.selectedSubtitlePath == null && premiumItem.country != "IR") {
                    val audioLanguages = premiumItem.subtitles
                    if (!audioLanguages.isNullOrEmpty()) {
                        val languages = viewModel.languages
                        if (languages != null) {
                            for (i in audioLanguages.indices) {
                                val langShort = audioLanguages[i].languageId?.let { getLanguageName(it, languages) }
                                if (langShort == "فارسی") {
                                    audioLanguages[i].languageId?.let { it1 -> viewModel.setSubtitleLanguageId(it1) }
                                    // i + 1 because position 0 is Off. If several entries match,
                                    // the last one wins.
                                    viewModel.saveSubtitlePosition(i + 1)
                                    viewModel.saveSubtitlePath(audioLanguages[i].path)
                                }
                            }
                        }
                    }
                }
            }

            startPlaying()
            scheduleWatchUpdate()
        }
    }

    private fun pausePlayer() {
        player?.playWhenReady = false
    }

    /**
     * Builds the quality list from every video format in the current tracks, and the audio list
     * from formats that have both a label and a language. Qualities are sorted tallest first, with
     * an automatic entry placed first. Without audio entries, one is made from the watch language.
     * Finally the settings button becomes clickable.
     */
    private fun loadQualityOptions() {
        val videoQualities: ArrayList<QualityOption> = ArrayList()
        val audioSpeeds: ArrayList<AudioOption> = ArrayList()

        player?.let { player ->

            player.currentTracks.groups.forEach { trackGroup ->

                when (trackGroup.mediaTrackGroup.type) {
                    C.TRACK_TYPE_VIDEO -> {
                        for (i in 0 until trackGroup.length) {
                            val trackFormat = trackGroup.mediaTrackGroup.getFormat(i)
                            val height = trackFormat.height
                            val quality = getString(R.string.quality_height, height.toString())

                            videoQualities.add(
                                QualityOption(
                                    height,
                                    quality,
                                    trackFormat.bitrate
                                )
                            )
                        }
                    }

                    C.TRACK_TYPE_AUDIO -> {
                        for (i in 0 until trackGroup.length) {
                            val trackFormat = trackGroup.mediaTrackGroup.getFormat(i)

                            // A format without a label or a language is skipped, not added with
                            // blanks.
                            val audioSpeed = trackFormat.label ?: continue

                            audioSpeeds.add(
                                AudioOption(
                                    trackFormat.language ?: continue,
                                    audioSpeed
                                )
                            )
                        }
                    }
                }
            }

            viewModel.qualities.clear()
            viewModel.qualities.addAll(videoQualities.sortedByDescending { it.height })
            // The automatic entry sits at index 0 with no bitrate cap, so the real qualities start
            // at index 1.
            viewModel.qualities.add(0, QualityOption(0, "خودکار", Int.MAX_VALUE, false))

            viewModel.audioTracks.clear()
            viewModel.audioTracks.addAll(audioSpeeds)

            if (viewModel.audioTracks.isEmpty()) {

                val patterns = viewModel.languages

                if (patterns != null) {
                    viewModel.addWatchResponse?.languageId?.let { selectedLang ->
                        getLanguageName(selectedLang, patterns)?.let { it1 ->
                            viewModel.audioTracks.add(0, AudioOption(it1, it1, true))
                        }
                    }
                }
            }

            settingImageView.isClickable = true
        }
    }

    /**
     * After 1 s hides both seek indicators, sets the tap count back to 1 and re-enables the
     * controller. handleFastForward cancels the pending job first, so rapid taps keep the
     * indicators up.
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
     * Forwards the style and size indices as strings.
     */
    private fun saveProgress(subtitlePosition: Int, textSizeSubtitle: Int) {
        viewModel.updateSubtitleConfig(subtitlePosition.toString(), textSizeSubtitle.toString())
    }

    /**
     * Follows the ContextThemeWrapper chain to the AppCompatActivity, or returns null when the
     * chain ends elsewhere.
     */
    private fun findAppCompatActivity(context: Context?): AppCompatActivity? {
        if (context == null) return null
        if (context is AppCompatActivity) {
            return context
        } else if (context is ContextThemeWrapper) {
            return findAppCompatActivity(context.baseContext)
        }
        return null
    }

    /**
     * Prefers an AppCompatActivity window and falls back to any Activity found through the
     * ContextWrapper chain; called here with this activity.
     */
    private fun findWindow(context: Context?): Window? {
        return if (findAppCompatActivity(context) != null) {
            findAppCompatActivity(context)?.window
        } else {
            // Only reached when no AppCompatActivity sits on the chain.
            getActivity(context)?.window
        }
    }

    private fun getActivity(context: Context?): Activity? {
        if (context == null) return null
        if (context is Activity) {
            return context
        } else if (context is ContextWrapper) {
            return getActivity(context.baseContext)
        }
        return null
    }

    /**
     * Hides the navigation bar in sticky immersive mode, goes full screen and keeps the screen on.
     * onCreate calls it before setContentView, as the window feature request requires.
     */
    private fun hideSystemUi() {
        val decorView = window.decorView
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
     * Shows a non-null message for 10 s; a null message, or a null object, changes nothing.
     */
    private fun showOperatorMessage(parse: OperatorMessage?) {
        parse?.let {
            val message = it.message

            if (message != null) {
                tvOperatorMessage?.text = message
                layoutOperator?.visibility = View.VISIBLE

                lifecycleScope.launch {
                    delay(10000)
                    layoutOperator?.visibility = View.GONE
                }
            }
        }
    }

    companion object {

        /**
         * The extra keys and units (seconds) must match what onCreate reads. A flag, such as
         * FLAG_ACTIVITY_CLEAR_TOP for the next episode, is added only when given.
         */
        fun start(
            context: Context?,
            movieId: Int,
            lastPosition: Long = 0,
            flag: Int? = null
        ) {
            val intent = Intent(context, PlayerActivity::class.java)

            flag?.let { intent.addFlags(it) }
            intent.putExtra("lastPosition", lastPosition)
            intent.putExtra("PLAYED_MOVIE_ID", movieId)

            context?.startActivity(intent)
        }

        /**
         * A null context starts nothing. No movie id is passed, so the trailer runs with movieId
         * 0.
         */
        fun startTrailer(
            path: String, context: Context?
        ) {
            if (context != null) {
                val intent = Intent(context, PlayerActivity::class.java)

                intent.putExtra("TRAILER_PATH", path)

                context.startActivity(intent)
            }
        }
    }

    /**
     * Plays a URL as a progressive source built here, outside the ad-aware media source factory.
     * Used for trailers and the server-supplied ad.
     */
    private fun playUrl(url: String) {
        playerView?.player = player

        val extractorsFactory = DefaultExtractorsFactory()
        val dataSourceFactory = DefaultDataSource.Factory(this@PlayerActivity)

        val stream =
            ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .createMediaSource(
                    MediaItem.fromUri(Uri.parse(url + ""))
                )

        // Keeps the current position and state (both reset flags are false) and starts as soon as
        // it is ready.
        player?.prepare(stream, false, false)
        player?.playWhenReady = true
    }

    /**
     * Starts nothing while a countdown runs or when there is no next episode. Otherwise it counts
     * down from 10 through the view model, shows each value on the button, and opens the next
     * episode at 0.
     */
    private fun playNextWithCounter() {
        if (nextEpisodeTimerJob == null) {
            findNextEpisode()?.let { next ->

                setNextEpisodeVisible(true)

                nextEpisodeTimerJob = lifecycleScope.launch {
                    viewModel.countDown(10).collect {
                        nextEpisodeTxt?.setText(
                            getString(
                                R.string.play_count,
                                it.toString()
                            )
                        )
                        if (it == 0) {
                            playNextEpisode()
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires a non-empty style list. The saved styleIndex picks the colours, with 0 by default;
     * an index outside the list, or a malformed colour string, throws. A missing font gives a null
     * typeface, which means the default. The size index maps to a scale of the default 0.0533
     * fraction, so "1" gives 0.9 * 0.0533, about 0.048.
     */
    private fun applySubtitleStyle() {

        val subtitles = viewModel.subtitleStyles

        if (!subtitles.isNullOrEmpty()) {

            val subtitleConfig = viewModel.addWatchResponse?.subtitleConfig
            val subPosition = subtitleConfig?.styleIndex?.let { Integer.parseInt(it) } ?: 0


            val subtitleTextColor = subtitles[subPosition].textColor
            val subtitleBackgroundColor = subtitles[subPosition].backgroundColor
            val subtitleWindowColor = subtitles[subPosition].edgeColor


            Typeface.createFromAsset(
                assets,
                "fonts/vazir.ttf"
            )

            val fontName = getFonts().getOrNull(viewModel.selectedFontPosition)
            val typeFace = if (fontName != null) FontProvider.getTypeface(this, fontName) else null

            val subtitleStyle =
                CaptionStyleCompat(
                    Color.parseColor(subtitleTextColor),
                    Color.parseColor(subtitleBackgroundColor),
                    Color.TRANSPARENT,
                    CaptionStyleCompat.EDGE_TYPE_OUTLINE,
                    Color.parseColor(subtitleWindowColor),
                    typeFace
                )

            val subtitleSize = subtitleConfig?.size ?: "0"


            val textSize = when (subtitleSize) {
                "0" -> 0.7f
                "1" -> 0.9f
                "2" -> 1.1f
                else -> 1.0f
            }

            playerView?.subtitleView?.setStyle(subtitleStyle)
            playerView?.subtitleView?.setFractionalTextSize(textSize * 0.0533f)



            // Only stores the saved path; it takes effect at the next media build.
            if (subtitleSource.isNotEmpty() && viewModel.selectedSubtitleIndex != 0) {
                viewModel.selectedSubtitlePath?.let {
                    subtitleUri = Uri.parse(it)
                }
            }
        }
    }

    /**
     * Does nothing while the next-episode button is visible. The touched side chooses forward or
     * back by the 10-second increment, and the label shows the position right after the seek. Each
     * call restarts the hide timer.
     */
    private fun handleFastForward() {
        if (nextEpisodeTxt?.isVisible == false) {

            fastForwardJob?.cancel()
            playerView?.useController = false
            playerView?.hideController()

            // RIGHT seeks forward and LEFT seeks back; an empty side seeks nowhere, but the hide
            // timer still runs.
            if (screenSide == ScreenSide.RIGHT.name) { // go to 10 sec later
                findViewById<ImageView>(R.id.fast_forward_img)?.visibility = View.VISIBLE
                fastForwardTxt?.visibility = View.VISIBLE
                rewindImg?.visibility = View.GONE
                rewindTxt?.visibility = View.GONE
                player?.seekForward()

                player?.currentPosition?.let { position ->
                    fastForwardTxt?.text = TimeFormatter.format(position)
                }
            } else if (screenSide == ScreenSide.LEFT.name) { // go to 10 sec ago
                rewindImg?.visibility = View.VISIBLE
                rewindTxt?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.fast_forward_img)?.visibility = View.GONE
                fastForwardTxt?.visibility = View.GONE
                player?.seekBack()
                player?.currentPosition?.let { position ->
                    rewindTxt?.text = TimeFormatter.format(position)
                }
            }

            hideFastForward()
        }
    }


}
