package app.persistence;

import android.content.Context;

import com.valvanix.gpsfinder.persistence.room.RoomDb;

import app.commons.CommonsProperties;

import f1.n;
import f1.o_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Produces the single RoomDb kept in RoomDb.instance.
 */
public final class DatabaseProvider extends Lambda implements Function2 {
  public static final DatabaseProvider INSTANCE = new DatabaseProvider();

  public DatabaseProvider() {
    super(2);
  }

  @Override
  public Object invoke(Object module, Object params) {
    ca.a_2 $this$single = (ca.a_2) module;
    z9.a_2 it = (z9.a_2) params;
    Intrinsics.checkNotNullParameter($this$single, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    Context context = (Context) $this$single.b(
        Reflection.getOrCreateKotlinClass(Context.class), null, null);
    boolean isTest = ((CommonsProperties) $this$single.b(
        Reflection.getOrCreateKotlinClass(CommonsProperties.class), null, null)).isTestMode();

    Intrinsics.checkNotNullParameter(context, "ctx");
    // The database is built only once. Later calls return the cached instance whatever the test
    // flag says.
    if (RoomDb.instance == null) {
      o_2.a_2 builder;
      if (isTest) {
        // Test mode passes no file name, sets builder.h and registers no migration.
        builder = new o_2.a_2<>(context, RoomDb.class, null);
        builder.h = true;
      } else {
        builder = n.a(context, RoomDb.class, "gpsfinder.db");
        // Registers RoomDb.Migration1To2 for existing gpsfinder.db files.
        builder.a(new RoomDb.Migration1To2());
      }

      RoomDb.instance = (RoomDb) builder.b();
    }

    RoomDb result = RoomDb.instance;
    Intrinsics.checkNotNull(result);
    return result;
  }
}
