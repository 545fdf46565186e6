/*
 * Runs DownloadRepository against the Room database under Robolectric, over a StubBackend stopped
 * after each test: one download and one subtitle go in, are read back field by field, and are
 * deleted.
 */
package download

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.ConfigRepository
import repository.StubBackend

/**
 * The Room database (AppDatabase_Impl with the hand-written DAOs) through DownloadRepository.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = StubBackend()
    private val repository = DownloadRepository(backend.api, context, ConfigRepository(backend.api))

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aDownloadAndASubtitleAreStoredReadBackAndDeleted() = runBlocking {
        // Argument order is id, name, duration in seconds, series flag, media id, quality; the
        // assertion below reads them back in a different order.
        repository.insertDownload("dl-1", "جدایی", 7200, false, "101", "480")
        val subtitle = java.io.File(context.filesDir, "sub_fa.srt").apply { writeText("1") }
        repository.insertSubtitle(subtitle.path, 101, 1)

        val download = repository.getAllDownloads().single()
        assertEquals(listOf("dl-1", "جدایی", false, 7200, "480", "101"),
            listOf(download.downloadId, download.videoName, download.isSeries, download.videoDurationInSeconds, download.quality, download.mediaId))
        assertEquals(subtitle.path, repository.getSubtitles(101).single().uri)

        // Deleting the subtitle by its media id also removes the file it points to, as the last
        // assertion checks.
        repository.deleteSubtitle(101)
        repository.deleteDownload("dl-1")

        assertTrue(repository.getSubtitles(101).isEmpty())
        assertTrue(repository.getAllDownloads().isEmpty())
        assertTrue(!subtitle.exists())
    }
}
