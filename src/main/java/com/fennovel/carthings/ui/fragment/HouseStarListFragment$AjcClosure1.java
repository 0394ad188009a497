/*
 * Around-advice closure for loading the star list. run ignores its params and unpacks the
 * fragment, the boxed page number, the update type and the join point from its state array. It
 * then calls HouseStarListFragment.getMsgListBody with them and returns null.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HouseStarListFragment$AjcClosure1 extends AroundClosure {

    public HouseStarListFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] params) {
        Object[] state = this.state;
        HouseStarListFragment.getMsgListBody((HouseStarListFragment) state[0], Conversions.intValue(state[1]), (AbsPaginationContract.UpdateType) state[2], (JoinPoint) state[3]);
        return null;
    }
}
