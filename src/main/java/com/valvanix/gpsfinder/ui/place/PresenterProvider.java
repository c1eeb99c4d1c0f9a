package com.valvanix.gpsfinder.ui.place;

import editplace.EditPlacePresenter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Resolves EditPlacePresenter from the given scope and forwards the parameters. The qualifier is
 * not kept, so the lookup always passes null for it.
 */
public final class PresenterProvider extends Lambda implements Function0 {

  public final Scope $this_inject;

  public final Function0 parameters;

  public PresenterProvider(Scope scope, Qualifier qualifier, Function0 parameters) {

    super(0);
    this.$this_inject = scope;
    this.parameters = parameters;
  }

  @Override
  public final Object invoke() {

    Scope scope = $this_inject;
    Function0 definitionParameters = parameters;
    return scope.get(Reflection.getOrCreateKotlinClass(EditPlacePresenter.class), null, definitionParameters);
  }
}
