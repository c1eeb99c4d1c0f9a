/*
 * Koin factory behind the LabelJoinDao binding. It resolves the RoomDb singleton from the scope
 * and returns its placeLabelJoinDao.
 */
package app.persistence;

import com.valvanix.gpsfinder.persistence.room.RoomDb;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class VisitDaoProvider extends Lambda implements Function2 {
  public static final VisitDaoProvider INSTANCE = new VisitDaoProvider();

  public VisitDaoProvider() {
    super(2);
  }

  @Override
  public Object invoke(Object module, Object params) {
    Scope $this$single = (Scope) module;
    ParametersHolder it = (ParametersHolder) params;
    Intrinsics.checkNotNullParameter($this$single, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    // RepositoryProvider gets LabelJoinDao through this factory, so the repository's join DAO
    // works on the same database as its PlaceDao.
    return ((RoomDb) $this$single.get(Reflection
                                          .getOrCreateKotlinClass(RoomDb.class), null, null)).placeLabelJoinDao();
  }
}
