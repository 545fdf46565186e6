package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import download.model.SubtitleEntity

/**
 * The subtitles table, whose rows are looked up by the movie they belong to; SubtitleDaoImpl runs
 * these statements.
 */
@Dao
interface SubtitleDao {

    @Query("SELECT * FROM subtitles WHERE movie_id = :movieId")
    suspend fun getSubtitles(movieId: Int): List<SubtitleEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SubtitleEntity)

    @Query("DELETE FROM subtitles WHERE movie_id = :movieId")
    suspend fun deleteSubtitle(movieId: Int)

    @Query("DELETE FROM subtitles")
    suspend fun deleteAll()
}
