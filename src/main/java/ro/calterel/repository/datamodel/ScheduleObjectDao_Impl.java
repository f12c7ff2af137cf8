/*
 * Persists ScheduleObject rows in the schedule table and returns them as a Single list. A single
 * LocationConverter field handles each row's Location in both directions: the insert adapter turns
 * it into a string, and the read loop parses it back. Inserts and the table-wide delete each run
 * inside a transaction on the shared RoomDatabase. The read query opens its cursor only when its
 * Single is subscribed, and it maps columns by name.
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
import ro.calterel.repository.model.Location;
import ro.calterel.repository.model.ScheduleObject;

/**
 * Room-backed implementation of ScheduleObjectDao over the `schedule` table. Writes are
 * transactional and reads run on subscription.
 */
@SuppressWarnings("unchecked")
public class ScheduleObjectDao_Impl implements ScheduleObjectDao {
    /**
     * Every statement and query in this class runs on this database.
     */
    private final RoomDatabase __db;
    /**
     * Holds the insert text and the binding logic; built once and used by insertScheduleObjects.
     */
    private final EntityInsertionAdapter __insertionAdapterOfScheduleObject;
    /**
     * One compiled DELETE shared between calls; clearScheduleTable acquires and releases it in
     * pairs.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearScheduleTable;

    /**
     * Stores the Location of each row as JSON text in the `location` column and reads it back.
     */
    private final LocationConverter __locationConverter = new LocationConverter();

    public ScheduleObjectDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfScheduleObject = new EntityInsertionAdapter<ScheduleObject>(__db) {
            public String createQuery() {
                // `end` is quoted because it is an SQL keyword. OR REPLACE overwrites a row that
                // clashes on scheduleId.
                return "INSERT OR REPLACE INTO `schedule`(`eventId`,`location`,`start`,`end`,`day`,`name`,`detail`,`scheduleId`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Positions are 1-based and follow the column list in createQuery.
            public void bind(SupportSQLiteStatement stmt, ScheduleObject value) {
                // Only eventId and scheduleId skip a null check; the six text columns bind SQL
                // NULL when their value is null.
                stmt.bindLong(1, value.getEventId());
                final String _tmp;
                // The converter's output, not the Location itself, decides whether position 2 gets
                // NULL or text.
                _tmp = __locationConverter.toString(value.getLocation());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                if (value.getStart() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStart());
                }
                if (value.getEnd() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEnd());
                }
                if (value.getDay() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDay());
                }
                if (value.getName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getName());
                }
                if (value.getDetail() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDetail());
                }
                stmt.bindLong(8, value.getScheduleId());
            }
        };
        this.__preparedStmtOfClearScheduleTable = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // No WHERE clause, so every schedule row is deleted.
                final String _query = "DELETE FROM schedule";
                return _query;
            }
        };
    }

    @Override
    public void insertScheduleObjects(List<ScheduleObject> locations) {
        // The whole list commits together or not at all.
        __db.beginTransaction();
        try {
            // If any element throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back the rows already inserted from this list. An empty list commits with no change.
            __insertionAdapterOfScheduleObject.insert(locations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearScheduleTable() {
        // The statement is released in finally, so it returns to the pool even on error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearScheduleTable.acquire();
        __db.beginTransaction();
        try {
            // The number of rows removed is not returned to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearScheduleTable.release(_stmt);
        }
    }

    @Override
    public Single<List<ScheduleObject>> getScheduleObjects() {
        // Results are ordered by ascending scheduleId.
        final String _sql = "SELECT * FROM schedule ORDER BY scheduleId";
        // Zero placeholders, so nothing is bound. The pooled query is handed back only in finalize
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Each subscription reruns the query against the table's contents at that moment.
        return Single.fromCallable(new Callable<List<ScheduleObject>>() {
            @Override
            public List<ScheduleObject> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Indices are found by name once per run, before the row loop. A renamed
                    // column throws IllegalArgumentException here.
                    final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("eventId");
                    final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
                    final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
                    final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
                    final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
                    final int _cursorIndexOfScheduleId = _cursor.getColumnIndexOrThrow("scheduleId");
                    // An empty table yields an empty list, not an error.
                    final List<ScheduleObject> _result = new ArrayList<ScheduleObject>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ScheduleObject _item;
                        final long _tmpEventId;
                        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
                        final Location _tmpLocation;
                        final String _tmp;
                        // A NULL location column reads as null and is passed to toLocation as it
                        // stands.
                        _tmp = _cursor.getString(_cursorIndexOfLocation);
                        _tmpLocation = __locationConverter.toLocation(_tmp);
                        final String _tmpStart;
                        _tmpStart = _cursor.getString(_cursorIndexOfStart);
                        final String _tmpEnd;
                        _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
                        final String _tmpDay;
                        _tmpDay = _cursor.getString(_cursorIndexOfDay);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpDetail;
                        _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
                        final int _tmpScheduleId;
                        _tmpScheduleId = _cursor.getInt(_cursorIndexOfScheduleId);
                        // The arguments follow the same sequence as the insert's column list, with
                        // eventId first and scheduleId last.
                        _item = new ScheduleObject(_tmpEventId, _tmpLocation, _tmpStart, _tmpEnd, _tmpDay, _tmpName, _tmpDetail, _tmpScheduleId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed whether the loop finishes or a converter call throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query to RoomSQLiteQuery when this callable is garbage
                // collected.
                _statement.release();
            }
        });
    }
}
