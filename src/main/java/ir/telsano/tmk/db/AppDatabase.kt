/*
 * Declares the Room database over subtitle and download entities at schema version 1; Room refuses
 * to open it if their columns change without raising that version.
 */
package ir.telsano.tmk.db

import androidx.room.Database
import androidx.room.RoomDatabase
import dao.DownloadDao
import dao.SubtitleDao
import download.model.DownloadEntity
import download.model.SubtitleEntity

/**
 * AppDatabase_Impl implements these abstract DAO accessors.
 */
@Database(entities = [SubtitleEntity::class, DownloadEntity::class], version = 1)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Typed as SubtitleDao, so it serves subtitle rows whatever its name suggests.
     */
    abstract val notificationDao: SubtitleDao
    abstract val downloadDao: DownloadDao
}
