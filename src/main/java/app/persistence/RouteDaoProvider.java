/*
 * Koin factory behind the LabelUpserter binding in ModuleDefinitions. It resolves the RoomDb
 * singleton from the scope and returns its labelDao, which RepositoryProvider then casts to
 * LabelUpserter.
 */
package app.persistence;

import com.valvanix.gpsfinder.persistence.room.RoomDb;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class RouteDaoProvider extends Lambda implements Function2 {
  public static final RouteDaoProvider INSTANCE = new RouteDaoProvider();

  public RouteDaoProvider() {
    super(2);
  }

  @Override
  public Object invoke(Object module, Object params) {
    Scope $this$single = (Scope) module;
    ParametersHolder it = (ParametersHolder) params;
    Intrinsics.checkNotNullParameter($this$single, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    // The result depends only on the RoomDb singleton, so every call gives the DAO of the same
    // database.
    return ((RoomDb) $this$single.get(Reflection
                                          .getOrCreateKotlinClass(RoomDb.class), null, null)).labelDao();
  }
}
