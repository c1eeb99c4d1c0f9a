/*
 * Koin single-definition factory that builds the RoomDb once and returns it on every call. It
 * pulls a Context and CommonsProperties from the scope, then picks an in-memory or file-backed
 * builder from the test-mode flag, and caches the result in RoomDb.instance. ModuleDefinitions
 * registers it as the RoomDb singleton, and the DAO providers take their DAOs from the database it
 * returns.
 */
package app.persistence;

import android.content.Context;

import com.valvanix.gpsfinder.persistence.room.RoomDb;

import app.commons.CommonsProperties;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DatabaseProvider extends Lambda implements Function2 {
  public static final DatabaseProvider INSTANCE = new DatabaseProvider();

  public DatabaseProvider() {
    super(2);
  }

  @Override
  public Object invoke(Object module, Object params) {
    Scope $this$single = (Scope) module;
    ParametersHolder it = (ParametersHolder) params;
    Intrinsics.checkNotNullParameter($this$single, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    Context context = (Context) $this$single.get(
        Reflection.getOrCreateKotlinClass(Context.class), null, null);
    boolean isTest = ((CommonsProperties) $this$single.get(
        Reflection.getOrCreateKotlinClass(CommonsProperties.class), null, null)).isTestMode();

    Intrinsics.checkNotNullParameter(context, "ctx");
    // Only the first call builds the database; later calls reuse the cached instance, even if test
    // mode has changed since.
    if (RoomDb.instance == null) {
      RoomDatabase.Builder<RoomDb> builder;
      if (isTest) {
        // Test mode keeps the database in memory, allows main-thread queries and registers no
        // migration.
        builder = Room.inMemoryDatabaseBuilder(context, RoomDb.class).allowMainThreadQueries();
      } else {
        builder = Room.databaseBuilder(context, RoomDb.class, "gpsfinder.db");
        // The file-backed database gets the version 1 to 2 migration so that an existing database
        // file can be opened after the schema change.
        builder.addMigrations(new RoomDb.Migration1To2());
      }

      RoomDb.instance = builder.build();
    }

    RoomDb result = RoomDb.instance;
    Intrinsics.checkNotNull(result);
    return result;
  }
}
