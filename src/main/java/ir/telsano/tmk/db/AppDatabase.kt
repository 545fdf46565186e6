package ir.telsano.tmk.db

import androidx.room.RoomDatabase
import dao.AuthComposeKt
import dao.NotificationDao

/**
 * Room generates the implementations of these abstract DAO accessors.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract val notificationDao: NotificationDao
    abstract val downloadDao: AuthComposeKt
}
