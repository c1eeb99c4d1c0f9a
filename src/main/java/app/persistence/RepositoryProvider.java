/*
 * Koin factory for the PlaceRepo singleton. It resolves Dispatchers, PlaceDao, LabelUpserter and
 * LabelJoinDao from the scope and passes them, in that order, to a new RoomPlaceRepo. The binding
 * is a single, so the repository is built once and then reused.
 */
package app.persistence;

import app.dispatch.Dispatchers;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import place.room.LabelJoinDao;
import place.room.LabelUpserter;
import place.room.PlaceDao;
import place.room.RoomPlaceRepo;

public final class RepositoryProvider extends Lambda implements Function2 {
  public static final RepositoryProvider INSTANCE = new RepositoryProvider();

  public RepositoryProvider() {
    super(2);
  }

  @Override
  public Object invoke(Object module, Object params) {
    Scope $this$single = (Scope) module;
    ParametersHolder it = (ParametersHolder) params;
    Intrinsics.checkNotNullParameter($this$single, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    // The argument order must match the RoomPlaceRepo constructor. Each DAO lookup goes through
    // its own provider and so reaches the one cached RoomDb. Dispatchers is not bound in this
    // module, so it has to come from elsewhere in the same Koin graph.
    return new RoomPlaceRepo((Dispatchers) $this$single.get(Reflection
                                                             .getOrCreateKotlinClass(Dispatchers.class), null, null),
        (PlaceDao) $this$single.get(Reflection
                                      .getOrCreateKotlinClass(PlaceDao.class), null, null),
        (LabelUpserter) $this$single.get(Reflection
                                           .getOrCreateKotlinClass(LabelUpserter.class), null, null),
        (LabelJoinDao) $this$single.get(
            Reflection.getOrCreateKotlinClass(LabelJoinDao.class),
            null, null));
  }
}
