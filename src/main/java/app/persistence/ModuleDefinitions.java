/*
 * Koin module body that registers five root-scope singletons, each backed by its provider lambda:
 * RoomDb, PlaceDao, LabelUpserter, LabelJoinDao and PlaceRepo. For each binding it builds a
 * BeanDefinition and derives an index key from the primary type and the root qualifier. It then
 * wraps the definition in a SingleInstanceFactory and saves it into the module. The providers
 * resolve one another through the scope at first use: the PlaceRepo factory pulls the three DAO
 * singletons, and each of those pulls RoomDb.
 */
package app.persistence;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

import com.valvanix.gpsfinder.persistence.room.RoomDb;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import place.room.LabelJoinDao;
import place.room.LabelUpserter;
import place.room.PlaceDao;

/**
 * Module definition for everything related to persistence.
 */
public final class ModuleDefinitions extends Lambda<Unit> implements Function1<Module, Unit> {
  public static final ModuleDefinitions INSTANCE = new ModuleDefinitions();

  public ModuleDefinitions() {
    super(1);
  }

  @Override
  public Unit invoke(Module $this$module) {
    Intrinsics.checkNotNullParameter($this$module, "$this$module");

    // Every binding shares this root qualifier, a null name and the empty secondary-type list, so
    // each one is found only by its primary type.
    Qualifier q = ScopeRegistry.Companion.getRootScopeQualifier();
    List secondaryTypes = CollectionsKt.emptyList();
    DatabaseProvider definition = DatabaseProvider.INSTANCE;

    BeanDefinition beanDefinition = new BeanDefinition<>(q,
        Reflection.getOrCreateKotlinClass(RoomDb.class), null,
        definition, Kind.Singleton, secondaryTypes);

    String beanKey = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(),
        null,
        q);
    SingleInstanceFactory beanFactory = new SingleInstanceFactory<>(beanDefinition);
    // The false flag turns off overriding, so a second registration under the same key may not
    // replace this factory.
    $this$module.saveMapping(beanKey, beanFactory, false);
    // PersistenceModule builds this module with createdAtStart set to false, so in that use no
    // factory goes on the eager list and RoomDb is built on its first lookup.
    if ($this$module.getCreatedAtStart()) {
      $this$module.getEagerInstances().add(beanFactory);
    }

    PlaceDaoProvider activity = PlaceDaoProvider.INSTANCE;
    BeanDefinition e = new BeanDefinition<>(q,
        Reflection.getOrCreateKotlinClass(PlaceDao.class), null,
        activity, Kind.Singleton, secondaryTypes);

    String eKey = BeanDefinitionKt.indexKey(e.getPrimaryType(), null, q);
    SingleInstanceFactory eFactory = new SingleInstanceFactory<>(e);
    $this$module.saveMapping(eKey, eFactory, false);
    if ($this$module.getCreatedAtStart()) {
      $this$module.getEagerInstances().add(eFactory);
    }

    // The LabelUpserter binding is served by RouteDaoProvider, which returns the database's
    // labelDao.
    RouteDaoProvider upserter = RouteDaoProvider.INSTANCE;

    BeanDefinition upserterDef = new BeanDefinition<>(q,
        Reflection.getOrCreateKotlinClass(LabelUpserter.class), null,
        upserter, Kind.Singleton, secondaryTypes);

    String upserterKey = BeanDefinitionKt.indexKey(upserterDef.getPrimaryType(), null, q);
    SingleInstanceFactory upserterFactory = new SingleInstanceFactory<>(upserterDef);
    $this$module.saveMapping(upserterKey, upserterFactory, false);
    if ($this$module.getCreatedAtStart()) {
      $this$module.getEagerInstances().add(upserterFactory);
    }

    VisitDaoProvider visits = VisitDaoProvider.INSTANCE;

    // LabelJoinDao is served by VisitDaoProvider through placeLabelJoinDao.
    BeanDefinition visitsDef = new BeanDefinition<>(q,
        Reflection.getOrCreateKotlinClass(LabelJoinDao.class), null,
        visits, Kind.Singleton, secondaryTypes);

    String visitsKey = BeanDefinitionKt.indexKey(visitsDef.getPrimaryType(), null, q);
    SingleInstanceFactory visitsFactory = new SingleInstanceFactory<>(visitsDef);
    $this$module.saveMapping(visitsKey, visitsFactory, false);
    if ($this$module.getCreatedAtStart()) {
      $this$module.getEagerInstances().add(visitsFactory);
    }

    RepositoryProvider repo = RepositoryProvider.INSTANCE;

    // PlaceRepo is bound to the RoomPlaceRepo that RepositoryProvider builds, so this binding
    // exposes it only as PlaceRepo.
    BeanDefinition repoDef = new BeanDefinition<>(q,
        Reflection.getOrCreateKotlinClass(PlaceRepo.class), null,
        repo, Kind.Singleton, secondaryTypes);

    String repoKey = BeanDefinitionKt.indexKey(repoDef.getPrimaryType(), null, q);
    SingleInstanceFactory repoFactory = new SingleInstanceFactory<>(repoDef);
    $this$module.saveMapping(repoKey, repoFactory, false);
    if ($this$module.getCreatedAtStart()) {
      $this$module.getEagerInstances().add(repoFactory);
    }

    return Unit.INSTANCE;
  }
}
