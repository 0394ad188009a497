/*
 * Holds one delCarIns call's fragment, car and join point, so LoginAspect's advice can later run
 * the static delete body.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.data.modle.Common;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InsCarListFragment$AjcClosure3 extends AroundClosure {
  public InsCarListFragment$AjcClosure3(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Slot order (fragment, car, join point) must match the array built in delCarIns.
    InsCarListFragment.delCarIns_aroundBody2((InsCarListFragment) state[0], (Common.Car) state[1],
      (JoinPoint) state[2]);
    return null;
  }
}
