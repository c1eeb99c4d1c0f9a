package app.persistence;

import b4.mk;

/**
 * A module that defines injection bindings related to GPS Finder persistence.
 */
public final class PersistenceModule {
  /**
   * Built once when the class loads, from ModuleDefinitions, which registers the persistence
   * bindings.
   */
  public static final y9.a_2 persistenceModule = mk.b(false, ModuleDefinitions.INSTANCE, 1);
}
