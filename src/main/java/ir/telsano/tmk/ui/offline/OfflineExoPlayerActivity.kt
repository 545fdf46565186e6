/*
 * Plays a downloaded video looked up by its URL in the download tracker, with an optional external
 * SubRip subtitle, speed control and a fit/fill toggle. onCreate reads the intent extras, passes
 * the media id to the view model, wires the listeners and gets the data source factory. The player
 * and its media source are rebuilt by setupPlayer each time the activity starts or resumes, and
 * released when it stops or pauses. A subtitle choice from the view model merges the subtitle with
 * the stored video source and re-attaches it to the live player.
 */
package ir.telsano.tmk.ui.offline

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.SingleSampleMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.ui.AspectRatioFrameLayout
import databinding.OfflineVideoPlayerBinding
import download.DemoUtil
import ir.telsano.tmk.R
import ir.veltebex.player.PlayerListeners
import settings.PlayerSettingsDialog
import speed.SpeedDialog
import speed.SpeedListener
import utils.toFarsiNumber
import java.io.File
import java.net.CookieHandler
import java.net.CookieManager

/**
 * Plays a video downloaded earlier, found by its URL. A new player is built in onResume or onStart
 * and released in onPause or onStop, depending on the API level.
 */
@OptIn(UnstableApi::class)
class OfflineExoPlayerActivity : BaseActivity(), Player.Listener,
    View.OnClickListener, PlayerListeners, SpeedListener {
    /**
     * Built from the stored download request in setupPlayer. It stays null when the URL has no
     * download, and then nothing is ever attached.
     */
    private var hlsMediaSource: MediaSource? = null
    private lateinit var trackSelector: DefaultTrackSelector
    private lateinit var player: ExoPlayer
    private val viewModel by viewModels<OfflinePlayerViewModel>()
    private var isFullScreen: Boolean = false
    private var mediaID: Int? = null

    private var DEFAULT_COOKIE_MANAGER: CookieManager? = null
    private var subtitle = ""
    private lateinit var binding: OfflineVideoPlayerBinding

    private lateinit var dataSourceFactory: DataSource.Factory
    private var offlineVideoLink: String = ""
    /**
     * Set from the "video_default_voice" extra, which defaults to 0. Only the value 1 makes
     * setupPlayer attach the video source directly instead of wrapping it.
     */
    private var defaultVoice: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OfflineVideoPlayerBinding.inflate(layoutInflater)
        hideSystemUi() // hides the system menu bars
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // With no extras, the URL stays empty and defaultVoice stays -1, so setupPlayer finds no
        // download request.
        intent.extras?.let { bundle ->
            title = bundle.getString("video_title")
            title?.let { title ->

                val videoTitle = findViewById<TextView>(R.id.txt_view_name)
                videoTitle?.text = title
            }
            offlineVideoLink = bundle.getString("video_url") ?: ""
            if (bundle.getString("video_subtitles") != null) {
                // Only the extra's presence is checked. Its value is ignored, and the path is
                // built under the external cache directory.
                subtitle = externalCacheDir?.absolutePath + "test.srt"
            }
            // Bundle.getInt returns 0 when the key is missing, so the view model always receives a
            // number once extras exist.
            mediaID = bundle.getInt("media_id")
            viewModel.setMediaId(mediaID)
            defaultVoice = bundle.getInt("video_default_voice", 0)
        }
        setupListeners()

        // Produces DataSource instances through which media data is loaded.
        DemoUtil.getDataSourceFactory(this)?.let { dataSourceFactory1 ->
            dataSourceFactory = dataSourceFactory1
        }
        // CookieHandler.setDefault is process-wide, so this affects every java.net connection in
        // the app, not only this screen.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER)
        }
    }

    private fun hideSystemUi() {
        val decorView: View = window.decorView
        // HIDE_NAVIGATION with IMMERSIVE_STICKY hides the navigation bar; a swipe brings it back
        // only briefly.
        val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        decorView.systemUiVisibility = uiOptions
        x1(1)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    /**
     * Builds a new ExoPlayer on each call and overwrites the player field. It must follow
     * onCreate, because it reads offlineVideoLink and the dataSourceFactory set there.
     */
    @UnstableApi
    private fun setupPlayer() {
        val trackSelectionFactory = a2.a_2.b_2()

        trackSelector = DefaultTrackSelector(this, trackSelectionFactory)
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .w0(true)
                .F0(true)
                .w0(true)
        )
        val meter = DefaultBandwidthMeter.Builder(this).build()
        // Allocations are 64 KiB each (65536 bytes), and memory is trimmed when the allocator
        // resets.
        val allocator = DefaultAllocator(true, 65536)
        // Buffers toward 50 s of media and stops loading at 50 s. Playback starts after 2.5 s is
        // buffered, or 5 s after a rebuffer. A target of -1 lets the byte limit be derived from
        // the selected tracks, and time thresholds win over the size limit.
        val loadControl =
            DefaultLoadControl.Builder().setAllocator(allocator)
                .setBufferDurationsMs(50000, 50000, 2500, 5000).setTargetBufferBytes(-1)
                .setPrioritizeTimeOverSizeThresholds(true).build()
        // EXTENSION_RENDERER_MODE_ON uses extension renderers when present but still prefers the
        // built-in ones.
        val renderFactory = DefaultRenderersFactory(this)
            .j(true).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
        val downloadManager = DemoUtil.getDownloadTracker(this)
        val request = downloadManager?.getDownloadRequest(Uri.parse(offlineVideoLink))
        // DownloadHelper turns the saved request into a media source that reads the downloaded
        // data through dataSourceFactory.
        hlsMediaSource = request?.let { DownloadHelper.createMediaSource(it, dataSourceFactory) }
        player = ExoPlayer.Builder(this, DemoUtil.buildRenderersFactory(this))
            .setLoadControl(loadControl)
            .setTrackSelector(trackSelector)
            .setRenderersFactory(renderFactory)
            .setBandwidthMeter(meter)
            .B(10000) // ms
            .C(10000) // ms
            .build()
        binding.playerView.useController = true
        binding.playerView.requestFocus()
        binding.playerView.player = player // bind the player to the view.
        player.W(1)
        if (defaultVoice == 1){
            binding.playerView.useController = true
            binding.playerView.requestFocus()
            binding.playerView.player = player // bind the player to the view.
            player.W(1)
            attachMediaSource(hlsMediaSource)
        }else {
            // Any other defaultVoice value wraps the single video source in a MergingMediaSource
            // before attaching it.
            val mediaSourceList = mutableListOf<MediaSource>()
            hlsMediaSource?.let { mediaSourceList.add(it) }
            hlsMediaSource?.let { attachMediaSource(MergingMediaSource(it)) }
        }
    }
    /**
     * A speed string such as "1.5" becomes 1.5f and is applied. A non-numeric string makes toFloat
     * throw. The position is kept so the dialog can reopen on the same choice.
     */
    override fun onSpeedSelected(speed: String, position: Int) {
        val speedText = findViewById<TextView>(R.id.speedTxt)
        speedText?.text = getString(R.string.play_speed_num, speed).toFarsiNumber()
        viewModel.currentSpeedPosition = position
        setPlaybackSpeed(speed.toFloat())
    }
    /**
     * After release this player cannot be reused, so the next setupPlayer call builds a fresh one.
     */
    private fun releasePlayer() {
        player.pause()
        player.release()
    }


    /**
     * FILL stretches the video to the view and ignores its aspect ratio, while FIT letterboxes it.
     * The icon shows the opposite action.
     */
    private fun applyResizeMode() {
        if (isFullScreen) {
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            findViewById<ImageView>(R.id.iv_resize)?.setImageResource(R.drawable.minimize_ic)
        } else {
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            findViewById<ImageView>(R.id.iv_resize)?.setImageResource(R.drawable.maximize_ic)
        }
    }

    private fun setupListeners() {
        // Each subtitle selection rebuilds the whole source, so a new choice replaces any earlier
        // subtitle.
        viewModel.selectedSubtitle.observe(this) {
            val mediaSourceList: MutableList<MediaSource> = mutableListOf()

            var subtitleSource: MediaSource? = null
            val file = it.path?.let { path -> File(path) }
            // A missing or empty path, or a file that no longer exists, adds no subtitle; only the
            // video is re-attached.
            if (it.path?.isNotEmpty() == true && file?.exists() == true) {
                val uri = file.absoluteFile.toUri()
                // Build subtitle
                val subtitleConfiguration = MediaItem.SubtitleConfiguration.Builder(uri)
                    .n(MimeTypes.APPLICATION_SUBRIP)
                    .m("en")
                    .p(C.SELECTION_FLAG_DEFAULT)
                    .build()

                // C.TIME_UNSET leaves the subtitle duration unknown, so the merged period takes
                // its timing from the video.
                subtitleSource = SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(
                    subtitleConfiguration,
                    C.TIME_UNSET
                )
                mediaSourceList += subtitleSource
            }

            // Without a downloaded video source, the subtitle is dropped and nothing is attached.
            hlsMediaSource?.let { source ->
                mediaSourceList += source
                subtitleSource?.let { subtitleMediaSource ->
                    attachMediaSource(MergingMediaSource(source, subtitleMediaSource))
                } ?: attachMediaSource(MergingMediaSource(source))
            }
        }

        // The dialog is handed the current player instance, so it must be opened after setupPlayer
        // has run.
        findViewById<ImageView?>(R.id.img_setting)?.setOnClickListener {
            val dialog = PlayerSettingsDialog()
            dialog.setPlayer(player)
            dialog.show(supportFragmentManager, "setting")
        }

        findViewById<ImageView?>(R.id.speedImg)?.setOnClickListener {
            val dialog = SpeedDialog()
            dialog.setData(viewModel.currentSpeedPosition, false)
            dialog.show(supportFragmentManager, "dialog")
        }
        // Shows speed 1 at start, since viewModel.currentSpeedPosition is what the dialog uses for
        // the restored choice.
        findViewById<TextView?>(R.id.speedTxt)?.text =
            getString(R.string.play_speed_num, "1").toFarsiNumber()

        findViewById<ImageView?>(R.id.img_view_back)?.setOnClickListener {
            finish()
        }

        findViewById<ImageView?>(R.id.iv_resize)?.setOnClickListener {
            isFullScreen = !isFullScreen
            applyResizeMode()
        }
    }



    override fun onClick(v: View?) {
    }

    /**
     * Up to API 23 the player lives from onResume to onPause. From API 24, a paused activity can
     * still be visible in multi-window, so there it lives from onStart to onStop.
     */
    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT <= 23) releasePlayer()
    }

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT > 23) setupPlayer()
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT <= 23) setupPlayer()
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT > 23) releasePlayer()
    }


    /**
     * A null source is ignored, which leaves the player empty.
     */
    private fun attachMediaSource(mediasSource: MediaSource?) {
        mediasSource?.let {
            // Passing false keeps the current position, so adding a subtitle does not restart the
            // video.
            player.setMediaSource(it, false)
            player.e()
            player.n(true)
        }
    }

    // Function to set the playback speed
    @UnstableApi
    private fun setPlaybackSpeed(speed: Float) {
        // The single-argument constructor keeps pitch at 1.0, so only the tempo changes.
        val playbackParameters = PlaybackParameters(speed)
        player.setPlaybackParameters(playbackParameters)
    }

}
