/*
 * Implements the Room database for schema version 2. createOpenHelper builds a RoomOpenHelper
 * whose delegate creates, drops, opens and validates the three tables, then passes it to the
 * configured SQLite open-helper factory. Each DAO accessor creates its implementation once, on
 * first use, using double-checked locking over a volatile field. clearAllTables empties every
 * table in one transaction. createInvalidationTracker lists the same three tables so that Room can
 * report changes to them. No auto-migrations are declared, and each DAO maps to an empty list of
 * type converters.
 */
package com.valvanix.gpsfinder.persistence.room;

import android.content.Context;

import place.room.LabelDaoImpl;
import place.room.LabelJoinDao;
import place.room.LabelUpserter;
import place.room.PlaceDao;
import place.room.PlaceDaoImpl;
import place.room.PlaceLabelJoinDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDb_Impl extends RoomDb {

    // DAOs are created lazily. The fields are volatile so a thread reading outside the lock sees
    // an instance that another thread has fully built.
    public volatile PlaceDao placeDao;
    public volatile LabelUpserter labelDao;
    public volatile LabelJoinDao placeLabelJoinDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration proc1) {
        // Delegate(2) sets the schema version. The first hash passed after the delegate is the
        // same value that createAllTables writes into room_master_table, and RoomOpenHelper
        // compares the stored value with it when opening.
        RoomOpenHelper callback = new RoomOpenHelper(proc1, new RoomOpenHelper.Delegate(2) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                // IF EXISTS lets the drops succeed even on a partly created schema.
                database.execSQL("DROP TABLE IF EXISTS `place`");
                database.execSQL("DROP TABLE IF EXISTS `label`");
                database.execSQL("DROP TABLE IF EXISTS `place_label_join`");
                if (RoomDb_Impl.this.mCallbacks != null) {
                    int size = RoomDb_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        Objects.requireNonNull(RoomDb_Impl.this.mCallbacks.get(i));
                    }
                }

            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (RoomDb_Impl.this.mCallbacks != null) {
                    int size = RoomDb_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        Objects.requireNonNull(RoomDb_Impl.this.mCallbacks.get(i));
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                RoomDb_Impl.this.mDatabase = database;
                // SQLite foreign-key enforcement is a per-connection setting, so it is turned on
                // at every open rather than once at creation.
                database.execSQL("PRAGMA foreign_keys = ON");
                RoomDb_Impl.this.internalInitInvalidationTracker(database);
                if (RoomDb_Impl.this.mCallbacks != null) {
                    int size = RoomDb_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        RoomDb_Impl.this.mCallbacks.get(i).onOpen(database);
                    }
                }

            }

            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `place` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `title` TEXT, `address` TEXT, `notes` TEXT)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `label` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
                // The composite primary key stops one place from getting the same label twice.
                // With foreign_keys ON, the NO ACTION keys reject join rows that point at a
                // missing place or label. They also reject deleting a place or label that a join
                // row still points to, unless the check is deferred to commit.
                database.execSQL("CREATE TABLE IF NOT EXISTS `place_label_join` (`placeId` INTEGER NOT NULL, `labelId` INTEGER NOT NULL, PRIMARY KEY(`placeId`, `labelId`), FOREIGN KEY(`placeId`) REFERENCES `place`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`labelId`) REFERENCES `label`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Each join column has its own index, so lookups by labelId, the second column of
                // the primary key, can also use an index.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_place_label_join_placeId` ON `place_label_join` (`placeId`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_place_label_join_labelId` ON `place_label_join` (`labelId`)");
                // room_master_table holds a single row with id 42. INSERT OR REPLACE overwrites
                // that row when the tables are created again.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b688cd4073be7ea945d042257637edf2')");
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
                // Called once migrations have run.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                HashMap<String, TableInfo.Column> _columnsPlace = new HashMap<String, TableInfo.Column>(7);
                _columnsPlace.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPlace.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                _columnsPlace.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                _columnsPlace.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
                _columnsPlace.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsPlace.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
                _columnsPlace.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPlace = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesPlace = new HashSet<TableInfo.Index>(0);
                TableInfo _infoPlace = new TableInfo("place", _columnsPlace, _foreignKeysPlace, _indicesPlace);
                TableInfo _existingPlace = TableInfo.read(database, "place");
                if (!_infoPlace.equals(_existingPlace)) {
                    return new RoomOpenHelper.ValidationResult(false, "place(com.valvanix.gpsfinder.persistence.room.Place).\n Expected:\n" + _infoPlace + "\n Found:\n" + _existingPlace);
                } else {
                    HashMap<String, TableInfo.Column> _columnsLabel = new HashMap<String, TableInfo.Column>(2);
                    _columnsLabel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    _columnsLabel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                    HashSet<TableInfo.ForeignKey> _foreignKeysLabel = new HashSet<TableInfo.ForeignKey>(0);
                    HashSet<TableInfo.Index> _indicesLabel = new HashSet<TableInfo.Index>(0);
                    TableInfo _infoLabel = new TableInfo("label", _columnsLabel, _foreignKeysLabel, _indicesLabel);
                    TableInfo _existingLabel = TableInfo.read(database, "label");
                    if (!_infoLabel.equals(_existingLabel)) {
                        return new RoomOpenHelper.ValidationResult(false, "label(com.valvanix.gpsfinder.persistence.room.Label).\n Expected:\n" + _infoLabel + "\n Found:\n" + _existingLabel);
                    } else {
                        HashMap<String, TableInfo.Column> _columnsPlaceLabelJoin = new HashMap<String, TableInfo.Column>(2);
                        // placeId is at key position 1 and labelId at 2, matching PRIMARY
                        // KEY(placeId, labelId) in createAllTables.
                        _columnsPlaceLabelJoin.put("placeId", new TableInfo.Column("placeId", "INTEGER", true, 1, null, 1));
                        _columnsPlaceLabelJoin.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 2, null, 1));
                        HashSet<TableInfo.ForeignKey> _foreignKeysPlaceLabelJoin = new HashSet<TableInfo.ForeignKey>(2);
                        _foreignKeysPlaceLabelJoin.add(new TableInfo.ForeignKey("place", "NO ACTION", "NO ACTION", Arrays.asList("placeId"), Arrays.asList("id")));
                        _foreignKeysPlaceLabelJoin.add(new TableInfo.ForeignKey("label", "NO ACTION", "NO ACTION", Arrays.asList("labelId"), Arrays.asList("id")));
                        HashSet<TableInfo.Index> _indicesPlaceLabelJoin = new HashSet<TableInfo.Index>(2);
                        _indicesPlaceLabelJoin.add(new TableInfo.Index("index_place_label_join_placeId", false, Arrays.asList("placeId"), Arrays.asList("ASC")));
                        _indicesPlaceLabelJoin.add(new TableInfo.Index("index_place_label_join_labelId", false, Arrays.asList("labelId"), Arrays.asList("ASC")));
                        TableInfo _infoPlaceLabelJoin = new TableInfo("place_label_join", _columnsPlaceLabelJoin, _foreignKeysPlaceLabelJoin, _indicesPlaceLabelJoin);
                        TableInfo _existingPlaceLabelJoin = TableInfo.read(database, "place_label_join");
                        if (!_infoPlaceLabelJoin.equals(_existingPlaceLabelJoin)) {
                            return new RoomOpenHelper.ValidationResult(false, "place_label_join(com.valvanix.gpsfinder.persistence.room.PlaceLabelJoin).\n Expected:\n" + _infoPlaceLabelJoin + "\n Found:\n" + _existingPlaceLabelJoin);
                        } else {
                            return new RoomOpenHelper.ValidationResult(true, null);
                        }
                    }
                }
            }
        }, "b688cd4073be7ea945d042257637edf2", "45afc57ebac700a0461701ddc02673b4");
        Context context = proc1.context;
        String name = proc1.name;
        // A null context is rejected before the SupportSQLiteOpenHelper configuration is built.
        // The name may be null, which that configuration treats as an in-memory database.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).build();
        // The factory from the configuration builds the real helper, which calls the delegate
        // above on create, open and upgrade.
        return proc1.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread throws when called on the main thread. All the deletes share one
        // transaction, so either every table is emptied or none is.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Foreign keys are checked at commit, so the join rows may go after the rows they name.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `place`");
            _db.execSQL("DELETE FROM `label`");
            _db.execSQL("DELETE FROM `place_label_join`");
            // Without this mark, endTransaction rolls the deletes back.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a full WAL checkpoint writes the changes into the
            // main database file. The cursor is closed right away because only the side effect is
            // needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it runs only when no outer transaction
            // is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views are declared, so both maps are empty.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These table names must match the three tables created in createAllTables().
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"place", "label", "place_label_join"});
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns an empty list, because no auto-migrations are declared.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each of the three DAOs maps to an empty list, because none of them needs a type
        // converter.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PlaceDao.class, Collections.emptyList());
        _typeConvertersMap.put(LabelUpserter.class, Collections.emptyList());
        _typeConvertersMap.put(LabelJoinDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public PlaceDao placeDao() {
        if (placeDao != null) {
            return placeDao;
        } else {
            synchronized(this) {
                if (placeDao == null) {
                    placeDao = new PlaceDaoImpl(this);
                }

                return placeDao;
            }
        }
    }

    @Override
    public LabelUpserter labelDao() {
        if (labelDao != null) {
            return labelDao;
        } else {
            synchronized(this) {
                if (labelDao == null) {
                    labelDao = new LabelDaoImpl(this);
                }

                return labelDao;
            }
        }
    }

    @Override
    public LabelJoinDao placeLabelJoinDao() {
        if (placeLabelJoinDao != null) {
            return placeLabelJoinDao;
        } else {
            synchronized(this) {
                if (placeLabelJoinDao == null) {
                    placeLabelJoinDao = new PlaceLabelJoinDaoImpl(this);
                }

                return placeLabelJoinDao;
            }
        }
    }
}
