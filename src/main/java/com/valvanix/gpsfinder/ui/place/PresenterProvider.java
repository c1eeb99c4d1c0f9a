/*
 * A deferred lookup of the EditPlacePresenter: b() hands the presenter class through p.a, a null
 * second argument and the parameters kept from construction to the stored scope's b method.
 */
package com.valvanix.gpsfinder.ui.place;

import editplace.EditPlacePresenter;

import y8.a_2;

import z8.i_2;
import z8.p;

public final class PresenterProvider extends i_2 implements a_2 {

  public final ca.a_2 $this_inject;

  public final a_2 parameters;

  public PresenterProvider(ca.a_2 scope, aa.a_2 qualifier, a_2 parameters) {

    super(0);
    this.$this_inject = scope;
    this.parameters = parameters;
  }

  @Override
  public final Object b() {

    ca.a_2 scope = $this_inject;
    a_2 definitionParameters = parameters;
    return scope.b(p.a(EditPlacePresenter.class), null, definitionParameters);
  }
}
