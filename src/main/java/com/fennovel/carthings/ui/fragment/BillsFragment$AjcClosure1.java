/*
 * Holds the arguments of one getBills call (the fragment, the boxed page number, the update type
 * and the join point) so the login aspect can run the original body later. The run method unboxes
 * the page again with Conversions.intValue.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BillsFragment$AjcClosure1 extends AroundClosure {
  public BillsFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    BillsFragment.getBills_aroundBody0((BillsFragment) state[0], Conversions.intValue(state[1]), (AbsPaginationContract.UpdateType) state[2], (JoinPoint) state[3]);
    return null;
  }
}
