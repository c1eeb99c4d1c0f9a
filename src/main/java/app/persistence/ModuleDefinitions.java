package app.persistence;

import b4.oy;

import com.valvanix.gpsfinder.persistence.room.RoomDb;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import place.room.LabelJoinDao;
import place.room.LabelUpserter;
import place.PlaceDao;

/**
 * Module definition for everything related to persistence.
 */
public final class ModuleDefinitions extends Lambda implements Function1<y9.a_2, Unit> {
  public static final ModuleDefinitions INSTANCE = new ModuleDefinitions();

  public ModuleDefinitions() {
    super(1);
  }

  /**
   * Registers five bindings in the same sequence each time: definition, key, factory,
   * registration, then an optional add to b.
   */
  @Override
  public Unit invoke(y9.a_2 $this$module) {
    Intrinsics.checkNotNullParameter($this$module, "$this$module");

    ba.a_2 scopes = ba.a_2.e;
    aa.b_2 q = ba.a_2.f;
    q8.j_2 secondaryTypes = q8.j_2.q;
    DatabaseProvider definition = DatabaseProvider.INSTANCE;

    // Every definition shares qualifier q and secondaryTypes, so the bound class is the only thing
    // that tells the bindings apart.
    u9.a_2 beanDefinition = new u9.a_2<>(q,
        Reflection.getOrCreateKotlinClass(RoomDb.class), null,
        definition, 1, secondaryTypes);

    String beanKey = oy.g(beanDefinition.b,
        null,
        q);
    w9.e_2 beanFactory = new w9.e_2<>(beanDefinition);
    $this$module.a(beanKey, beanFactory, false);
    // This step is repeated after each registration. Dropping it for one binding would leave that
    // factory out of b whenever a is set.
    if ($this$module.a) {
      $this$module.b.add(beanFactory);
    }

    PlaceDaoProvider activity = PlaceDaoProvider.INSTANCE;
    u9.a_2 e = new u9.a_2<>(q,
        Reflection.getOrCreateKotlinClass(PlaceDao.class), null,
        activity, 1, secondaryTypes);

    String eKey = oy.g(e.b, null, q);
    w9.e_2 eFactory = new w9.e_2<>(e);
    $this$module.a(eKey, eFactory, false);
    if ($this$module.a) {
      $this$module.b.add(eFactory);
    }

    RouteDaoProvider upserter = RouteDaoProvider.INSTANCE;

    // LabelUpserter is served by RouteDaoProvider, which returns labelDao().
    u9.a_2 upserterDef = new u9.a_2<>(q,
        Reflection.getOrCreateKotlinClass(LabelUpserter.class), null,
        upserter, 1, secondaryTypes);

    String upserterKey = oy.g(upserterDef.b, null, q);
    w9.e_2 upserterFactory = new w9.e_2<>(upserterDef);
    $this$module.a(upserterKey, upserterFactory, false);
    if ($this$module.a) {
      $this$module.b.add(upserterFactory);
    }

    VisitDaoProvider visits = VisitDaoProvider.INSTANCE;

    u9.a_2 visitsDef = new u9.a_2<>(q,
        Reflection.getOrCreateKotlinClass(LabelJoinDao.class), null,
        visits, 1, secondaryTypes);

    String visitsKey = oy.g(visitsDef.b, null, q);
    w9.e_2 visitsFactory = new w9.e_2<>(visitsDef);
    $this$module.a(visitsKey, visitsFactory, false);
    if ($this$module.a) {
      $this$module.b.add(visitsFactory);
    }

    RepositoryProvider repo = RepositoryProvider.INSTANCE;

    // Bound to the PlaceRepo interface; RepositoryProvider supplies a RoomPlaceRepo for it.
    u9.a_2 repoDef = new u9.a_2<>(q,
        Reflection.getOrCreateKotlinClass(PlaceRepo.class), null,
        repo, 1, secondaryTypes);

    String repoKey = oy.g(repoDef.b, null, q);
    w9.e_2 repoFactory = new w9.e_2<>(repoDef);
    $this$module.a(repoKey, repoFactory, false);
    if ($this$module.a) {
      $this$module.b.add(repoFactory);
    }

    return Unit.INSTANCE;
  }
}
