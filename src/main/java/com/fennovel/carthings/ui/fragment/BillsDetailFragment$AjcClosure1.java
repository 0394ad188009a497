/*
 * Wraps a fragment and its join point so the login aspect's around advice can later run the
 * fragment's original onFirstShow body.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BillsDetailFragment$AjcClosure1 extends AroundClosure {
  public BillsDetailFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    BillsDetailFragment.onFirstShow_aroundBody0((BillsDetailFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
