package app.download

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.test.core.app.ApplicationProvider
import download.model.DownloadEntity
import ir.telsano.tmk.ui.download.DownloadManagerProvider
import ir.telsano.tmk.ui.exoplayer.download.ExoDownloadService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.BackendStub

/**
 * The downloads list's rules: a title downloaded from the stub's HLS stream through the app's
 * download manager, its state as the details screens read it, pause and resume as the list's
 * options sheet does them, and removal; the size labels of the quality sheet.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadListTest {
    private lateinit var base: String
    private lateinit var context: Context

    @Before
    fun setUp() {
        base = BackendStub.start()
        context = ApplicationProvider.getApplicationContext()
    }

    @After
    fun tearDown() {
        BackendStub.stop()
    }

    @Test
    fun downloadPauseResumeAndDelete() {
        // The machine's loopback counts as a validated network for the download requirements.
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val manager = DownloadManagerProvider.getDownloadManager(context)
        val tracker = DownloadManagerProvider.getDownloadTracker(context)
        val uri = Uri.parse("${base}media/hls/master.m3u8")
        val request = DownloadRequest.Builder(MEDIA_ID.toString(), uri)
            .setMimeType(MimeTypes.APPLICATION_M3U8)
            .build()
        assertEquals(-1, DownloadHelper2.getDownloadState(MEDIA_ID, manager))

        // Queued with a stop reason, as the options sheet's pause leaves it.
        manager.addDownload(request, 1)
        waitUntil { tracker.downloads[uri]?.state == Download.STATE_STOPPED }
        assertEquals(Download.STATE_STOPPED, DownloadHelper2.getDownloadState(MEDIA_ID, manager))

        // The download service lets the manager run; resume clears the stop reason and the stream
        // is fetched to the end.
        // Destroyed at the end: DownloadService lets one instance at a time attach to the manager.
        val service = Robolectric.buildService(ExoDownloadService::class.java).create()
        manager.addDownload(request, 0)
        waitUntil { tracker.downloads[uri]?.state == Download.STATE_COMPLETED }
        assertEquals(Download.STATE_COMPLETED, DownloadHelper2.getDownloadState(MEDIA_ID, manager))
        assertNotNull(tracker.getDownloadRequest(uri))

        // A finished download is not polled: the progress loop returns at once and posts nothing.
        val progress = MutableLiveData<Pair<Float?, Int?>>()
        runBlocking { DownloadHelper2.getCurrentProgressDownload(manager, progress, MEDIA_ID) }
        assertNull(progress.value)

        manager.removeDownload(request.id)
        waitUntil { tracker.downloads[uri] == null }
        assertEquals(-1, DownloadHelper2.getDownloadState(MEDIA_ID, manager))
        assertNull(tracker.getDownloadRequest(uri))
        service.destroy()
    }

    @Test
    fun sizeLabelRoundsUpByTier() {
        val mb = 1024L * 1024L
        // 40 MB: +30 % = 52, rounded on a step of 10.
        assertEquals("50 مگابایت", formatSize(40 * mb))
        // 10 MB: +20 % = 12, rounded on a step of 5.
        assertEquals("10 مگابایت", formatSize(10 * mb))
        // 1500 MB doubles, rounded on a step of 200.
        assertEquals("3000 مگابایت", formatSize(1500 * mb))
        // Under half a step never shows 0.
        assertEquals("4 مگابایت", formatSize(100L))
    }

    @Test
    fun downloadRowIsNamedFromItsStoredEntity() {
        val rows = listOf(
            DownloadEntity("7", "first", false, 60, "480", "70"),
            DownloadEntity("9", "second", true, 60, "360", "90")
        )
        val item = findDownloadItem("9", rows)
        assertEquals("second", item.videoName)
        assertEquals(90, item.videoId)
        assertEquals(true, item.isSeries)
        assertNull(findDownloadItem("8", rows).videoName)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private companion object {
        const val MEDIA_ID = 105
    }
}
