package com.valvanix.gpsfinder.persistence.room;

import place.room.LabelJoinDao;
import place.room.LabelUpserter;
import place.room.PlaceDao;

import f1.o_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import z8.h_2;

public abstract class RoomDb extends o_2 {

	/**
	 * Shared database object; GPSApplication.onTerminate sets it to null.
	 */
	@Nullable public static RoomDb instance;

	public abstract PlaceDao placeDao();
	public abstract LabelUpserter labelDao();
	public abstract LabelJoinDao placeLabelJoinDao();

	@SuppressWarnings("WeakerAccess")
	public static final class Migration1To2 extends g1.b_2 {

		public Migration1To2() {
			super(1, 2);
		}

		@Override
		public void a(@NotNull i1.b_2 database) {
			h_2.e(database, "database");
			// A NOT NULL column needs a default; existing rows get 0.0, matching the altitude
			// column created in version 2.
			database.p("ALTER TABLE 'place' ADD COLUMN 'altitude' REAL NOT NULL default 0.0"); //Add altitude column
		}
	}
}
