package com.valvanix.gpsfinder.persistence.room;

import android.content.Context;

import place.room.LabelDaoImpl;
import place.room.LabelJoinDao;
import place.room.LabelUpserter;
import place.room.PlaceDao;
import place.room.PlaceDaoImpl;
import place.room.PlaceLabelJoinDaoImpl;

import f1.f_2;
import f1.k_2;
import f1.p;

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

    public volatile PlaceDao placeDao;
    public volatile LabelUpserter labelDao;
    public volatile LabelJoinDao placeLabelJoinDao;

    // Builds the open helper for schema version 2. The first hash passed to p must equal the
    // identity_hash row written in a().
    @Override
    public i1.c_2 d(f_2 proc1) {
        p callback = new p(proc1, new p.a_2(2) {
            @Override
            public void b(i1.b_2 database) {
                // Drops all three tables. The loop below only null-checks the entries of f.
                database.p("DROP TABLE IF EXISTS `place`");
                database.p("DROP TABLE IF EXISTS `label`");
                database.p("DROP TABLE IF EXISTS `place_label_join`");
                if (RoomDb_Impl.this.f != null) {
                    int size = RoomDb_Impl.this.f.size();

                    for(int i = 0; i < size; ++i) {
                        // Entries are only checked for null here; none is invoked.
                        Objects.requireNonNull(RoomDb_Impl.this.f.get(i));
                    }
                }

            }

            @Override
            public void c(i1.b_2 database) {
                if (RoomDb_Impl.this.f != null) {
                    int size = RoomDb_Impl.this.f.size();

                    for(int i = 0; i < size; ++i) {
                        Objects.requireNonNull(RoomDb_Impl.this.f.get(i));
                    }
                }

            }

            @Override
            public void d(i1.b_2 database) {
                RoomDb_Impl.this.a = database;
                database.p("PRAGMA foreign_keys = ON");
                RoomDb_Impl.this.k(database);
                if (RoomDb_Impl.this.f != null) {
                    int size = RoomDb_Impl.this.f.size();

                    for(int i = 0; i < size; ++i) {
                        RoomDb_Impl.this.f.get(i).a(database);
                    }
                }

            }

            @Override
            public void a(i1.b_2 database) {
                // Columns and types must stay identical to the expectations in g(); any difference
                // fails validation on open.
                database.p("CREATE TABLE IF NOT EXISTS `place` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `title` TEXT, `address` TEXT, `notes` TEXT)");
                database.p("CREATE TABLE IF NOT EXISTS `label` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
                database.p("CREATE TABLE IF NOT EXISTS `place_label_join` (`placeId` INTEGER NOT NULL, `labelId` INTEGER NOT NULL, PRIMARY KEY(`placeId`, `labelId`), FOREIGN KEY(`placeId`) REFERENCES `place`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`labelId`) REFERENCES `label`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                database.p("CREATE INDEX IF NOT EXISTS `index_place_label_join_placeId` ON `place_label_join` (`placeId`)");
                database.p("CREATE INDEX IF NOT EXISTS `index_place_label_join_labelId` ON `place_label_join` (`labelId`)");
                database.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42; its hash is checked against the
                // one passed to p on later opens.
                database.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b688cd4073be7ea945d042257637edf2')");
            }

            @Override
            public void e(i1.b_2 database) {
            }

            @Override
            public void f(i1.b_2 database) {
                h1.c_2.a(database);
            }

            @Override
            public p.b_2 g(i1.b_2 database) {
                // Checks place, label and place_label_join in order, stops at the first mismatch
                // and returns its expected and found schema.
                HashMap<String, h1.d_2.a_2> _columnsPlace = new HashMap<String, h1.d_2.a_2>(7);
                _columnsPlace.put("id", new h1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsPlace.put("latitude", new h1.d_2.a_2("latitude", "REAL", true, 0, null, 1));
                _columnsPlace.put("longitude", new h1.d_2.a_2("longitude", "REAL", true, 0, null, 1));
                _columnsPlace.put("altitude", new h1.d_2.a_2("altitude", "REAL", true, 0, null, 1));
                _columnsPlace.put("title", new h1.d_2.a_2("title", "TEXT", false, 0, null, 1));
                _columnsPlace.put("address", new h1.d_2.a_2("address", "TEXT", false, 0, null, 1));
                _columnsPlace.put("notes", new h1.d_2.a_2("notes", "TEXT", false, 0, null, 1));
                HashSet<h1.d_2.b_2> _foreignKeysPlace = new HashSet<h1.d_2.b_2>(0);
                HashSet<h1.d_2.d_3> _indicesPlace = new HashSet<h1.d_2.d_3>(0);
                h1.d_2 _infoPlace = new h1.d_2("place", _columnsPlace, _foreignKeysPlace, _indicesPlace);
                h1.d_2 _existingPlace = h1.d_2.a(database, "place");
                if (!_infoPlace.equals(_existingPlace)) {
                    return new p.b_2(false, "place(com.valvanix.gpsfinder.persistence.room.Place).\n Expected:\n" + _infoPlace + "\n Found:\n" + _existingPlace);
                } else {
                    HashMap<String, h1.d_2.a_2> _columnsLabel = new HashMap<String, h1.d_2.a_2>(2);
                    _columnsLabel.put("id", new h1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                    _columnsLabel.put("name", new h1.d_2.a_2("name", "TEXT", false, 0, null, 1));
                    HashSet<h1.d_2.b_2> _foreignKeysLabel = new HashSet<h1.d_2.b_2>(0);
                    HashSet<h1.d_2.d_3> _indicesLabel = new HashSet<h1.d_2.d_3>(0);
                    h1.d_2 _infoLabel = new h1.d_2("label", _columnsLabel, _foreignKeysLabel, _indicesLabel);
                    h1.d_2 _existingLabel = h1.d_2.a(database, "label");
                    if (!_infoLabel.equals(_existingLabel)) {
                        return new p.b_2(false, "label(com.valvanix.gpsfinder.persistence.room.Label).\n Expected:\n" + _infoLabel + "\n Found:\n" + _existingLabel);
                    } else {
                        HashMap<String, h1.d_2.a_2> _columnsPlaceLabelJoin = new HashMap<String, h1.d_2.a_2>(2);
                        _columnsPlaceLabelJoin.put("placeId", new h1.d_2.a_2("placeId", "INTEGER", true, 1, null, 1));
                        // The 1 and 2 follow the column order in PRIMARY KEY(`placeId`,
                        // `labelId`).
                        _columnsPlaceLabelJoin.put("labelId", new h1.d_2.a_2("labelId", "INTEGER", true, 2, null, 1));
                        HashSet<h1.d_2.b_2> _foreignKeysPlaceLabelJoin = new HashSet<h1.d_2.b_2>(2);
                        _foreignKeysPlaceLabelJoin.add(new h1.d_2.b_2("place", "NO ACTION", "NO ACTION", Arrays.asList("placeId"), Arrays.asList("id")));
                        _foreignKeysPlaceLabelJoin.add(new h1.d_2.b_2("label", "NO ACTION", "NO ACTION", Arrays.asList("labelId"), Arrays.asList("id")));
                        HashSet<h1.d_2.d_3> _indicesPlaceLabelJoin = new HashSet<h1.d_2.d_3>(2);
                        // These index names must match the CREATE INDEX statements in a().
                        _indicesPlaceLabelJoin.add(new h1.d_2.d_3("index_place_label_join_placeId", false, Arrays.asList("placeId"), Arrays.asList("ASC")));
                        _indicesPlaceLabelJoin.add(new h1.d_2.d_3("index_place_label_join_labelId", false, Arrays.asList("labelId"), Arrays.asList("ASC")));
                        h1.d_2 _infoPlaceLabelJoin = new h1.d_2("place_label_join", _columnsPlaceLabelJoin, _foreignKeysPlaceLabelJoin, _indicesPlaceLabelJoin);
                        h1.d_2 _existingPlaceLabelJoin = h1.d_2.a(database, "place_label_join");
                        if (!_infoPlaceLabelJoin.equals(_existingPlaceLabelJoin)) {
                            return new p.b_2(false, "place_label_join(com.valvanix.gpsfinder.persistence.room.PlaceLabelJoin).\n Expected:\n" + _infoPlaceLabelJoin + "\n Found:\n" + _existingPlaceLabelJoin);
                        } else {
                            return new p.b_2(true, null);
                        }
                    }
                }
            }
        }, "b688cd4073be7ea945d042257637edf2", "45afc57ebac700a0461701ddc02673b4");
        Context context = proc1.b;
        String name = proc1.c;
        // Checked before the config is built, so a missing context fails with this message.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        i1.c_2.b_2 _sqliteConfig = new i1.c_2.b_2(context, name, callback, false);
        return proc1.a.a(_sqliteConfig);
    }

    @Override
    public k_2 c() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These table names must match the three tables created in a().
        return new k_2(this, _shadowTablesMap, _viewTables, new String[]{"place", "label", "place_label_join"});
    }

    @Override
    public List<g1.b_2> e(Map<Class<? extends g1.a_2>, g1.a_2> autoMigrationSpecs) {
        // No auto migrations are declared.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends g1.a_2>> f() {
        return new HashSet<Class<? extends g1.a_2>>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> g() {
        // Each DAO maps to an empty list, so none needs a type converter.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PlaceDao.class, Collections.emptyList());
        _typeConvertersMap.put(LabelUpserter.class, Collections.emptyList());
        _typeConvertersMap.put(LabelJoinDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public PlaceDao placeDao() {
        // Double-checked lazy creation. The volatile field lets the unsynchronised read return a
        // fully built DAO, and the lock ensures only one DAO is created per database object.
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
        // Same double-checked creation as placeDao().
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
        // Same double-checked creation as placeDao().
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
