/*
 * Implements each DownloadDao call by wrapping its SQL in a Callable handed to
 * CoroutinesRoom.execute, which suspends the caller until the work finishes on a Room executor.
 * The constructor prepares one insertion adapter and two shared delete statements on the same
 * RoomDatabase, and the write methods reuse them inside a transaction that is marked successful
 * only after the statement ran. The read method maps each cursor row, column by column, into a new
 * DownloadEntity.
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
import download.model.DownloadEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DownloadDao in the form Room's compiler writes it; values are bound as statement parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDaoImpl implements DownloadDao {
  // The database that every statement below is compiled against and every transaction is opened
  // on; all four methods share it.
  private final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE once and binds one entity's six columns into it on each insert.
  private final EntityInsertionAdapter<DownloadEntity> __insertionAdapterOfDownloadEntity;

  // A shared statement keeps one compiled DELETE that a call borrows with acquire and must hand
  // back with release; while it is borrowed, a concurrent call gets a fresh statement instead of
  // rebinding this one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DownloadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadEntity = new EntityInsertionAdapter<DownloadEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes an insert that clashes with an existing row on a unique key delete that
        // row first, so saving the same download again overwrites it rather than failing.
        return "INSERT OR REPLACE INTO `downloads` (`download_id`,`video_name`,`is_series`,`duration`,`quality`,`media_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, DownloadEntity entity) {
        // Parameter positions follow the column list above, 1 for download_id through 6 for
        // media_id; download_id is bound directly, while the other five bind NULL when their
        // getter returns null.
        statement.bindString(1, entity.getDownloadId());
        if (entity.getVideoName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getVideoName());
        }
        // SQLite has no boolean type, so isSeries is stored as 1 for true, 0 for false and NULL
        // when unset; getAll turns it back into a Boolean.
        final Integer _tmp = entity.isSeries() == null ? null : (entity.isSeries() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.getVideoDurationInSeconds() == null) {
          statement.bindNull(4);
        } else {
          // The duration getter's Integer is widened to the long that bindLong takes and stored in
          // the column named duration.
          statement.bindLong(4, entity.getVideoDurationInSeconds());
        }
        if (entity.getQuality() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getQuality());
        }
        if (entity.getMediaId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMediaId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM downloads WHERE download_id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM downloads";
      }
    };
  }

  @Override
  public Object insert(final DownloadEntity entity, final Continuation<? super Unit> $completion) {
    // The second argument true runs the Callable on Room's transaction executor; the suspended
    // call resumes with its return value or its exception.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction commits only if setTransactionSuccessful runs; if insert throws,
        // endTransaction in the finally rolls it back and the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDownloadEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the try, and the outer finally releases the statement whatever
        // the delete does; without the release the statement would stay borrowed and each later
        // call would compile a fresh one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindString(1, id);
        try {
          __db.beginTransaction();
          try {
            // Deleting an id that has no row changes nothing and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // With no parameter to bind, this removes every row in one transaction; on an empty table
        // it changes nothing.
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
  public Object getAll(final Continuation<? super List<DownloadEntity>> $completion) {
    // Borrowed from Room's pool of query objects with zero bind arguments, and returned in the
    // finally below once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM downloads", 0);
    // Handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no explicit transaction: a plain read run on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DownloadEntity>>() {
      @Override
      public List<DownloadEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name, before the loop; getColumnIndexOrThrow
          // throws if the result has no such column.
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
          final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "video_name");
          final int _cursorIndexOfIsSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "is_series");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
          // Sized to the row count up front; an empty table yields an empty list rather than null.
          final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpDownloadId = _cursor.getString(_cursorIndexOfDownloadId);
            final String _tmpVideoName = _cursor.isNull(_cursorIndexOfVideoName) ? null : _cursor.getString(_cursorIndexOfVideoName);
            // Any nonzero integer reads as true, so a stored 1 or 2 gives true and 0 gives false,
            // while NULL stays null.
            final Boolean _tmpIsSeries = _cursor.isNull(_cursorIndexOfIsSeries) ? null : _cursor.getInt(_cursorIndexOfIsSeries) != 0;
            final Integer _tmpDuration = _cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpQuality = _cursor.isNull(_cursorIndexOfQuality) ? null : _cursor.getString(_cursorIndexOfQuality);
            final String _tmpMediaId = _cursor.isNull(_cursorIndexOfMediaId) ? null : _cursor.getString(_cursorIndexOfMediaId);
            // Constructor arguments go in column order: id, name, series flag, duration, quality,
            // media id.
            _result.add(new DownloadEntity(_tmpDownloadId, _tmpVideoName, _tmpIsSeries, _tmpDuration, _tmpQuality, _tmpMediaId));
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the query object to the pool after the cursor is closed; it must not be used
          // after this.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty, because every column here is a String, Integer or Boolean that binds without a
  // TypeConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
