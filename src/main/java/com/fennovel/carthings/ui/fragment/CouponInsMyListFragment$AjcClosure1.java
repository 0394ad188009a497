/*
 * Holds the arguments of one getMyInsCouponList call in an Object array and, when run, passes them
 * to CouponInsMyListFragment.getMyInsCouponList_aroundBody0, so LoginAspect's advice controls
 * whether the request is made.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CouponInsMyListFragment$AjcClosure1 extends AroundClosure {
    public CouponInsMyListFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The array order must match the state built in getMyInsCouponList: fragment, boxed page,
        // update type, join point.
        CouponInsMyListFragment.getMyInsCouponList_aroundBody0((CouponInsMyListFragment) state[0], Conversions.intValue(state[1]), (AbsPaginationContract.UpdateType) state[2], (JoinPoint) state[3]);
        return null;
    }
}
