/*
 * Tests the player screen opened the way the details screens open it, against the stub backend
 * with a signed-in user. Each case builds PlayerActivity from the intent PlayerScreens takes from
 * a host activity and waits for the player to reach the needed state. It then drives the settings
 * dialogs by their fragment tags. Checks read the ExoPlayer's parameters and tracks, or the stub's
 * stored user for what the screen reported.
 */
package ir.telsano.tmk.ui.exoplayer

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import com.google.gson.JsonArray
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.ScreenDriver.clickView
import ir.telsano.tmk.ui.ScreenDriver.tap
import ir.telsano.tmk.ui.exoplayer.PlayerScreens.dialog
import ir.telsano.tmk.ui.exoplayer.PlayerScreens.player
import ir.telsano.tmk.ui.exoplayer.PlayerScreens.waitUntil
import ir.telsano.tmk.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import repository.StubBackend
import stubs.server.BackendStub

/** The player screen as the details screens open it, playing the stub backend's stream. */
@RunWith(RobolectricTestRunner::class)
class PlayerScreenTest {
    @Before
    fun setUp() {
        PlayerScreens.start()
        PlayerScreens.signIn()
    }

    @After
    fun tearDown() = PlayerScreens.stop()

    /**
     * Opens the settings dialog and taps one of its rows, which opens the dialog for that option.
     */
    private fun PlayerActivity.options(row: Int) {
        tap(findViewById(R.id.img_setting)!!)
        tap(dialog(this, "openSettings").findViewById(row)!!)
    }

    /**
     * STATE_READY means the stream is loaded; the dialogs that list tracks are only driven after
     * it.
     */
    private fun ready(activity: PlayerActivity) = waitUntil(what = "playback") { player(activity).playbackState == Player.STATE_READY }

    @Test
    fun optionsDialogChangesThePlayersSelection() {
        val activity = PlayerScreens.openPlayer(103)
        val player = player(activity)
        ready(activity)

        activity.options(R.id.qualityLayout)
        clickView(dialog(activity, "qualityDialog"), "360p")
        // The quality choice is applied as a cap on the track selection's video bitrate, not as a
        // fixed track.
        assertEquals(384_000, player.trackSelectionParameters.maxVideoBitrate)

        tap(activity.findViewById(R.id.img_setting)!!)
        val options = dialog(activity, "openSettings")
        // Reopened, the settings dialog shows the chosen quality without its p suffix.
        assertEquals("360", options.findViewById<TextView>(R.id.tv_quality)!!.text.toString())
        tap(options.findViewById(R.id.speedLayout)!!)
        clickView(dialog(activity, "dialogSpeed"), "1.5x")
        assertEquals(1.5f, player.playbackParameters.speed)

        activity.options(R.id.voiceLayout)
        clickView(dialog(activity, "voiceDialog"), "English")
        // Choosing English sets the preferred audio language to the code en.
        assertEquals(listOf("en"), player.trackSelectionParameters.preferredAudioLanguages)

        activity.options(R.id.subtitleLayout)
        clickView(dialog(activity, "subtitleDialog"), "فارسی")
        // The chosen subtitle becomes the media item's single subtitle configuration, pointing at
        // the stub's file.
        val subtitle = player.currentMediaItem!!.localConfiguration!!.subtitleConfigurations.single()
        assertEquals("/media/sub_fa.srt", subtitle.uri.path)
        waitUntil(what = "subtitle track") { player.currentTracks.groups.any { it.type == C.TRACK_TYPE_TEXT && it.isSelected && it.getTrackFormat(0).language == "en" } }
    }

    @Test
    fun subtitleSizeAndStyleDialogShowsTheUsersSettingsAndAppliesAStyle() {
        // The app's start: the splash keeps the config's subtitle styles.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash starting its next screen shows it has finished, with the config's styles kept
        // for the player.
        waitUntil(what = "splash") { PlayerScreens.intentOf(splash) != null }
        val activity = PlayerScreens.openPlayer(103)
        ready(activity)

        activity.options(R.id.subtitleSettingLayout)
        val settings = dialog(activity, "subtitleSettingDialog")
        // The dialog opens on the user's stored size and style labels.
        assertEquals("متوسط", settings.findViewById<TextView>(R.id.tv_size)!!.text)
        assertEquals("زرد", settings.findViewById<TextView>(R.id.tv_type)!!.text)
        tap(settings.findViewById(R.id.typeLayout)!!)
        clickView(dialog(activity, "subtitleSizeDialog"), "مشکی با حاشیه سفید")

        val user = BackendStub.store.user(StubBackend.MOBILE)!!
        // The chosen style is saved to the user on the stub, so the wait reads the stub's store
        // rather than the screen.
        waitUntil(what = "saved style") { user.subtitleStyle == "3" }
        val view = activity.findViewById<PlayerView>(R.id.video_view_player)!!.subtitleView!!
        // SubtitleView's applied caption style is read from its private field by reflection.
        val style = SubtitleView::class.java.getDeclaredField("style").apply { isAccessible = true }
        waitUntil(what = "caption style") { (style.get(view) as CaptionStyleCompat).edgeColor == Color.WHITE }
        assertNotNull((style.get(view) as CaptionStyleCompat).typeface)
    }

    @Test
    fun titleResumesFromItsPositionAndReportsWatching() {
        // lastPosition is in seconds: 2 here means playback starts at or after 2,000 ms, as
        // checked below.
        val activity = PlayerScreens.openPlayer(105, lastPosition = 2)
        ready(activity)
        assertTrue(player(activity).currentPosition >= 2_000)

        // 105 reports every second: the position it reached is stored on the server.
        val user = BackendStub.store.user(StubBackend.MOBILE)!!
        // Reaching 3 means the stored position has moved past the 2 seconds playback started from.
        waitUntil(what = "watch report") { (user.watched[105] ?: 0L) >= 3L }
    }

    @Test
    fun backgroundAndBackKeepsThePlayerAndResumesWhereItPaused() {
        val screen = PlayerScreens.playerController(103)
        val player = player(screen.get())
        waitUntil(what = "playback") { player.isPlaying && player.currentPosition >= 1_500 }

        // The app goes to the background and comes back.
        screen.pause().stop()
        // Rounded down to a whole second, e.g. 1,873 ms gives 1,000, so resuming from a
        // whole-second position still passes.
        val paused = player.currentPosition / 1000 * 1000
        screen.start().resume()
        waitUntil(what = "playing again") { player(screen.get()).isPlaying }
        // Backgrounding must keep the same player instance rather than build a new one.
        assertSame(player, player(screen.get()))
        assertTrue("at ${player.currentPosition} ms, paused at $paused ms", player.currentPosition >= paused)
    }

    @Test
    fun foreignTitlePicksThePersianSubtitlePastOneWithoutALanguage() {
        // A foreign title (default voice not 1, not from IR) whose first subtitle names no language.
        BackendStub.store.title(103).addProperty("default_voice", 2)
        BackendStub.store.data.getAsJsonObject("watch").getAsJsonObject("103").add("subtitles", JsonArray().apply { add(9); add(1) })
        val activity = PlayerScreens.openPlayer(103)
        ready(activity)
        val subtitle = player(activity).currentMediaItem!!.localConfiguration!!.subtitleConfigurations.single()
        // The Persian file is chosen even though the subtitle without a language is listed before
        // it.
        assertEquals("/media/sub_fa.srt", subtitle.uri.path)
    }

    @Test
    fun episodePickerStepsToTheNextSeasonAndStartsItsEpisode() {
        val activity = PlayerScreens.openPlayer(20111, episode = true)
        val series = activity.findViewById<View>(R.id.series_setting)!!
        waitUntil(what = "series button") { series.visibility == View.VISIBLE }
        tap(series)
        val picker = dialog(activity, "openSeries")
        // Stepping one season forward lists that season's episodes; picking episode 1 there starts
        // title 20121.
        tap(picker.findViewById(R.id.iv_season_forward)!!)
        clickView(picker, " قسمت 1")
        assertEquals(20121, PlayerScreens.intentOf(activity)!!.getIntExtra("PLAYED_MOVIE_ID", 0))
    }

    @Test
    fun nextEpisodeCountdownStartsTheNextEpisode() {
        val activity = PlayerScreens.openPlayer(20111, episode = true)
        val next = activity.findViewById<TextView>(R.id.nextEpisodeTxt)!!
        waitUntil(what = "countdown") { next.visibility == View.VISIBLE }
        // The countdown starts from 10; 9 is also accepted because a tick may pass before the
        // check.
        assertTrue(next.text.contains("10") || next.text.contains("9"))

        var intent: Intent? = null
        waitUntil(what = "next episode") { PlayerScreens.intentOf(activity)?.also { intent = it } != null }
        assertEquals(20112, intent!!.getIntExtra("PLAYED_MOVIE_ID", 0))
        // CLEAR_TOP makes the next episode replace the current player instead of stacking on top
        // of it.
        assertTrue(intent!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
