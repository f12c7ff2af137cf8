/*
 * Persists Event rows in the `events` table and reads them back. The constructor prepares two
 * statements: an upsert whose bind maps the nine Event fields onto numbered placeholders, and a
 * delete-all. insertEvents and clearEvents wrap those statements in a transaction. getEvents
 * returns a deferred Single that queries the table ordered by eventId and rebuilds one Event per
 * cursor row. Every field is a plain number or string, so no converter is involved.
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

import ro.calterel.repository.model.Event;

@SuppressWarnings("unchecked")
public class EventsDao_Impl implements EventsDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfEvent;
    private final SharedSQLiteStatement __preparedStmtOfClearEvents;

    public EventsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
            public String createQuery() {
                // Nine placeholders, numbered 1 to 9 in the listed column order. OR REPLACE swaps
                // a conflicting stored row for the new one instead of aborting the batch.
                return "INSERT OR REPLACE INTO `events`(`eventId`,`lat`,`lon`,`zoom`,`name`,`location`,`startDate`,`endDate`,`imageUrl`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Event value) {
                stmt.bindLong(1, value.getEventId());
                // lat and lon are bound as doubles so coordinates keep their fractional part; zoom
                // is bound as an integer.
                stmt.bindDouble(2, value.getLat());
                stmt.bindDouble(3, value.getLon());
                stmt.bindLong(4, value.getZoom());
                // name, location and imageUrl may be null and are then bound as SQL NULL, because
                // bindString rejects null. The numeric fields need no check.
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                if (value.getLocation() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getLocation());
                }
                // Start and end dates are stored as whole numbers through bindLong, and read back
                // with getLong.
                stmt.bindLong(7, value.getStartDate());
                stmt.bindLong(8, value.getEndDate());
                if (value.getImageUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getImageUrl());
                }
            }
        };
        this.__preparedStmtOfClearEvents = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "DELETE FROM events";
                return _query;
            }
        };
    }

    @Override
    public void insertEvents(List<Event> events) {
        // One transaction covers the whole list. For three events the upsert runs three times, and
        // if the third throws, the first two are rolled back as well.
        __db.beginTransaction();
        try {
            __insertionAdapterOfEvent.insert(events);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs on every path, committing only if setTransactionSuccessful was
            // reached.
            __db.endTransaction();
        }
    }

    @Override
    public void clearEvents() {
        // Borrows the shared delete statement; it is handed back in finally whether or not the
        // delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearEvents.acquire();
        __db.beginTransaction();
        try {
            // No WHERE clause, so every event row is removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearEvents.release(_stmt);
        }
    }

    @Override
    public Single<List<Event>> getEvents() {
        // Sorted by eventId ascending; zero bind slots because the query has no parameters.
        final String _sql = "SELECT * FROM events ORDER BY eventId";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs only on subscription, and again on each later subscription, so every
        // subscriber sees the table's current contents.
        return Single.fromCallable(new Callable<List<Event>>() {
            @Override
            public List<Event> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column indexes are resolved by name once, so the read does not depend on the
                    // column order SELECT * returns. An unknown name throws
                    // IllegalArgumentException.
                    final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("eventId");
                    final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
                    final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
                    final int _cursorIndexOfZoom = _cursor.getColumnIndexOrThrow("zoom");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
                    final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
                    final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
                    final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
                    // Presized to the row count. No rows gives an empty list.
                    final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Event _item;
                        final long _tmpEventId;
                        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
                        final double _tmpLat;
                        // Coordinates are read with getDouble to mirror bindDouble in bind.
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        final double _tmpLon;
                        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                        final long _tmpZoom;
                        _tmpZoom = _cursor.getLong(_cursorIndexOfZoom);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpLocation;
                        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                        final long _tmpStartDate;
                        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
                        final long _tmpEndDate;
                        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
                        final String _tmpImageUrl;
                        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        // Values are passed positionally and must follow the Event constructor's
                        // parameter order.
                        _item = new Event(_tmpEventId, _tmpLat, _tmpLon, _tmpZoom, _tmpName, _tmpLocation, _tmpStartDate, _tmpEndDate, _tmpImageUrl);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if reading a column throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query goes back only when this callable is garbage-collected, which
                // keeps it usable for repeated subscriptions.
                _statement.release();
            }
        });
    }
}
