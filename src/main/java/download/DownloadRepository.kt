/*
 * Manages downloaded media and their subtitle records. Both are kept in a Room database that is
 * opened lazily, and download status changes are reported to the server through ApiService.
 * Subtitle rows go through notificationDao and download rows through downloadDao. Deleting a
 * subtitle removes its files on disk first and then its database rows.
 */
package download

import android.content.Context
import androidx.room.Room
import app.remote.api.ApiService
import app.utils.AppUtils
import download.model.DownloadEntity
import download.model.SubtitleEntity
import ir.telsano.tmk.db.AppDatabase
import ir.telsano.tmk.utils.network.await
import repository.ConfigRepository
import request.body.DownloadBody
import java.io.File

/**
 * Data repository class that manages network [ApiService] and local [AppDatabase].
 */
class DownloadRepository(
    private val appService: ApiService,
    private val context: Context,
    private val configRepository: ConfigRepository
) {
    /**
     * Returns local data source, created once on first use
     * @return local room [AppDatabase]
     */
    private fun getDatabase(): AppDatabase = localDatabase

    /**
     * Built only on first access through getDatabase, then reused. Declaring it after getDatabase
     * is fine because the value is resolved when it is read.
     */
    private val localDatabase: AppDatabase by lazy {
        Room.databaseBuilder(
            context, AppDatabase::class.java, "tamashakhoneh.db"
        ).build()
    }

    /**
     * Clears both the download table and the table behind notificationDao in one call.
     */
    suspend fun deleteAllDownloadData() {
        getDatabase().downloadDao.deleteAll()
        getDatabase().notificationDao.deleteAll()
    }

    suspend fun deleteSubtitle(id: Int) {
        deleteSubtitleFiles(getDatabase().notificationDao.getSubtitles(id), id)
    }

    /**
     * Each uri is treated as a local file path. Entries with a null uri, or whose file no longer
     * exists, are skipped, and the result of delete is ignored. The rows for the id are removed
     * even if some files stay on disk.
     */
    private suspend fun deleteSubtitleFiles(subtitles: List<SubtitleEntity>, id: Int) {
        subtitles.forEach {
            it.uri?.let { url ->
                File(url).let { file ->
                    if (file.exists())
                        file.delete()
                }
            }
        }
        // delete subtitles from db too
        getDatabase().notificationDao.deleteSubtitle(id)
    }

    suspend fun getAllDownloads() = getDatabase().downloadDao.getAll()
    suspend fun getSubtitles(id: Int) = getDatabase().notificationDao.getSubtitles(id)

    /**
     * Suspends until the server call behind await completes. seriesId defaults to null, so a plain
     * movie sends only a status.
     */
    suspend fun updateMediaStatus(mediaId: Int, status: String, seriesId: Int? = null) {
        appService.downloadMedia(
            mediaId,
            DownloadBody(status, seriesId)
        ).await()
    }

    suspend fun insertDownload(
        id: String,
        name: String,
        duration: Int,
        isSeries: Boolean,
        mediaId: String,
        quality: String
    ) {
        // The arguments are passed in a different order than this method takes them.
        // DownloadEntity receives isSeries before duration, and quality before mediaId.
        getDatabase().downloadDao.insert(
            DownloadEntity(
                id, name, isSeries, duration, quality, mediaId
            )
        )
    }

    /**
     * The language number is turned into a name with the configured language list, and that name
     * is what gets stored. The first entity field is passed as null.
     */
    suspend fun insertSubtitle(filePath: String, movieId: Int, language: Int) {
        getDatabase().notificationDao.insert(
            SubtitleEntity(
                null, filePath, /*language*/ configRepository.getLanguages().let {
                    AppUtils.getLanguageName(
                        language, it
                    )
                }, movieId
            )
        )
    }

    suspend fun deleteDownload(id: String) {
        getDatabase().downloadDao.deleteById(id)
    }
}
