/*
 * Room data access for the place_label_join table, whose rows pair a placeId with a labelId. Each
 * insert call adds one link, links are removed per place in bulk, and getLabelsForPlace joins back
 * to the label table to return full labels. Writes assert they are off the main thread and run
 * inside a transaction; reads close the cursor and release the pooled query in finally.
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

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PlaceLabelJoinDaoImpl implements LabelJoinDao {

    public final RoomDatabase db;
    public final EntityInsertionAdapter<PlaceLabelJoin> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public PlaceLabelJoinDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<PlaceLabelJoin>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes any constraint conflict throw; both ids are bound unchanged with
                // no nullif, so a label id of 0 is stored as 0.
                return "INSERT OR ABORT INTO `place_label_join` (`placeId`,`labelId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlaceLabelJoin placeLabelJoin) {
                PlaceLabelJoin placeLabelJoin2 = placeLabelJoin;
                statement.bindLong(1, placeLabelJoin2.placeId);
                statement.bindLong(2, placeLabelJoin2.labelId);
            }
        };
        new AtomicBoolean(false);
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every link of the place in one statement; the labels themselves stay in
                // the label table.
                return "DELETE from place_label_join WHERE placeId =?";
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public List<Label> getLabelsForPlace(int placeId) {
        // SELECT * returns label and join columns together; the join columns are named placeId and
        // labelId, so the id and name lookups below read the label's own fields.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM label INNER JOIN place_label_join ON label.id = place_label_join.labelId WHERE place_label_join.placeId=?", 1);
        query.bindLong(1, placeId);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            // A place with no links, or an unknown placeId, gives an empty list; a label with two
            // link rows for the same place would appear twice.
            ArrayList<Label> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Label label = new Label();
                label.id = cursor.getInt(columnIndexOrThrow);
                if (cursor.isNull(columnIndexOrThrow2)) {
                    // A NULL name becomes null, replacing Label's empty-string default.
                    label.name = null;
                } else {
                    label.name = cursor.getString(columnIndexOrThrow2);
                }
                arrayList.add(label);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(PlaceLabelJoin join) {
        this.db.assertNotSuspendingTransaction();
        RoomDatabase database = this.db;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // insert, unlike insertAndReturnId, discards the new row id.
            this.insertionAdapter.insert(join);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteForPlace(int placeId) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        // A placeId with no links deletes nothing and raises no error.
        statement.bindLong(1, placeId);
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // hand the shared statement back for reuse
            this.deleteStatement.release(statement);
        }
    }
}
