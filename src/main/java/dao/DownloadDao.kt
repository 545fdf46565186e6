/*
 * Suspend functions over the downloads table: fetch every row, insert an entity replacing any row
 * it clashes with, delete one row by download_id, or empty the table.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import download.model.DownloadEntity

/**
 * The downloads table; DownloadDaoImpl runs these statements.
 */
@Dao
interface DownloadDao {

    @Query("SELECT * FROM downloads")
    suspend fun getAll(): List<DownloadEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: DownloadEntity)

    @Query("DELETE FROM downloads WHERE download_id = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM downloads")
    suspend fun deleteAll()
}
