/*
 * Implements the app's Room database with two tables, subtitles and downloads, at schema version
 * 1. createOpenHelper wires a delegate that creates, drops and validates those tables, and that
 * relays create, open and destructive-migration events to the registered callbacks. The identity
 * hash stored in room_master_table must equal the first hash passed to RoomOpenHelper. The
 * invalidation tracker watches the same two tables, clearAllTables empties them in one
 * transaction, and each DAO is created lazily once per database instance.
 */
package ir.telsano.tmk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.DownloadDao;
import dao.DownloadDaoImpl;
import dao.SubtitleDao;
import dao.SubtitleDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase  {
  // Volatile so that the unlocked first read in getDownloadDao sees a fully built DAO once another
  // thread has published it.
  private volatile DownloadDao _downloadDao;

  private volatile SubtitleDao _subtitleDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version number; the first trailing string is the identity hash
    // that createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These statements must match the column checks in onValidateSchema, or validation fails on the next
        // open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subtitles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uri` TEXT, `language` TEXT, `movie_id` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`download_id` TEXT NOT NULL, `video_name` TEXT, `is_series` INTEGER, `duration` INTEGER, `quality` TEXT, `media_id` TEXT, PRIMARY KEY(`download_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on id 42 keeps a single row, so running this again overwrites the
        // stored hash instead of failing on the primary key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f076b3e8e8823d40461f3842561b08a7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops both tables, losing their rows, and then calls onDestructiveMigration on each callback when
        // there are callbacks.
        _db.execSQL("DROP TABLE IF EXISTS `subtitles`");
        _db.execSQL("DROP TABLE IF EXISTS `downloads`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Each registered callback receives onCreate in list order; a null list means there are no
        // callbacks to call.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the invalidation tracker and the callbacks run, so they see mDatabase set.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears FTS sync triggers before migration steps run; onPostMigrate does nothing
        // afterwards.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSubtitles = new HashMap<String, TableInfo.Column>(4);
        // In each Column the boolean is the NOT NULL flag and the next int is the primary-key
        // position: id is nullable with position 1 and the other columns have position 0, matching
        // the CREATE statement.
        _columnsSubtitles.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsSubtitles.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, 1));
        _columnsSubtitles.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsSubtitles.put("movie_id", new TableInfo.Column("movie_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubtitles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubtitles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubtitles = new TableInfo("subtitles", _columnsSubtitles, _foreignKeysSubtitles, _indicesSubtitles);
        final TableInfo _existingSubtitles = TableInfo.read(_db, "subtitles");
        // Validation stops at the first mismatch, so a broken subtitles table is reported even if
        // downloads is also wrong; the message prints the expected and the found table
        // descriptions.
        if (! _infoSubtitles.equals(_existingSubtitles)) {
          return new RoomOpenHelper.ValidationResult(false, "subtitles(ir.telsano.tmk.db.entity.SubtitleEntity).\n"
                  + " Expected:\n" + _infoSubtitles + "\n"
                  + " Found:\n" + _existingSubtitles);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloads = new HashMap<String, TableInfo.Column>(6);
        // download_id is (true, 1) because the downloads table declares it TEXT NOT NULL and
        // PRIMARY KEY.
        _columnsDownloads.put("download_id", new TableInfo.Column("download_id", "TEXT", true, 1, null, 1));
        _columnsDownloads.put("video_name", new TableInfo.Column("video_name", "TEXT", false, 0, null, 1));
        _columnsDownloads.put("is_series", new TableInfo.Column("is_series", "INTEGER", false, 0, null, 1));
        _columnsDownloads.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        _columnsDownloads.put("quality", new TableInfo.Column("quality", "TEXT", false, 0, null, 1));
        _columnsDownloads.put("media_id", new TableInfo.Column("media_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloads = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloads = new TableInfo("downloads", _columnsDownloads, _foreignKeysDownloads, _indicesDownloads);
        final TableInfo _existingDownloads = TableInfo.read(_db, "downloads");
        if (! _infoDownloads.equals(_existingDownloads)) {
          return new RoomOpenHelper.ValidationResult(false, "downloads(ir.telsano.tmk.db.entity.DownloadEntity).\n"
                  + " Expected:\n" + _infoDownloads + "\n"
                  + " Found:\n" + _existingDownloads);
        }
        // Reached only when both tables match exactly, with no foreign keys or indices on either
        // table.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f076b3e8e8823d40461f3842561b08a7", "5d8998555bf7c12aae41f52483e78a11");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and only subtitles and
    // downloads are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subtitles","downloads");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `subtitles`");
      _db.execSQL("DELETE FROM `downloads`");
      // Without this call endTransaction rolls the deletes back, so a failure in either DELETE
      // leaves both tables unchanged.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These run in finally even when a DELETE fails; VACUUM is skipped while an outer
      // transaction is still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to the converter classes its implementation declares.
    _typeConvertersMap.put(DownloadDao.class, DownloadDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SubtitleDao.class, SubtitleDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList over an empty array gives a fixed-size empty list, so there are no auto
    // migrations.
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public DownloadDao getDownloadDao() {
    // Double-checked lazy creation: the fast path reads the volatile field without locking, and
    // the second check under the lock stops two threads from each building a DownloadDaoImpl.
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDaoImpl(this);
        }
        return _downloadDao;
      }
    }
  }

  @Override
  public SubtitleDao getNotificationDao() {
    if (_subtitleDao != null) {
      return _subtitleDao;
    } else {
      // Uses the same pattern as getDownloadDao and also locks on this database, so both DAOs
      // share one monitor.
      synchronized(this) {
        if(_subtitleDao == null) {
          _subtitleDao = new SubtitleDaoImpl(this);
        }
        return _subtitleDao;
      }
    }
  }
}
