/*
 * Stores and reads activity rows in the `activities` table through a Room RoomDatabase. The
 * constructor prepares two reusable statements: an upsert that maps each ActivityData field to a
 * numbered placeholder, and a delete-all. insertActivities and clearActivities run these inside a
 * transaction, so a batch commits whole or not at all. getActivities is deferred: it returns a
 * Single whose callable queries the table, rebuilds one ActivityData per cursor row and closes the
 * cursor. The location value is stored as a string through one LocationConverter, used in both
 * directions.
 */
package ro.calterel.repository.datamodel;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ro.calterel.repository.converter.LocationConverter;
import ro.calterel.repository.model.ActivityData;
import ro.calterel.repository.model.Location;

@SuppressWarnings("unchecked")
public class ActivityDataDao_Impl implements ActivityDataDao {
    /**
     * Database handle shared by every statement here; transactions, queries and the reusable
     * statements all run against it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfActivityData;
    private final SharedSQLiteStatement __preparedStmtOfClearActivities;

    /**
     * The same converter serves bind (Location to string) and the read loop (string back to
     * Location), so any change to the stored format must keep both conversions matching.
     */
    private final LocationConverter __locationConverter = new LocationConverter();

    public ActivityDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfActivityData = new EntityInsertionAdapter<ActivityData>(__db) {
            public String createQuery() {
                // Placeholders are numbered from 1 in the column order listed here, and bind must
                // use the same numbers. `order` is back-quoted because ORDER is an SQL keyword. OR
                // REPLACE makes a row that collides on a unique or primary key replace the stored
                // row instead of failing the batch.
                return "INSERT OR REPLACE INTO `activities`(`eventId`,`location`,`order`,`daily`,`start`,`end`,`day`,`name`,`detail`,`activityId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, ActivityData value) {
                stmt.bindLong(1, value.getEventId());
                final String _tmp;
                // A null result from the converter is bound as SQL NULL at position 2 instead of
                // as a string.
                _tmp = __locationConverter.toString(value.getLocation());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                stmt.bindLong(3, value.getOrder());
                // Reference fields are null-checked before binding because bindString rejects
                // null. Primitive fields such as start, end and day go straight to bindLong.
                if (value.getDaily() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDaily());
                }
                stmt.bindLong(5, value.getStart());
                stmt.bindLong(6, value.getEnd());
                stmt.bindLong(7, value.getDay());
                if (value.getName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getName());
                }
                if (value.getDetail() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDetail());
                }
                // activityId fills the last placeholder, 10, matching its last position in the
                // column list.
                stmt.bindLong(10, value.getActivityId());
            }
        };
        this.__preparedStmtOfClearActivities = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "DELETE FROM activities";
                return _query;
            }
        };
    }

    @Override
    public void insertActivities(List<ActivityData> activities) {
        // The whole list runs in one transaction, and the adapter executes the upsert once per
        // element. If any element throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back every row of the batch. An empty list commits with no change.
        __db.beginTransaction();
        try {
            __insertionAdapterOfActivityData.insert(activities);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs on every path, so the transaction is always closed, committed
            // only if it was marked successful.
            __db.endTransaction();
        }
    }

    @Override
    public void clearActivities() {
        // The delete statement is borrowed from the shared holder and handed back in finally, so
        // later calls can reuse it even if this delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearActivities.acquire();
        __db.beginTransaction();
        try {
            // No WHERE clause, so every row is removed whatever its eventId.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearActivities.release(_stmt);
        }
    }

    @Override
    public Single<List<ActivityData>> getActivities() {
        // Rows come back sorted by activityId ascending. The query has no parameters, hence zero
        // bind slots.
        final String _sql = "SELECT * FROM activities ORDER BY activityId";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Nothing touches the database until the Single is subscribed. Each subscription runs call
        // again and reads the table as it is at that moment.
        return Single.fromCallable(new Callable<List<ActivityData>>() {
            @Override
            public List<ActivityData> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name once, before the loop, so the mapping
                    // does not depend on the column order SELECT * returns. A missing column
                    // throws IllegalArgumentException.
                    final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("eventId");
                    final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
                    final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
                    final int _cursorIndexOfDaily = _cursor.getColumnIndexOrThrow("daily");
                    final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
                    final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
                    final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
                    final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activityId");
                    // Presized to the row count. An empty table yields an empty list, not null.
                    final List<ActivityData> _result = new ArrayList<ActivityData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ActivityData _item;
                        final long _tmpEventId;
                        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
                        final Location _tmpLocation;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfLocation);
                        // The stored string is turned back into a Location by the same converter
                        // that bind used.
                        _tmpLocation = __locationConverter.toLocation(_tmp);
                        final long _tmpOrder;
                        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
                        final String _tmpDaily;
                        _tmpDaily = _cursor.getString(_cursorIndexOfDaily);
                        final long _tmpStart;
                        _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                        final long _tmpEnd;
                        _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                        final long _tmpDay;
                        _tmpDay = _cursor.getLong(_cursorIndexOfDay);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpDetail;
                        _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
                        final int _tmpActivityId;
                        _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
                        // The ten values are passed positionally, so their order here must match
                        // the ActivityData constructor parameters.
                        _item = new ActivityData(_tmpEventId, _tmpLocation, _tmpOrder, _tmpDaily, _tmpStart, _tmpEnd, _tmpDay, _tmpName, _tmpDetail, _tmpActivityId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or conversion
                    // throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is returned only when this callable is garbage-collected, so it
                // stays valid across repeated subscriptions to the same Single.
                _statement.release();
            }
        });
    }
}
