package ir.telsano.tmk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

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

import y3.j_2;
import y3.k_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase  {
  private volatile DownloadDao _downloadDao;

  private volatile SubtitleDao _subtitleDao;

  @Override
  protected k_2 h(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(j_2 _db) {
        // These statements must match the column checks in g, or validation fails on the next
        // open.
        _db.p("CREATE TABLE IF NOT EXISTS `subtitles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uri` TEXT, `language` TEXT, `movie_id` INTEGER)");
        _db.p("CREATE TABLE IF NOT EXISTS `downloads` (`download_id` TEXT NOT NULL, `video_name` TEXT, `is_series` INTEGER, `duration` INTEGER, `quality` TEXT, `media_id` TEXT, PRIMARY KEY(`download_id`))");
        _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenHelper, because Room compares them
        // when it opens the database.
        _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f076b3e8e8823d40461f3842561b08a7')");
      }

      @Override
      public void b(j_2 _db) {
        // Drops both tables, losing their rows, and then calls b on each entry of c when c is
        // non-null.
        _db.p("DROP TABLE IF EXISTS `subtitles`");
        _db.p("DROP TABLE IF EXISTS `downloads`");
        if (AppDatabase_Impl.this.c != null) {
          final int _size = AppDatabase_Impl.this.c.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.c.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(j_2 _db) {
        if (AppDatabase_Impl.this.c != null) {
          final int _size = AppDatabase_Impl.this.c.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.c.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(j_2 _db) {
        // The handle is stored before v and the callbacks run, so they see this.a already set.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.v(_db);
        if (AppDatabase_Impl.this.c != null) {
          final int _size = AppDatabase_Impl.this.c.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.c.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(j_2 _db) {
      }

      @Override
      public void f(j_2 _db) {
        w3.c_2.b(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(j_2 _db) {
        final HashMap<String, w3.f_2.a_2> _columnsSubtitles = new HashMap<String, w3.f_2.a_2>(4);
        // Mirrors the subtitles CREATE TABLE: id is the only column with 1 in the fourth argument,
        // matching its PRIMARY KEY.
        _columnsSubtitles.put("id", new w3.f_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsSubtitles.put("uri", new w3.f_2.a_2("uri", "TEXT", false, 0, null, 1));
        _columnsSubtitles.put("language", new w3.f_2.a_2("language", "TEXT", false, 0, null, 1));
        _columnsSubtitles.put("movie_id", new w3.f_2.a_2("movie_id", "INTEGER", false, 0, null, 1));
        final HashSet<w3.f_2.b_2> _foreignKeysSubtitles = new HashSet<w3.f_2.b_2>(0);
        final HashSet<w3.f_2.d_2> _indicesSubtitles = new HashSet<w3.f_2.d_2>(0);
        final w3.f_2 _infoSubtitles = new w3.f_2("subtitles", _columnsSubtitles, _foreignKeysSubtitles, _indicesSubtitles);
        final w3.f_2 _existingSubtitles = w3.f_2.a(_db, "subtitles");
        // The first mismatch returns false with both descriptions, and the downloads table is then
        // left unchecked.
        if (! _infoSubtitles.equals(_existingSubtitles)) {
          return new RoomOpenHelper.ValidationResult(false, "subtitles(ir.telsano.tmk.db.entity.SubtitleEntity).\n"
                  + " Expected:\n" + _infoSubtitles + "\n"
                  + " Found:\n" + _existingSubtitles);
        }
        final HashMap<String, w3.f_2.a_2> _columnsDownloads = new HashMap<String, w3.f_2.a_2>(6);
        // download_id alone has true and 1, matching TEXT NOT NULL and PRIMARY KEY in its CREATE
        // TABLE.
        _columnsDownloads.put("download_id", new w3.f_2.a_2("download_id", "TEXT", true, 1, null, 1));
        _columnsDownloads.put("video_name", new w3.f_2.a_2("video_name", "TEXT", false, 0, null, 1));
        _columnsDownloads.put("is_series", new w3.f_2.a_2("is_series", "INTEGER", false, 0, null, 1));
        _columnsDownloads.put("duration", new w3.f_2.a_2("duration", "INTEGER", false, 0, null, 1));
        _columnsDownloads.put("quality", new w3.f_2.a_2("quality", "TEXT", false, 0, null, 1));
        _columnsDownloads.put("media_id", new w3.f_2.a_2("media_id", "TEXT", false, 0, null, 1));
        final HashSet<w3.f_2.b_2> _foreignKeysDownloads = new HashSet<w3.f_2.b_2>(0);
        final HashSet<w3.f_2.d_2> _indicesDownloads = new HashSet<w3.f_2.d_2>(0);
        final w3.f_2 _infoDownloads = new w3.f_2("downloads", _columnsDownloads, _foreignKeysDownloads, _indicesDownloads);
        final w3.f_2 _existingDownloads = w3.f_2.a(_db, "downloads");
        if (! _infoDownloads.equals(_existingDownloads)) {
          return new RoomOpenHelper.ValidationResult(false, "downloads(ir.telsano.tmk.db.entity.DownloadEntity).\n"
                  + " Expected:\n" + _infoDownloads + "\n"
                  + " Found:\n" + _existingDownloads);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f076b3e8e8823d40461f3842561b08a7", "5d8998555bf7c12aae41f52483e78a11");
    final k_2.b_2 _sqliteConfig = k_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final k_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker g() {
    // There are no shadow tables or views, so only these two tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subtitles","downloads");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO's required converter classes are registered under its interface.
    _typeConvertersMap.put(DownloadDao.class, DownloadDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SubtitleDao.class, SubtitleDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends v3.a_2>> o() {
    final HashSet<Class<? extends v3.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends v3.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<v3.b_2> j(Map<Class<? extends v3.a_2>, v3.a_2> autoMigrationSpecs) {
    // There are no auto-migrations; Arrays.asList returns a fixed-size empty list.
    List<v3.b_2> _autoMigrations = Arrays.asList(new v3.b_2[0]);
    return _autoMigrations;
  }

  @Override
  public DownloadDao getDownloadDao() {
    // The volatile field makes the unlocked read safe, and the lock on this ensures at most one
    // DAO per database.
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
    // Returns the single SubtitleDao, created on the first call under the same lock as the
    // download DAO.
    if (_subtitleDao != null) {
      return _subtitleDao;
    } else {
      synchronized(this) {
        if(_subtitleDao == null) {
          _subtitleDao = new SubtitleDaoImpl(this);
        }
        return _subtitleDao;
      }
    }
  }
}
