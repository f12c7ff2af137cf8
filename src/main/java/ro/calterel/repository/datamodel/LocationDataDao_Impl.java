/*
 * Writes Location rows into the `locations` table and reads them back. The constructor prepares a
 * twelve-column upsert and a delete-all. insertLocations and clearLocations run them within a
 * transaction, so a batch either commits completely or leaves the table unchanged. getLocations
 * returns a Single that, once subscribed, queries the table ordered by locationId and rebuilds
 * each Location from its cursor row by column name. Coordinates travel as doubles, identifiers as
 * integers and the descriptive fields as nullable strings.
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

import ro.calterel.repository.model.Location;

@SuppressWarnings("unchecked")
public class LocationDataDao_Impl implements LocationDataDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfLocation;
    private final SharedSQLiteStatement __preparedStmtOfClearLocations;

    public LocationDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocation = new EntityInsertionAdapter<Location>(__db) {
            public String createQuery() {
                // Twelve placeholders, numbered 1 to 12 in the listed column order, which bind
                // must follow exactly. `order` and `open` are back-quoted along with every other
                // name. OR REPLACE overwrites a stored row that collides on a unique or primary
                // key.
                return "INSERT OR REPLACE INTO `locations`(`eventId`,`lat`,`lon`,`typeId`,`typeName`,`open`,`close`,`name`,`detail`,`color`,`order`,`locationId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Location value) {
                stmt.bindLong(1, value.getEventId());
                // Latitude and longitude are bound as doubles so they keep their fractional part.
                stmt.bindDouble(2, value.getLat());
                stmt.bindDouble(3, value.getLon());
                stmt.bindLong(4, value.getTypeId());
                // typeName, open, close, name, detail and color are each null-checked, because
                // bindString rejects null; a null field is stored as SQL NULL.
                if (value.getTypeName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTypeName());
                }
                if (value.getOpen() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getOpen());
                }
                if (value.getClose() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getClose());
                }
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
                if (value.getColor() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getColor());
                }
                // order and locationId take the last two slots, 11 and 12, matching the column
                // list.
                stmt.bindLong(11, value.getOrder());
                stmt.bindLong(12, value.getLocationId());
            }
        };
        this.__preparedStmtOfClearLocations = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "DELETE FROM locations";
                return _query;
            }
        };
    }

    @Override
    public void insertLocations(List<Location> locations) {
        // The adapter executes the upsert once per list element, all inside this transaction. For
        // three locations it runs three times, and if the third throws, the first two are rolled
        // back too. An empty list commits nothing.
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocation.insert(locations);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction always runs, so the transaction never stays open after an exception.
            __db.endTransaction();
        }
    }

    @Override
    public void clearLocations() {
        // The shared delete statement is borrowed here and returned in finally, so the next call
        // can reuse it even after a failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearLocations.acquire();
        __db.beginTransaction();
        try {
            // With no WHERE clause, this deletes every row regardless of eventId.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearLocations.release(_stmt);
        }
    }

    @Override
    public Single<List<Location>> getLocations() {
        // Sorted by locationId ascending. The query takes no parameters, hence zero bind slots.
        final String _sql = "SELECT * FROM locations ORDER BY locationId";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The database is queried only when the Single is subscribed, and again on each new
        // subscription.
        return Single.fromCallable(new Callable<List<Location>>() {
            @Override
            public List<Location> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // All twelve indexes are resolved by name before the loop. A missing column
                    // throws IllegalArgumentException rather than reading the wrong field.
                    final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("eventId");
                    final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
                    final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
                    final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
                    final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
                    final int _cursorIndexOfOpen = _cursor.getColumnIndexOrThrow("open");
                    final int _cursorIndexOfClose = _cursor.getColumnIndexOrThrow("close");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfDetail = _cursor.getColumnIndexOrThrow("detail");
                    final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
                    final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
                    final int _cursorIndexOfLocationId = _cursor.getColumnIndexOrThrow("locationId");
                    // Presized to the cursor's row count. An empty table yields an empty list.
                    final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Location _item;
                        final long _tmpEventId;
                        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
                        final double _tmpLat;
                        // Read with getDouble to mirror the bindDouble calls in bind.
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        final double _tmpLon;
                        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                        final int _tmpTypeId;
                        // typeId, order and locationId are read with getInt, matching the int
                        // locals the constructor receives.
                        _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
                        final String _tmpTypeName;
                        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                        final String _tmpOpen;
                        _tmpOpen = _cursor.getString(_cursorIndexOfOpen);
                        final String _tmpClose;
                        _tmpClose = _cursor.getString(_cursorIndexOfClose);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpDetail;
                        _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
                        final String _tmpColor;
                        _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final int _tmpLocationId;
                        _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
                        // Twelve values are passed positionally and must stay in the Location
                        // constructor's parameter order.
                        _item = new Location(_tmpEventId, _tmpLat, _tmpLon, _tmpTypeId, _tmpTypeName, _tmpOpen, _tmpClose, _tmpName, _tmpDetail, _tmpColor, _tmpOrder, _tmpLocationId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally, even when a lookup or read throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is returned only when this callable is garbage-collected, so
                // repeated subscriptions can keep using it.
                _statement.release();
            }
        });
    }
}
