/*
 * AspectJ around-closure that holds the fragment, page, update type and join point. Its run
 * unpacks them in that order, calls getHisTracks_aroundBody0 and returns null because the method
 * is void.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DrivingTrackHisListFragment$AjcClosure1 extends AroundClosure {
    public DrivingTrackHisListFragment$AjcClosure1(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
        Object[] state = this.state;
        DrivingTrackHisListFragment.getHisTracks_aroundBody0((DrivingTrackHisListFragment) state[0], Conversions.intValue(state[1]), (AbsPaginationContract.UpdateType) state[2], (JoinPoint) state[3]);
        return null;
    }
}
