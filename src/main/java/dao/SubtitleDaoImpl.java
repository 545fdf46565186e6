/*
 * Implements each SubtitleDao call by wrapping its SQL in a Callable and suspending through
 * CoroutinesRoom.execute. Writes borrow a statement prepared in the constructor and run inside a
 * transaction that commits only after the statement succeeds. getSubtitles binds the movie id into
 * a pooled query and turns each matching row into a SubtitleEntity whose fields may all be null.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import download.model.SubtitleEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * SubtitleDao in the form Room's compiler writes it; values are bound as statement parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubtitleDaoImpl implements SubtitleDao {
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE for subtitles and binds an entity's four columns into it
  // on each call.
  private final EntityInsertionAdapter<SubtitleEntity> __insertionAdapterOfSubtitleEntity;

  // Borrowed per call with acquire and returned with release, so one compiled DELETE by movie_id
  // serves successive calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSubtitle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubtitleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubtitleEntity = new EntityInsertionAdapter<SubtitleEntity>(__db) {
      @Override
      protected String createQuery() {
        // An entity that clashes with an existing row on a unique key replaces that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `subtitles` (`id`,`uri`,`language`,`movie_id`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SubtitleEntity entity) {
        // All four fields are nullable, so each parameter binds NULL when its getter returns null;
        // the id and movie id go through bindLong.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getUri() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUri());
        }
        if (entity.getLanguage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLanguage());
        }
        if (entity.getMovieId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getMovieId());
        }
      }
    };
    this.__preparedStmtOfDeleteSubtitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM subtitles WHERE movie_id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM subtitles";
      }
    };
  }

  @Override
  public Object insert(final SubtitleEntity entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Commits only after insert returns; an exception skips setTransactionSuccessful, and
          // the finally rolls back.
          __insertionAdapterOfSubtitleEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSubtitle(final int movieId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The movie id is bound as a long; deleteSubtitle(42) removes every subtitle row whose
        // movie_id is 42, and changes nothing when none matches.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubtitle.acquire();
        _stmt.bindLong(1, movieId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Runs even if the delete throws, freeing the shared statement for the next call.
          __preparedStmtOfDeleteSubtitle.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes the subtitles of every movie in one transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getSubtitles(final int movieId, final Continuation<? super List<SubtitleEntity>> $completion) {
    // One bind argument fills the movie_id placeholder; the query object comes from Room's pool
    // and is released after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM subtitles WHERE movie_id = ?", 1);
    _statement.bindLong(1, movieId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a read without an explicit transaction; the signal is cancelled if the caller's
    // coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SubtitleEntity>>() {
      @Override
      public List<SubtitleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Resolved by name once per call; a missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
          final List<SubtitleEntity> _result = new ArrayList<SubtitleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // getInt cannot return null, so isNull is checked first to keep a NULL id as null
            // rather than a number.
            final Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
            final String _tmpUri = _cursor.isNull(_cursorIndexOfUri) ? null : _cursor.getString(_cursorIndexOfUri);
            final String _tmpLanguage = _cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage);
            final Integer _tmpMovieId = _cursor.isNull(_cursorIndexOfMovieId) ? null : _cursor.getInt(_cursorIndexOfMovieId);
            // A movie with no subtitle rows yields an empty list.
            _result.add(new SubtitleEntity(_tmpId, _tmpUri, _tmpLanguage, _tmpMovieId));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty, because no column needs a TypeConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
