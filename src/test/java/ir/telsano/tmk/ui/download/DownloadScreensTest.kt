/*
 * Tests the downloads list and the offline player against the stub backend. setUp starts the stub,
 * signs in, marks the active network as validated internet and empties the shared download
 * manager. download repeats the details screen's steps for one title, and playOffline waits for
 * that download to complete before opening it from its list row. Removals go through runService,
 * which finds the intent the screen sent to ExoDownloadService and runs the service once with it.
 */
package ir.telsano.tmk.ui.download

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModuleTest
import app.download.DownloadHelper2
import app.model.MovieInfo
import app.prefs.SharedPreferenceStore
import download.DownloadRepository
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.ScreenDriver
import ir.telsano.tmk.ui.ScreenDriver.tap
import ir.telsano.tmk.ui.download.offlinePlayer.OfflineExoPlayerActivity
import ir.telsano.tmk.ui.exoplayer.PlayerScreens
import ir.telsano.tmk.ui.exoplayer.PlayerScreens.waitUntil
import ir.telsano.tmk.ui.exoplayer.download.ExoDownloadService
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import repository.ConfigRepository
import request.body.AddWatchBody
import java.io.File

/** The downloads list and the offline player, with titles downloaded through the app's download manager. */
@RunWith(RobolectricTestRunner::class)
class DownloadScreensTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use asks the provider again instead of keeping a reference in the test.
     */
    private val manager get() = DownloadManagerProvider.getDownloadManager(context)
    /**
     * Lazy, so the api is built on first use inside a case, after setUp has run.
     */
    private val api by lazy { NetworkModuleTest.apiService(context, SharedPreferenceStore(context)) }

    @Before
    fun setUp() {
        PlayerScreens.start()
        PlayerScreens.signIn()
        // The machine's loopback counts as a validated network for the download requirements.
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The download manager is the app's one instance: start from an empty list.
        manager.removeAllDownloads()
        // The download manager removes downloads asynchronously, so the tracker is polled until
        // its list is empty before any case adds one.
        waitUntil(what = "empty downloads") { DownloadManagerProvider.getDownloadTracker(context).downloads.isEmpty() }
    }

    @After
    fun tearDown() = PlayerScreens.stop()

    /** What the movie details screen does on a download: the config, the watch answer's stream, a stored row, the request. */
    private fun download(id: Int): MovieInfo {
        runBlocking { ConfigRepository(api).getConfig() }
        // The watch answer carries the title name, subtitles and stream path used below; its Ok
        // cast fails the test on an error.
        val watch = (runBlocking { api.postWatch(id, AddWatchBody(0)).await() } as ApiResult.Ok).body.data!!
        // Writes the row the downloads list reads, keyed by the id as a string, the same string
        // that is the DownloadRequest id below.
        runBlocking { DownloadRepository(api, context, ConfigRepository(api)).insertDownload(id.toString(), watch.titleFa!!, 60, false, id.toString(), "480") }
        // Cleared before filling because DownloadHelper2 holds its subtitles across calls, so an
        // earlier title's subtitles do not carry over.
        DownloadHelper2.subtitles.apply { clear(); addAll(watch.subtitles.orEmpty()) }
        DownloadHelper2.mediaId = id
        // The request id is the title id as a string, which playOffline later looks up through
        // downloadIndex.getDownload.
        manager.addDownload(DownloadRequest.Builder(id.toString(), Uri.parse(watch.m3u8Path)).setMimeType(MimeTypes.APPLICATION_M3U8).build())
        return watch
    }

    private fun rows(activity: DownloadActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_downloaded_video)!!
        ScreenDriver.layOut(activity.window.decorView)
        // Lays the tree out first so the children exist; a list that is not VISIBLE counts as no
        // rows even if it still holds old children.
        return if (list.visibility == View.VISIBLE) (0 until list.childCount).map { list.getChildAt(it) } else emptyList()
    }

    private fun name(row: View) = row.findViewById<TextView>(R.id.tv_video_name)!!.text.toString()

    /** Delivers the intent the screen sent to the download service, as the system would. */
    private fun runService(action: String) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        var intent: Intent? = null
        // Drains started-service intents in order until one carries this action, dropping the
        // others; the wait retries until the screen has sent it.
        waitUntil(what = action) { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == action }?.also { intent = it } != null }
        // One create, startCommand and destroy runs the action once and ends the service, so it
        // does not keep working between steps.
        Robolectric.buildService(ExoDownloadService::class.java, intent).create().startCommand(0, 1).destroy()
    }

    @Test
    fun twoDownloadedTitlesGiveTwoRowsAndDeleteRemovesThem() {
        val first = download(105)
        val second = download(103)
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        waitUntil(what = "two rows") { rows(activity).size == 2 }
        // Names are compared as a set because the order of the rows is not checked.
        assertEquals(setOf(first.titleFa, second.titleFa), rows(activity).map(::name).toSet())

        tap(rows(activity).first { name(it) == first.titleFa }.findViewById(R.id.img_download_options)!!)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete_download)!!)
        runService(DownloadService.ACTION_REMOVE_DOWNLOAD)
        waitUntil(what = "one row") { rows(activity).map(::name) == listOf(second.titleFa) }

        // The screen-wide options icon leads to the delete that removes everything, so
        // ACTION_REMOVE_ALL_DOWNLOADS is the intent expected next.
        tap(activity.findViewById(R.id.img_options)!!)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete_download)!!)
        runService(DownloadService.ACTION_REMOVE_ALL_DOWNLOADS)
        waitUntil(what = "no rows") { rows(activity).isEmpty() }
        // With no rows, the empty-state text takes the list's place.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.txt_view_downloads)!!.visibility)
    }

    /** Downloads [id] to the end and opens it from its row in the downloads list, as a user does. */
    private fun playOffline(id: Int): ActivityController<OfflineExoPlayerActivity> {
        download(id)
        // A live service lets the manager run the download to completion; it is destroyed once the
        // index reports STATE_COMPLETED.
        val service = Robolectric.buildService(ExoDownloadService::class.java).create()
        waitUntil(what = "completed download") { manager.downloadIndex.getDownload("$id")?.state == Download.STATE_COMPLETED }
        service.destroy()
        val list = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()

        // A completed row opens the offline player with the subtitle file the download stored.
        var intent: Intent? = null
        // The tap is repeated inside the wait because the row may not be listed on the first pass.
        // An intent only counts once its subtitle path names a file that exists.
        waitUntil(what = "offline player") {
            rows(list).singleOrNull()?.let(::tap)
            intent = PlayerScreens.intentOf(list)
            intent?.getStringExtra("video_subtitles")?.let { File(it).exists() } == true
        }
        return Robolectric.buildActivity(OfflineExoPlayerActivity::class.java, intent).setup()
    }

    @Test
    fun completedDownloadPlaysOfflineWithItsSubtitle() {
        val activity = playOffline(105).get()
        val player = PlayerScreens.player(activity)
        // Tracks stay empty until the stream is prepared, so the subtitle choice waits on them.
        waitUntil(what = "tracks") { !player.currentTracks.isEmpty }

        tap(activity.findViewById(R.id.img_setting)!!)
        ScreenDriver.clickView(PlayerScreens.dialog(activity, "setting"), "فارسی")
        waitUntil(what = "subtitle track") {
            // Success is a selected group whose first format is SubRip, the format of the stored
            // subtitle file.
            player.currentTracks.groups.any { it.isSelected && it.getTrackFormat(0).sampleMimeType == MimeTypes.APPLICATION_SUBRIP }
        }
        assertNull(player.playerError)
    }

    @Test
    fun offlinePlayerPlaysOnThroughAPauseAndResume() {
        val screen = playOffline(105)
        val player = PlayerScreens.player(screen.get())
        // At least a second of playback first, so a later position shows a real advance.
        waitUntil(what = "playback") { player.isPlaying && player.currentPosition >= 1_000 }

        // Paused and resumed without being stopped (another window in front): the same player plays on.
        val position = player.currentPosition
        // A pause and resume without stop: the player must stay the same instance and keep
        // playing.
        screen.pause().resume()
        assertSame(player, PlayerScreens.player(screen.get()))
        assertTrue(player.isPlaying)
        waitUntil(what = "playing on from $position ms") { player.currentPosition > position }
    }
}
