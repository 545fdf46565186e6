/*
 * Abstract Room database whose subclass supplies the PageDao and EntryDao accessors.
 */
package ir.veltebex.local.db

import androidx.room.RoomDatabase
import dao.EntryDao
import dao.PageDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun pageDao(): PageDao
    abstract fun entryDao(): EntryDao
}
