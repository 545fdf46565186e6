/*
 * Keeps one lazily built set of media3 download objects for the whole process: an HTTP source
 * factory, a database provider, a download cache, the download manager with its tracker, and a
 * notification helper. Each getter builds its object on the first call and returns the stored one
 * after that. The public getters lock on this object, so two threads never build the same object
 * twice. Playback of saved media goes through getDataSourceFactory, which reads the same cache the
 * manager downloads into.
 */
package ir.telsano.tmk.ui.download

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import ir.telsano.tmk.ui.exoplayer.download.DownloadTracker
import java.io.File
import java.util.concurrent.Executors

/**
 * The one download manager of the app, its cache, tracker and notification helper.
 */
@UnstableApi
object DownloadManagerProvider {
    private const val DOWNLOAD_CONTENT_DIRECTORY = "downloads"
    const val DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel"

    /**
     * Each field stays null until its getter first runs, and is then kept for the life of the
     * process.
     */
    private var httpDataSourceFactory: DataSource.Factory? = null
    private var databaseProvider: DatabaseProvider? = null
    private var downloadCache: Cache? = null
    private var downloadManager: DownloadManager? = null
    private var downloadTracker: DownloadTracker? = null
    private var downloadNotificationHelper: DownloadNotificationHelper? = null

    @Synchronized
    fun getHttpDataSourceFactory(): DataSource.Factory {
        // Redirects that switch between http and https are followed; without this flag such a
        // redirect fails.
        return httpDataSourceFactory ?: DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .also { httpDataSourceFactory = it }
    }

    /** Reads downloaded media from the cache, and what is not there from the network. */
    @Synchronized
    fun getDataSourceFactory(context: Context): DataSource.Factory {
        // DefaultDataSource sends http(s) uris to the HTTP factory and handles local schemes
        // itself.
        val upstreamFactory = DefaultDataSource.Factory(context, getHttpDataSourceFactory())
        // A new factory is built on each call, but the cache and HTTP factory inside it are
        // shared. The null write sink means playback only reads the cache and never adds streamed
        // data to it. After a cache read error, the request falls back to the network instead of
        // failing.
        return CacheDataSource.Factory()
            .setCache(getDownloadCache(context))
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setCacheWriteDataSinkFactory(null)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    /**
     * Not stored: each call builds a new factory that enables extension renderers when their
     * modules are present.
     */
    fun buildRenderersFactory(context: Context): RenderersFactory =
        DefaultRenderersFactory(context.applicationContext)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)

    @Synchronized
    fun getDownloadNotificationHelper(context: Context): DownloadNotificationHelper {
        return downloadNotificationHelper
            ?: DownloadNotificationHelper(context, DOWNLOAD_NOTIFICATION_CHANNEL_ID)
                .also { downloadNotificationHelper = it }
    }

    @Synchronized
    fun getDownloadManager(context: Context): DownloadManager {
        // The manager and tracker are set in one step, so after this call both are non-null and
        // the !! cannot fail.
        ensureDownloadManagerInitialized(context)
        return downloadManager!!
    }

    @Synchronized
    fun getDownloadTracker(context: Context): DownloadTracker {
        ensureDownloadManagerInitialized(context)
        return downloadTracker!!
    }

    @Synchronized
    private fun getDownloadCache(context: Context): Cache {
        // SimpleCache allows only one instance per folder, so the stored instance must be reused.
        // NoOpCacheEvictor never removes content, so downloads stay until they are deleted.
        return downloadCache ?: SimpleCache(
            File(getDownloadDirectory(context), DOWNLOAD_CONTENT_DIRECTORY),
            NoOpCacheEvictor(),
            getDatabaseProvider(context)
        ).also { downloadCache = it }
    }

    /**
     * This function is not synchronized itself; it is called only from the synchronized getters,
     * which already hold the object's lock.
     */
    private fun ensureDownloadManagerInitialized(context: Context) {
        if (downloadManager == null) {
            // The manager shares the database and cache with playback and runs its download work
            // on a pool of six threads.
            val manager = DownloadManager(
                context.applicationContext,
                getDatabaseProvider(context),
                getDownloadCache(context),
                getHttpDataSourceFactory(),
                Executors.newFixedThreadPool(6)
            )
            downloadManager = manager
            // The tracker adds itself as a manager listener and loads the stored downloads when
            // built, so it has to be created after the manager.
            downloadTracker = DownloadTracker(context.applicationContext, manager)
        }
    }

    @Synchronized
    private fun getDatabaseProvider(context: Context): DatabaseProvider {
        // The application context keeps the database from holding on to an activity.
        return databaseProvider ?: StandaloneDatabaseProvider(context.applicationContext)
            .also { databaseProvider = it }
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and then internal
     * storage is used.
     */
    private fun getDownloadDirectory(context: Context): File =
        context.getExternalFilesDir(null) ?: context.filesDir
}
