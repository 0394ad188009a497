/*
 * Adapts AspectJ's around-advice protocol to OrderListFragment: run unpacks the state array, which
 * getMsgList builds as fragment, boxed page, update type and join point in that order, and calls
 * getMsgListBody.
 */
package com.fennovel.carthings.carline.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GetMsgListClosure extends AroundClosure {
    public GetMsgListClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OrderListFragment.getMsgListBody((OrderListFragment) state[0], Conversions
                .intValue(state[1]), (AbsPaginationContract.UpdateType) state[2],
                (JoinPoint) state[3]);
        return null;
    }
}
