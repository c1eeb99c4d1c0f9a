/*
 * Room data access for the place table: the constructor prepares an insert adapter, an update
 * adapter and a reusable delete statement, and the methods run these or pooled SELECT queries.
 * Reads map each cursor row field by field into a new Place and close the cursor and release the
 * query in finally. Writes assert they are off the main thread and wrap their statement in a
 * transaction that commits only if the statement returns normally, so an exception rolls it back.
 * Only the seven scalar columns are read or written; labels are never touched here.
 */
package place.room;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PlaceDaoImpl implements PlaceDao {

    public final RoomDatabase db;
    public final EntityInsertionAdapter<Place> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<Place> updateAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public PlaceDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<Place>(database) {
            @Override
            public String createQuery() {
                // Columns bind in order 1 to 7; nullif turns the id 0 left by Place.create into
                // NULL, and OR ABORT makes a constraint conflict throw and abort the statement.
                return "INSERT OR ABORT INTO `place` (`id`,`latitude`,`longitude`,`altitude`,`title`,`address`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Place place) {
                Place place2 = place;
                statement.bindLong(1, place2.id);
                statement.bindDouble(2, place2.latitude);
                statement.bindDouble(3, place2.longitude);
                statement.bindDouble(4, place2.altitude);
                String str = place2.title;
                // title defaults to "" in Place but may be set to null; it is then stored as SQL
                // NULL and read back as null.
                if (str == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str);
                }
                String str2 = place2.address;
                if (str2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, str2);
                }
                String str3 = place2.notes;
                if (str3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, str3);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Place>(database) {
            @Override
            public String createQuery() {
                // Eight placeholders: the first seven set the row and the eighth repeats the id in
                // WHERE, so an update keeps the id and silently changes nothing when no row has
                // that id.
                return "UPDATE OR ABORT `place` SET `id` = ?,`latitude` = ?,`longitude` = ?,`altitude` = ?,`title` = ?,`address` = ?,`notes` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Place place) {
                Place place2 = place;
                statement.bindLong(1, place2.id);
                statement.bindDouble(2, place2.latitude);
                statement.bindDouble(3, place2.longitude);
                statement.bindDouble(4, place2.altitude);
                String str = place2.title;
                if (str == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str);
                }
                String str2 = place2.address;
                if (str2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, str2);
                }
                String str3 = place2.notes;
                if (str3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, str3);
                }
                statement.bindLong(8, place2.id);
            }
        };
        // One compiled statement is shared across deleteById calls, with the id rebound after each
        // acquire.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from place WHERE id =?";
            }
        };
    }

    @Override
    public Place getById(int id) {
        // The 1 is the number of placeholders the pooled query must hold; the id is then bound to
        // it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM place where id = ?", 1);
        query.bindLong(1, id);
        this.db.assertNotSuspendingTransaction();
        // DBUtil.query runs the query on this database and returns a cursor that the finally block
        // closes.
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            // Indexes are looked up by column name, so a missing column throws at once instead of
            // reading the wrong field.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            // With no matching row moveToFirst is false and null is returned; otherwise only the
            // first row is mapped.
            Place place = null;
            if (cursor.moveToFirst()) {
                place = new Place();
                place.id = cursor.getInt(columnIndexOrThrow);
                place.latitude = cursor.getDouble(columnIndexOrThrow2);
                place.longitude = cursor.getDouble(columnIndexOrThrow3);
                place.altitude = cursor.getDouble(columnIndexOrThrow4);
                // A NULL column becomes null, overriding Place's empty-string title default.
                if (cursor.isNull(columnIndexOrThrow5)) {
                    place.title = null;
                } else {
                    place.title = cursor.getString(columnIndexOrThrow5);
                }
                if (cursor.isNull(columnIndexOrThrow6)) {
                    place.address = null;
                } else {
                    place.address = cursor.getString(columnIndexOrThrow6);
                }
                place.notes = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
            }
            return place;
        } finally {
            cursor.close();
            // Releasing returns the query object to Room's pool, so it must not be used afterward.
            query.release();
        }
    }

    @Override
    public List<Place> getAll() {
        // Sorted by title ascending, where SQLite places NULL titles first; the query has no
        // placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM place ORDER BY title ASC", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            // getCount only presizes the list; an empty table yields an empty list, never null.
            ArrayList<Place> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Place place = new Place();
                // Each row is mapped the same way as in getById, into a fresh Place per row.
                place.id = cursor.getInt(columnIndexOrThrow);
                place.latitude = cursor.getDouble(columnIndexOrThrow2);
                place.longitude = cursor.getDouble(columnIndexOrThrow3);
                place.altitude = cursor.getDouble(columnIndexOrThrow4);
                if (cursor.isNull(columnIndexOrThrow5)) {
                    place.title = null;
                } else {
                    place.title = cursor.getString(columnIndexOrThrow5);
                }
                if (cursor.isNull(columnIndexOrThrow6)) {
                    place.address = null;
                } else {
                    place.address = cursor.getString(columnIndexOrThrow6);
                }
                if (cursor.isNull(columnIndexOrThrow7)) {
                    place.notes = null;
                } else {
                    place.notes = cursor.getString(columnIndexOrThrow7);
                }
                arrayList.add(place);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public long insert(Place place) {
        // These checks run before the transaction begins, so a disallowed main-thread call throws
        // without opening one.
        this.db.assertNotSuspendingTransaction();
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // Returns SQLite's row id for the new row; the passed Place's id field is not updated.
            long g = this.insertionAdapter.insertAndReturnId(place);
            // Marking success before returning lets endTransaction commit; if insertAndReturnId
            // throws, this line is skipped and the insert is rolled back.
            this.db.setTransactionSuccessful();
            return g;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteById(int id) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        statement.bindLong(1, id);
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // An id with no row deletes nothing and raises no error, since the count
            // executeUpdateDelete returns is ignored.
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // hand the shared statement back for reuse
            this.deleteStatement.release(statement);
        }
    }

    @Override
    public void update(Place place) {
        this.db.assertNotSuspendingTransaction();
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // handle runs the update once for this place and drops the affected-row count, so a
            // missing row goes unreported.
            this.updateAdapter.handle(place);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
