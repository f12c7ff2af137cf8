/*
 * Stores Notification rows in the notifications table and reads them back as RxJava Singles. The
 * constructor prepares two statements on the shared RoomDatabase: an insert adapter that binds
 * each Notification field by position, and a reusable DELETE. The write methods wrap these
 * statements in begin/end transaction pairs. The read methods bind their arguments at call time
 * but open a cursor only when the returned Single is subscribed. They then map columns by name
 * into the five-argument Notification constructor.
 */
package ro.calterel.repository.datamodel;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ro.calterel.repository.model.Notification;

/**
 * Room-backed implementation of NotificationDataDao over the `notifications` table. Writes are
 * transactional and reads run on subscription.
 */
@SuppressWarnings("unchecked")
public class NotificationDataDao_Impl implements NotificationDataDao {
    /**
     * Every insert, delete and query in this class goes through this database.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused by every insertNotifications call.
     */
    private final EntityInsertionAdapter __insertionAdapterOfNotification;
    /**
     * Lends out one compiled DELETE; each acquire in clearNotifications must be matched by a
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearNotifications;

    public NotificationDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
            public String createQuery() {
                // OR REPLACE overwrites a row that clashes on notifId.
                return "INSERT OR REPLACE INTO `notifications`(`eventId`,`title`,`description`,`date`,`notifId`) VALUES (?,?,?,?,?)";
            }

            // Positions are 1-based and follow the column list in createQuery.
            public void bind(SupportSQLiteStatement stmt, Notification value) {
                stmt.bindLong(1, value.getEventId());
                // Title and description may be null and then bind SQL NULL; eventId, date and
                // notifId go straight to bindLong with no null branch.
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                stmt.bindLong(4, value.getDate());
                stmt.bindLong(5, value.getNotifId());
            }
        };
        this.__preparedStmtOfClearNotifications = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // No WHERE clause, so every notification row is removed.
                final String _query = "DELETE FROM notifications";
                return _query;
            }
        };
    }

    @Override
    public void insertNotifications(List<Notification> notifications) {
        // The whole list commits together or not at all.
        __db.beginTransaction();
        try {
            // The adapter runs its statement once per element. If any element throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
            // written from this list. An empty list commits with no change.
            __insertionAdapterOfNotification.insert(notifications);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearNotifications() {
        // The statement is released in finally, so it returns to the pool even on error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearNotifications.acquire();
        __db.beginTransaction();
        try {
            // The count of deleted rows is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearNotifications.release(_stmt);
        }
    }

    @Override
    public Single<Notification> getNotificationById(int notifId) {
        // The id is bound as the query's only argument.
        final String _sql = "SELECT * FROM notifications WHERE notifId = ? LIMIT 1";
        // A pooled query sized for one bound argument. It is not released after the query runs;
        // finalize below returns it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, notifId);
        // fromCallable defers the query, so each subscriber reruns it with the same bound id.
        return Single.fromCallable(new Callable<Notification>() {
            @Override
            public Notification call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Columns are looked up by name, so SELECT * works whatever the table's column
                    // order. A missing column throws IllegalArgumentException before any row is
                    // read.
                    final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("eventId");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfNotifId = _cursor.getColumnIndexOrThrow("notifId");
                    final Notification _result;
                    // LIMIT 1 plus moveToFirst read at most one row. For example, asking for id 7
                    // when no row has notifId 7 leaves _result null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpEventId;
                        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final int _tmpNotifId;
                        _tmpNotifId = _cursor.getInt(_cursorIndexOfNotifId);
                        _result = new Notification(_tmpEventId, _tmpTitle, _tmpDescription, _tmpDate, _tmpNotifId);
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so no matching row is signalled as an error.
                    if (_result == null) {
                        // Because this throws inside the callable, subscribers receive it through
                        // onError.
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Runs on both the return path and the throw path.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query goes back to RoomSQLiteQuery only when the garbage collector
                // finalizes this callable. Until then it stays bound, and later subscriptions
                // reuse it.
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<Notification>> getNotifications() {
        // Rows come back in ascending notifId order.
        final String _sql = "SELECT * FROM notifications ORDER BY notifId";
        // There are no placeholders, so the argument count is 0 and nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<Notification>>() {
            @Override
            public List<Notification> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("eventId");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfNotifId = _cursor.getColumnIndexOrThrow("notifId");
                    // The list is sized from the row count. With no rows, the Single emits an
                    // empty list rather than the error that getNotificationById raises.
                    final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // one.
                    while (_cursor.moveToNext()) {
                        final Notification _item;
                        final long _tmpEventId;
                        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final int _tmpNotifId;
                        _tmpNotifId = _cursor.getInt(_cursorIndexOfNotifId);
                        _item = new Notification(_tmpEventId, _tmpTitle, _tmpDescription, _tmpDate, _tmpNotifId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
