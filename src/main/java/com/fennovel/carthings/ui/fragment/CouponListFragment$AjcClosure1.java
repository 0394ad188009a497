/*
 * Holds the arguments of one getCouponList call in an Object array and, on run, passes them to
 * CouponListFragment.getCouponList_aroundBody0, so the request happens only if LoginAspect's
 * advice runs the closure.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CouponListFragment$AjcClosure1 extends AroundClosure {
    public CouponListFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Index order must match the state built in getCouponList: fragment, boxed page, update
        // type, join point. run returns null because the body is void.
        CouponListFragment.getCouponList_aroundBody0((CouponListFragment) state[0], Conversions.intValue(state[1]), (AbsPaginationContract.UpdateType) state[2], (JoinPoint) state[3]);
        return null;
    }
}
