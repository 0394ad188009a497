package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Classes based on AroundClosure need to return Object on run method, original method call return void
public class GetMyBoundCarsClosure extends AroundClosure {
    /**
     * state must be {fragment, join point}, in that order.
     */
    public GetMyBoundCarsClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InsCarFormFragment.getMyBoundCarsBody((InsCarFormFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
