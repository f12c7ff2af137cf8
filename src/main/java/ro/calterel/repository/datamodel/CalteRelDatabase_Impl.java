/*
 * Sets up the app's Room database with six tables: locations, notifications, schedule, activities,
 * events and mapLocationTypes. It also hands out one DAO object for each of the six getters.
 * createOpenHelper gives RoomOpenHelper a delegate that creates, drops and validates the schema at
 * version 11, then builds the SQLite helper through the factory held in the configuration. The
 * invalidation tracker watches the same six tables so queries over them can be refreshed after
 * writes. clearAllTables empties every table in one transaction and then compacts the file, while
 * the DAO getters each build their implementation lazily and at most once, passing this database
 * to it.
 */
package ro.calterel.repository.datamodel;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class CalteRelDatabase_Impl extends CalteRelDatabase {
  /**
   * Volatile so that a DAO assigned inside the synchronized block of a getter is seen fully built
   * by threads that read the field without taking the lock.
   */
  private volatile LocationDataDao _locationDataDao;

  private volatile ScheduleObjectDao _scheduleObjectDao;

  private volatile NotificationDataDao _notificationDataDao;

  private volatile ActivityDataDao _activityDataDao;

  private volatile EventsDao _eventsDao;

  private volatile MapLocationTypeDao _mapLocationTypeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 11 is the schema version. When the stored version differs, RoomOpenHelper applies
    // the configured migrations and then calls validateMigration, or on a destructive fallback
    // calls dropAllTables and createAllTables. The two strings after the delegate are the identity
    // hash and legacy hash checked against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every identifier is quoted in backticks, which matters for order and end because they
        // are SQL keywords and would break parsing unquoted. IF NOT EXISTS lets this run against a
        // file that already holds the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`eventId` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `typeId` INTEGER NOT NULL, `typeName` TEXT, `open` TEXT, `close` TEXT, `name` TEXT, `detail` TEXT, `color` TEXT, `order` INTEGER NOT NULL, `locationId` INTEGER NOT NULL, PRIMARY KEY(`locationId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`eventId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `date` INTEGER NOT NULL, `notifId` INTEGER NOT NULL, PRIMARY KEY(`notifId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule` (`eventId` INTEGER NOT NULL, `location` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `day` TEXT NOT NULL, `name` TEXT NOT NULL, `detail` TEXT, `scheduleId` INTEGER NOT NULL, PRIMARY KEY(`scheduleId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `activities` (`eventId` INTEGER NOT NULL, `location` TEXT NOT NULL, `order` INTEGER NOT NULL, `daily` TEXT, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `day` INTEGER NOT NULL, `name` TEXT, `detail` TEXT, `activityId` INTEGER NOT NULL, PRIMARY KEY(`activityId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`eventId` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `zoom` INTEGER NOT NULL, `name` TEXT, `location` TEXT, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, PRIMARY KEY(`eventId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mapLocationTypes` (`typeId` INTEGER NOT NULL, `typeName` TEXT, `typeImageUrl` TEXT, `isChecked` INTEGER NOT NULL, PRIMARY KEY(`typeId`))");
        // room_master_table keeps a single row with id 42 whose identity_hash must match the hash
        // given to RoomOpenHelper. INSERT OR REPLACE keeps it to one row when the tables are
        // created again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e6014f3a2cda587af74a58f21639f989\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the six entity tables are dropped and room_master_table stays, so its row is left
        // for createAllTables to overwrite.
        _db.execSQL("DROP TABLE IF EXISTS `locations`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `schedule`");
        _db.execSQL("DROP TABLE IF EXISTS `activities`");
        _db.execSQL("DROP TABLE IF EXISTS `events`");
        _db.execSQL("DROP TABLE IF EXISTS `mapLocationTypes`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no database callback was registered, and registered callbacks
        // are called in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection and the invalidation tracker are set up before user callbacks run, so
        // callbacks already find both in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each table check builds the expected TableInfo by hand and compares it with what
        // TableInfo.read finds in the file. A difference in column type, not-null flag or primary
        // key position throws, which halts opening with both descriptions in the message. The map
        // capacity equals the column count, 12 here.
        final HashMap<String, TableInfo.Column> _columnsLocations = new HashMap<String, TableInfo.Column>(12);
        _columnsLocations.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0));
        _columnsLocations.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsLocations.put("lon", new TableInfo.Column("lon", "REAL", true, 0));
        _columnsLocations.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0));
        // false mirrors the missing NOT NULL on typeName in the CREATE statement. The flags here
        // and the DDL must agree, or validation fails even after a correct migration.
        _columnsLocations.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0));
        _columnsLocations.put("open", new TableInfo.Column("open", "TEXT", false, 0));
        _columnsLocations.put("close", new TableInfo.Column("close", "TEXT", false, 0));
        _columnsLocations.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLocations.put("detail", new TableInfo.Column("detail", "TEXT", false, 0));
        _columnsLocations.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        _columnsLocations.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        // The last argument is the 1-based position in the primary key. locationId is the only key
        // column, so it gets 1 and all other columns get 0.
        _columnsLocations.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocations = new HashSet<TableInfo.ForeignKey>(0);
        // No foreign keys or indices are declared for this table, so the expected sets are empty.
        final HashSet<TableInfo.Index> _indicesLocations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocations = new TableInfo("locations", _columnsLocations, _foreignKeysLocations, _indicesLocations);
        final TableInfo _existingLocations = TableInfo.read(_db, "locations");
        // Tables are checked one after another in this order, so the first mismatch found is the
        // one reported and the tables after it are not examined.
        if (! _infoLocations.equals(_existingLocations)) {
          throw new IllegalStateException("Migration didn't properly handle locations(ro.calterel.repository.model.Location).\n"
                  + " Expected:\n" + _infoLocations + "\n"
                  + " Found:\n" + _existingLocations);
        }
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(5);
        // Every notifications column is declared NOT NULL in the DDL, so every notNull flag in
        // this block is true.
        _columnsNotifications.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0));
        _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsNotifications.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsNotifications.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsNotifications.put("notifId", new TableInfo.Column("notifId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (! _infoNotifications.equals(_existingNotifications)) {
          throw new IllegalStateException("Migration didn't properly handle notifications(ro.calterel.repository.model.Notification).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        // schedule stores start, end and day as TEXT, while activities below stores the same names
        // as INTEGER. Each map must follow its own CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSchedule = new HashMap<String, TableInfo.Column>(8);
        _columnsSchedule.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0));
        _columnsSchedule.put("location", new TableInfo.Column("location", "TEXT", true, 0));
        _columnsSchedule.put("start", new TableInfo.Column("start", "TEXT", true, 0));
        _columnsSchedule.put("end", new TableInfo.Column("end", "TEXT", true, 0));
        _columnsSchedule.put("day", new TableInfo.Column("day", "TEXT", true, 0));
        _columnsSchedule.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsSchedule.put("detail", new TableInfo.Column("detail", "TEXT", false, 0));
        _columnsSchedule.put("scheduleId", new TableInfo.Column("scheduleId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchedule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchedule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchedule = new TableInfo("schedule", _columnsSchedule, _foreignKeysSchedule, _indicesSchedule);
        final TableInfo _existingSchedule = TableInfo.read(_db, "schedule");
        if (! _infoSchedule.equals(_existingSchedule)) {
          throw new IllegalStateException("Migration didn't properly handle schedule(ro.calterel.repository.model.ScheduleObject).\n"
                  + " Expected:\n" + _infoSchedule + "\n"
                  + " Found:\n" + _existingSchedule);
        }
        final HashMap<String, TableInfo.Column> _columnsActivities = new HashMap<String, TableInfo.Column>(10);
        _columnsActivities.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0));
        _columnsActivities.put("location", new TableInfo.Column("location", "TEXT", true, 0));
        _columnsActivities.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsActivities.put("daily", new TableInfo.Column("daily", "TEXT", false, 0));
        // Here start, end and day are INTEGER, matching the activities CREATE rather than
        // schedule.
        _columnsActivities.put("start", new TableInfo.Column("start", "INTEGER", true, 0));
        _columnsActivities.put("end", new TableInfo.Column("end", "INTEGER", true, 0));
        _columnsActivities.put("day", new TableInfo.Column("day", "INTEGER", true, 0));
        _columnsActivities.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsActivities.put("detail", new TableInfo.Column("detail", "TEXT", false, 0));
        _columnsActivities.put("activityId", new TableInfo.Column("activityId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivities = new TableInfo("activities", _columnsActivities, _foreignKeysActivities, _indicesActivities);
        final TableInfo _existingActivities = TableInfo.read(_db, "activities");
        if (! _infoActivities.equals(_existingActivities)) {
          throw new IllegalStateException("Migration didn't properly handle activities(ro.calterel.repository.model.ActivityData).\n"
                  + " Expected:\n" + _infoActivities + "\n"
                  + " Found:\n" + _existingActivities);
        }
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(9);
        // In events, eventId is the primary key and gets position 1. In the other tables it is an
        // ordinary column with 0.
        _columnsEvents.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1));
        _columnsEvents.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsEvents.put("lon", new TableInfo.Column("lon", "REAL", true, 0));
        _columnsEvents.put("zoom", new TableInfo.Column("zoom", "INTEGER", true, 0));
        _columnsEvents.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsEvents.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsEvents.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0));
        _columnsEvents.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0));
        // imageUrl is the only TEXT column in events marked NOT NULL, so it alone has true among
        // the text columns.
        _columnsEvents.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        if (! _infoEvents.equals(_existingEvents)) {
          throw new IllegalStateException("Migration didn't properly handle events(ro.calterel.repository.model.Event).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        final HashMap<String, TableInfo.Column> _columnsMapLocationTypes = new HashMap<String, TableInfo.Column>(4);
        // typeId is the sole key of mapLocationTypes. isChecked is INTEGER NOT NULL, holding a
        // flag as a number.
        _columnsMapLocationTypes.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 1));
        _columnsMapLocationTypes.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0));
        _columnsMapLocationTypes.put("typeImageUrl", new TableInfo.Column("typeImageUrl", "TEXT", false, 0));
        _columnsMapLocationTypes.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMapLocationTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMapLocationTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMapLocationTypes = new TableInfo("mapLocationTypes", _columnsMapLocationTypes, _foreignKeysMapLocationTypes, _indicesMapLocationTypes);
        final TableInfo _existingMapLocationTypes = TableInfo.read(_db, "mapLocationTypes");
        if (! _infoMapLocationTypes.equals(_existingMapLocationTypes)) {
          throw new IllegalStateException("Migration didn't properly handle mapLocationTypes(ro.calterel.repository.model.MapLocationType).\n"
                  + " Expected:\n" + _infoMapLocationTypes + "\n"
                  + " Found:\n" + _existingMapLocationTypes);
        }
      }
    }, "e6014f3a2cda587af74a58f21639f989", "fb095cfbe3b5c1a3c6dffc39ca852f4b");
    // The helper configuration takes the context and database name from the Room configuration,
    // together with the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite helper implementation backs this
    // database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created above. A write to any of them marks that table
    // invalid so observers on it are notified.
    return new InvalidationTracker(this, "locations","notifications","schedule","activities","events","mapLocationTypes");
  }

  @Override
  public void clearAllTables() {
    // The deletes, checkpoint and VACUUM all block on disk I/O, so a call on the main thread is
    // rejected before any work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction. Either every table is emptied, or a failure leaves
      // setTransactionSuccessful unreached and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `locations`");
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `schedule`");
      _db.execSQL("DELETE FROM `activities`");
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `mapLocationTypes`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended first so the deletes are committed or rolled back before the
      // checkpoint copies the write-ahead log into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still open. The rows are still deleted, but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LocationDataDao locationDataDao() {
    // Double-checked lazy creation. The unlocked read returns an existing DAO cheaply, and the
    // second check inside the lock stops two threads that both saw null from each creating one.
    if (_locationDataDao != null) {
      return _locationDataDao;
    } else {
      synchronized(this) {
        if(_locationDataDao == null) {
          _locationDataDao = new LocationDataDao_Impl(this);
        }
        return _locationDataDao;
      }
    }
  }

  @Override
  public ScheduleObjectDao scheduleObjectsDao() {
    // Same pattern as locationDataDao. The first caller creates the instance, and every later call
    // gets that same object.
    if (_scheduleObjectDao != null) {
      return _scheduleObjectDao;
    } else {
      synchronized(this) {
        if(_scheduleObjectDao == null) {
          _scheduleObjectDao = new ScheduleObjectDao_Impl(this);
        }
        return _scheduleObjectDao;
      }
    }
  }

  @Override
  public NotificationDataDao notificationDataDao() {
    // Same double-checked creation. The notification DAO shares this database and its invalidation
    // tracker.
    if (_notificationDataDao != null) {
      return _notificationDataDao;
    } else {
      synchronized(this) {
        if(_notificationDataDao == null) {
          _notificationDataDao = new NotificationDataDao_Impl(this);
        }
        return _notificationDataDao;
      }
    }
  }

  @Override
  public ActivityDataDao activityDataDao() {
    // Same double-checked creation, locking on this database object like the other getters.
    if (_activityDataDao != null) {
      return _activityDataDao;
    } else {
      synchronized(this) {
        if(_activityDataDao == null) {
          _activityDataDao = new ActivityDataDao_Impl(this);
        }
        return _activityDataDao;
      }
    }
  }

  @Override
  public EventsDao eventsDao() {
    // Same double-checked creation. Because the lock is on this, creating any DAO briefly blocks
    // the other getters.
    if (_eventsDao != null) {
      return _eventsDao;
    } else {
      synchronized(this) {
        if(_eventsDao == null) {
          _eventsDao = new EventsDao_Impl(this);
        }
        return _eventsDao;
      }
    }
  }

  @Override
  public MapLocationTypeDao mapLocationTypeDao() {
    // Same double-checked creation. A null check outside the lock keeps later calls from
    // synchronizing.
    if (_mapLocationTypeDao != null) {
      return _mapLocationTypeDao;
    } else {
      synchronized(this) {
        if(_mapLocationTypeDao == null) {
          _mapLocationTypeDao = new MapLocationTypeDao_Impl(this);
        }
        return _mapLocationTypeDao;
      }
    }
  }
}
