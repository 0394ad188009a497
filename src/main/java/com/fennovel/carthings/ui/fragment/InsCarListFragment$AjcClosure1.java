/*
 * Holds the arguments of one getInsCarList call so that LoginAspect's around advice can resume it.
 * run passes the saved fragment, page, update type and join point to the fragment's static body.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InsCarListFragment$AjcClosure1 extends AroundClosure {
  public InsCarListFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // run ignores its own args and reads the state array given to the constructor, whose slot
    // order must match the array built in getInsCarList.
    Object[] state = this.state;
    InsCarListFragment.getInsCarList_aroundBody0((InsCarListFragment) state[0], Conversions.intValue(state[1]),
      (AbsPaginationContract.UpdateType)state[2], (JoinPoint) state[3]);
    return null;
  }
}
