/*
 * Persists MapLocationType rows in the `mapLocationTypes` table and reads them back. The
 * constructor prepares a four-column upsert and a delete-all, which the insert and clear methods
 * run inside a transaction. getMapLocationType queries the table lazily through a Single ordered
 * by typeId. Unlike the other fields, the checked flag is a boolean stored as an integer. Objects
 * are rebuilt through setters rather than a constructor.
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

import ro.calterel.repository.model.MapLocationType;

@SuppressWarnings("unchecked")
public class MapLocationTypeDao_Impl implements MapLocationTypeDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfMapLocationType;
    private final SharedSQLiteStatement __preparedStmtOfClearMapLocationType;

    public MapLocationTypeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMapLocationType = new EntityInsertionAdapter<MapLocationType>(__db) {
            public String createQuery() {
                // Four placeholders in the listed column order. OR REPLACE replaces a stored row
                // that collides on a unique or primary key instead of failing.
                return "INSERT OR REPLACE INTO `mapLocationTypes`(`typeId`,`typeName`,`typeImageUrl`,`isChecked`) VALUES (?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, MapLocationType value) {
                stmt.bindLong(1, value.getTypeId());
                // typeName and typeImageUrl are null-checked because bindString rejects null; a
                // null value is stored as SQL NULL.
                if (value.getTypeName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTypeName());
                }
                if (value.getTypeImageUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTypeImageUrl());
                }
                final int _tmp;
                // The boolean is stored as an integer: true becomes 1 and false becomes 0.
                _tmp = value.isChecked() ? 1 : 0;
                stmt.bindLong(4, _tmp);
            }
        };
        this.__preparedStmtOfClearMapLocationType = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "DELETE FROM mapLocationTypes";
                return _query;
            }
        };
    }

    @Override
    public void insertMapLocationType(List<MapLocationType> mapLocationTypes) {
        // The whole list is written in one transaction. If any element throws, every row of the
        // batch is rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMapLocationType.insert(mapLocationTypes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearMapLocationType() {
        // The shared delete statement is borrowed and given back in finally, after the transaction
        // ends, whether or not the delete succeeded.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearMapLocationType.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearMapLocationType.release(_stmt);
        }
    }

    @Override
    public Single<List<MapLocationType>> getMapLocationType() {
        // Sorted by typeId ascending; zero bind slots since the query has no parameters.
        final String _sql = "SELECT * FROM mapLocationTypes ORDER BY typeId";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<MapLocationType>>() {
            @Override
            public List<MapLocationType> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Indexes are found by name once before the loop; an unknown column throws
                    // IllegalArgumentException.
                    final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
                    final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
                    final int _cursorIndexOfTypeImageUrl = _cursor.getColumnIndexOrThrow("typeImageUrl");
                    final int _cursorIndexOfIsChecked = _cursor.getColumnIndexOrThrow("isChecked");
                    final List<MapLocationType> _result = new ArrayList<MapLocationType>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MapLocationType _item;
                        // Built with the no-argument constructor and filled through setters, so
                        // each value is tied to its field by name rather than by position.
                        _item = new MapLocationType();
                        _item.setTypeId(_cursor.getInt(_cursorIndexOfTypeId));
                        _item.setTypeName(_cursor.getString(_cursorIndexOfTypeName));
                        _item.setTypeImageUrl(_cursor.getString(_cursorIndexOfTypeImageUrl));
                        final boolean _tmpIsChecked;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
                        // Any non-zero integer reads back as true. A stored 1 gives true and 0
                        // gives false, matching bind; a stored 2 would also give true.
                        _tmpIsChecked = _tmp != 0;
                        _item.setChecked(_tmpIsChecked);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when a read throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is released only when this callable is garbage-collected, which
                // keeps it available for repeated subscriptions.
                _statement.release();
            }
        });
    }
}
