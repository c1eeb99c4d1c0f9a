/*
 * Room data access for labels: it prepares an insert statement and an update statement once, and
 * upsert then routes each label to one of them by its id. Every write runs in its own transaction,
 * which commits only if the statement returns without throwing, and both write paths assert that
 * they are not on the main thread before opening it.
 */
package place.room;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LabelDaoImpl implements LabelUpserter {

    public final RoomDatabase db;
    public final EntityInsertionAdapter<Label> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<Label> updateAdapter;

    public LabelDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<Label>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL rather than inserting key 0; OR IGNORE skips,
                // without error, a row that violates a constraint.
                return "INSERT OR IGNORE INTO `label` (`id`,`name`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Label label) {
                Label label2 = label;
                statement.bindLong(1, label2.id);
                String str = label2.name;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Label>(database) {
            @Override
            public String createQuery() {
                // The id is bound both as the new value and in WHERE, so an update never changes a
                // label's id, and an id that matches no row changes nothing.
                return "UPDATE OR ABORT `label` SET `id` = ?,`name` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Label label) {
                Label label2 = label;
                statement.bindLong(1, label2.id);
                String str = label2.name;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                statement.bindLong(3, label2.id);
            }
        };
    }

    /** Updates labels that already have an id and inserts the others, storing their new id. */
    @Override
    public void upsert(Label... labels) {
        for (Label l : labels) {
            // Only a positive id counts as stored: id 5 is updated, while 0 and negative ids are
            // inserted, and a negative id is bound as is because nullif replaces only 0.
            if (l.id > 0) {
                this.update(l);
            } else {
                // The row id comes back as a long and is narrowed to int; because each label gets
                // its own transaction, a failure partway through the array keeps the labels
                // already written.
                l.id = (int)this.insertAndReturnId(l);
            }
        }

    }

    public long insertAndReturnId(Label label) {
        this.db.assertNotSuspendingTransaction();
        this.db.assertNotMainThread();
        this.db.beginTransaction();

        long l;
        try {
            l = this.insertionAdapter.insertAndReturnId(label);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        return l;
    }


    public void update(Label... labels) {
        this.db.assertNotSuspendingTransaction();
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(labels);

            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }

    }
}
