package app.persistence;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

/**
 * A module that defines injection bindings related to GPS Finder persistence.
 */
public final class PersistenceModule {
  /**
   * Built once when the class loads, from ModuleDefinitions, which registers the persistence
   * bindings.
   */
  public static final Module persistenceModule = ModuleKt.module(false, ModuleDefinitions.INSTANCE);
}
