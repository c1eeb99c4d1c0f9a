/*
 * Declares the Room database for places, labels and the join between them. It has one accessor per
 * DAO and a shared static instance, which GPSApplication closes and clears on terminate.
 */
package com.valvanix.gpsfinder.persistence.room;

import place.room.LabelJoinDao;
import place.room.LabelUpserter;
import place.room.PlaceDao;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public abstract class RoomDb extends RoomDatabase {

	@Nullable public static RoomDb instance;

	public abstract PlaceDao placeDao();
	public abstract LabelUpserter labelDao();
	public abstract LabelJoinDao placeLabelJoinDao();

	@SuppressWarnings("WeakerAccess")
	public static final class Migration1To2 extends Migration {

		public Migration1To2() {
			super(1, 2);
		}

		@Override
		public void migrate(@NotNull SupportSQLiteDatabase database) {
			Intrinsics.checkNotNullParameter(database, "database");
			// Existing version 1 rows get altitude 0.0. SQLite needs that default to add a NOT
			// NULL column to a table that may already hold rows.
			database.execSQL("ALTER TABLE 'place' ADD COLUMN 'altitude' REAL NOT NULL default 0.0"); //Add altitude column
		}
	}
}
