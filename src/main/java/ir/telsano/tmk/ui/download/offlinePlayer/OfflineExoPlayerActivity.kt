/*
 * Plays a downloaded video offline with a Media3 ExoPlayer, taking the title, link, subtitle flag,
 * media id and voice choice from the intent extras. onCreate reads those extras and builds the
 * data source factory, which must exist before the player is built in onStart or onResume.
 * initPlayer looks up the stored download request for the link, turns it into a media source and
 * plays it. A subtitle chosen in the view model re-prepares that source merged with a SubRip file.
 * The speed dialog reports back through onSpeedChanged, which updates the label, the view model
 * and the player.
 */
package ir.telsano.tmk.ui.download.offlinePlayer

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.Window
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
import androidx.media3.common.util.Util.SDK_INT
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.SingleSampleMediaSource
import androidx.media3.exoplayer.text.TextRenderer
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.ui.AspectRatioFrameLayout
import ui.binding.ActivityOfflineExoPlayerBinding
import player.dialogs.SpeedDialog
import player.dialogs.SpeedSelectListener
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.download.DownloadManagerProvider
import ir.telsano.tmk.ui.exoplayer.PlaybackListener
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import download.model.SubtitleEntity
import settings.SettingsDialog
import app.utils.toPersianDigits
import java.io.File
import java.net.CookieHandler
import java.net.CookieManager

class OfflineExoPlayerActivity : OfflinePlayerActivityBase(), Player.Listener,
    View.OnClickListener,
    PlaybackListener, SpeedSelectListener {

    /**
     * onCreate compares this with the process-wide CookieHandler default and installs it when they
     * differ, so its value affects every java.net cookie lookup in the process.
     */
    private var DEFAULT_COOKIE_MANAGER: CookieManager? = null
    private lateinit var player: ExoPlayer
    private lateinit var dataSourceFactory: DataSource.Factory
    private lateinit var trackSelector: DefaultTrackSelector
    /**
     * Used as the key for the stored download request in initPlayer; stays empty when the extra is
     * absent.
     */
    private var offlineVideoLink: String = ""
    private lateinit var binding: ActivityOfflineExoPlayerBinding
    private var isFullScreen = false
    /**
     * Bundle.getInt returns 0 for a missing key, so this is non-null once extras exist.
     */
    private var mediaID: Int? = null
    private var subtitle: String = ""
    private val viewModel: OfflinePlayerViewModel by viewModels()
    /**
     * Built in initPlayer from the download request; when no request is stored for the link it is
     * null, and then neither initPlayer nor loadSubtitles plays anything.
     */
    private var hlsMediaSource: MediaSource? = null
    /**
     * Stays -1 without extras; a missing key gives 0, and only 1 takes the direct-play branch in
     * initPlayer.
     */
    private var defaultVoice = -1
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityOfflineExoPlayerBinding.inflate(layoutInflater)
        // Runs before setContentView because a window feature must be requested before content is
        // set.
        setupFullscreen()
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        intent.extras?.let {
            title = it.getString("video_title")
            title?.let {
                val txtVideoName = findViewById<TextView?>(R.id.txt_view_name)
                txtVideoName?.text = it
            }
            offlineVideoLink = it.getString("video_url") ?: ""
            val subtitleName = it.getString("video_subtitles")
            if (subtitleName != null) {
                subtitle = "${this.externalCacheDir?.absolutePath}${"test.srt"}"
            }
            mediaID =it.getInt("media_id")
            viewModel.mediaId = mediaID
            defaultVoice = it.getInt("video_default_voice", 0)
        }
        setupViews()
        // Must be set here, before onStart or onResume call initPlayer and before loadSubtitles
        // uses it.
        dataSourceFactory = prepareDataSourceFactory()
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER)
        }
    }

    private fun prepareDataSourceFactory(): DataSource.Factory {
        dataSourceFactory = DownloadManagerProvider.getDataSourceFactory(this)
        return dataSourceFactory
    }

    private fun setupFullscreen() {
        window.decorView.systemUiVisibility =
            SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun initPlayer() {

        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(this, trackSelectionFactory)
        // Forcing the highest supported bitrate overrides the adaptive choice, and tunneling is
        // enabled where the device supports it.
        trackSelector.setParameters(
            trackSelector
                .buildUponParameters()
                .setForceHighestSupportedBitrate(true)
                .setTunnelingEnabled(true)
                .setForceHighestSupportedBitrate(true)
        )
        val bandwidthMeter = DefaultBandwidthMeter.Builder(this).build()
        val allocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)
        // With 50000 ms as both minimum and maximum, loading keeps about 50 s buffered ahead; the
        // byte target is left unset so it is derived from the selected tracks, and time thresholds
        // take priority over it.
        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(allocator)
            .setBufferDurationsMs(
                50000, //minBufferMs
                50000, //maxBufferMs
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,//bufferForPlaybackMs
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
            )
            .setTargetBufferBytes(C.LENGTH_UNSET)
            .setPrioritizeTimeOverSizeThresholds(true)
            .build()
        val extensionRendererMode: Int = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
        // Decoder fallback tries the next decoder when one fails to initialise; extension mode ON
        // allows extension decoders alongside platform ones.
        val renderersFactory: RenderersFactory = DefaultRenderersFactory(this)
            .setEnableDecoderFallback(true)
            .setExtensionRendererMode(extensionRendererMode)

        // getDownloadRequest returns the stored request for the link's URI, or null, and
        // DownloadHelper builds the matching media source reading through dataSourceFactory.
        val downloadRequest=DownloadManagerProvider.getDownloadTracker(this).getDownloadRequest(offlineVideoLink.toUri())
        hlsMediaSource = downloadRequest?.let { DownloadHelper.createMediaSource(it, dataSourceFactory) }

        // The 10000 ms increments make the seek back and forward controls jump 10 s.
        player =  ExoPlayer.Builder(this, DownloadManagerProvider.buildRenderersFactory(this)).setLoadControl(loadControl)
            .setTrackSelector(trackSelector)
            .setRenderersFactory(renderersFactory)
            .setBandwidthMeter(bandwidthMeter)
            .setSeekBackIncrementMs(10000)
            .setSeekForwardIncrementMs(10000)
            .build()
        // The stored SubRip file is side-loaded as raw samples (SingleSampleMediaSource), which
        // media3's text renderer decodes only with legacy decoding on.
        (0 until player.rendererCount).map { player.getRenderer(it) }.filterIsInstance<TextRenderer>()
            .forEach { it.experimentalSetLegacyDecodingEnabled(true) }
        binding.playerView.apply {
            useController = true
        }
        binding.playerView.requestFocus()
        binding.playerView.player = player
        // REPEAT_MODE_ONE loops the current item when it ends.
        player.repeatMode = Player.REPEAT_MODE_ONE

// A voice value of 1 plays the download source as it is; any other value wraps it in a
// MergingMediaSource with that single child, which plays the same content.
if (defaultVoice==1)
{

          binding.playerView.apply{
            useController = true
        }
        binding.playerView.requestFocus()
        binding.playerView.player = player
        player.repeatMode = Player.REPEAT_MODE_ONE
        playMediaSource(hlsMediaSource)

}


            else {
              val  mediaSources = mutableListOf<MediaSource>()
                hlsMediaSource?.let { mediaSources.add(it) }
                hlsMediaSource?.let {  MergingMediaSource(it)}?.let { playMediaSource(it) }

            }

    }

    private fun releasePlayer() {
        // A released player cannot be reused, so the lifecycle methods call initPlayer to build a
        // new one.
        player.pause()
        player.release()
    }

    private fun updateResizeMode() {
        // Each tap of the resize icon flips isFullScreen: false to true switches to FILL,
        // stretching video to the whole view with the minimize icon; the next tap returns to FIT,
        // letterboxed with the maximize icon.
        if (isFullScreen) {

            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            val imgResize = findViewById<ImageView?>(R.id.iv_resize)
            imgResize?.setImageResource(R.drawable.minimize_ic)
        } else {
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            val imgResize = findViewById<ImageView?>(R.id.iv_resize)
            imgResize?.setImageResource(R.drawable.maximize_ic)
        }
    }

    private fun setupViews() {
        // Each subtitle selection posted by the view model re-prepares playback through
        // loadSubtitles.
        viewModel.selectedSubtitle.observe(this) { loadSubtitles(it) }

        val imgSettings = findViewById<ImageView?>(R.id.img_setting)

        imgSettings?.setOnClickListener { onSettingClick(it) }
        val imgSpeed = findViewById<ImageView?>(R.id.speedImg)
        imgSpeed?.setOnClickListener { onSpeedClick(it) }
        val txtSpeed = findViewById<TextView?>(R.id.speedTxt)
        // The label starts at 1, matching the player's default speed of 1x.
        txtSpeed?.text = getString(R.string.play_speed_num, "1").toPersianDigits()
        val imgBack = findViewById<ImageView?>(R.id.img_view_back)
        imgBack?.setOnClickListener { onBackClick(it) }
        val imgResize = findViewById<ImageView?>(R.id.iv_resize)
        imgResize?.setOnClickListener { onResizeClick(it) }
    }

    private fun loadSubtitles(b: SubtitleEntity) {
        var mediaSources = mutableListOf<MediaSource?>()
        var  file :File?= null
        var  subtitlesSource :MediaSource?= null
        b.let {
            file=it.uri?.let { path -> File(path) }
            // Only a non-empty path to an existing file adds a subtitle track; otherwise the video
            // is replayed alone.
            if (!b.uri.isNullOrEmpty() && file?.exists() == true) {

                file!!.absoluteFile.let { file ->
                    val subtitlesUri: Uri = Uri.fromFile(file)
                    val subtitleFormat: String = MimeTypes.APPLICATION_SUBRIP
              val    subtitles = MediaItem.SubtitleConfiguration.Builder(subtitlesUri)
                        .setMimeType(subtitleFormat)
                        .setLanguage("en")
                        .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                        .build()
                    // C.TIME_UNSET leaves the sample's duration unknown, so the subtitle track
                    // does not impose its own length on the merged timeline.
                    subtitlesSource=  SingleSampleMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(subtitles,C.TIME_UNSET)

                    mediaSources.add(subtitlesSource)

                }
            }
        }

        hlsMediaSource?.let {
            mediaSources.add(hlsMediaSource)
            if (subtitlesSource!=null)
                // Merging plays the video's tracks and the subtitle track against one shared
                // timeline.
                playMediaSource(MergingMediaSource(it,subtitlesSource!!))
            else
                playMediaSource(MergingMediaSource(it))
        }

    }

    private fun onSettingClick(view: View) {
        val settingDialog = SettingsDialog()
        // The dialog receives the current player instance, which is replaced each time initPlayer
        // runs.
        settingDialog.setPlayer(player)
        settingDialog.show(supportFragmentManager, "setting")
    }

    private fun onSpeedClick(view: View) {
        val dialog = SpeedDialog()
        // Passing the stored position lets the dialog show the speed already chosen.
        dialog.setSpeedSelection(viewModel.currentSpeedPosition, false)
        dialog.show(supportFragmentManager, "dialog")
    }

    private fun onBackClick(view: View) {
        // Finishing runs onPause and onStop, which release the player for the running API level.
        finish()
    }

    private fun onResizeClick(view: View) {
        isFullScreen = !isFullScreen
        updateResizeMode()
    }

    override fun onPause() {
        super.onPause()
        // On API 23 and below the player is built in onResume and released in onPause; above
        // that it is built in onStart and released in onStop, so each player is released before
        // the next one is built.
        if (SDK_INT <= 23) {
            releasePlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        if (SDK_INT > 23) {
            initPlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each build makes a fresh player and trackSelector and reassigns player, so any state
        // held on the old instance is gone.
        if (SDK_INT <= 23) {
            initPlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (SDK_INT > 23) {
            releasePlayer()
        }
    }

    override fun onClick(view: View) {
    }

    private fun playMediaSource(mediaSource: MediaSource?) {
        if (mediaSource != null) {
            // resetPosition false keeps the current position, so switching subtitles resumes where
            // playback was instead of restarting.
            player.setMediaSource(mediaSource, false)
            player.prepare()
            // Setting playWhenReady starts playback as soon as enough is buffered after prepare.
            player.playWhenReady = true
        }
    }
    private fun setPlaybackSpeed(speed: Float) {
        // Pitch stays at 1.0 while speed changes: a speed string of "1.5" becomes 1.5f here and
        // plays faster without raising pitch.
        player.playbackParameters = PlaybackParameters(speed, 1.0f)
    }

    override fun onSpeedChanged(speed: String, position: Int) {
        val txtSpeed = findViewById<TextView?>(R.id.speedTxt)
        txtSpeed?.text = getString(R.string.play_speed_num, speed).toPersianDigits()
        // Kept in the view model so the position survives configuration changes and is handed back
        // to the next SpeedDialog.
        viewModel.currentSpeedPosition = position
        // A speed string that is not a number makes toFloat throw NumberFormatException.
        setPlaybackSpeed(speed.toFloat())
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context routes view inflation in this activity through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
