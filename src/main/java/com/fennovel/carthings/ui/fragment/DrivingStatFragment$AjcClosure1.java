/*
 * Holds the arguments of one stat request so the login advice can run the request body later. run
 * unpacks the fragment, date, first-load flag and join point from the saved state array, in that
 * order, and returns null.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DrivingStatFragment$AjcClosure1 extends AroundClosure {
    public DrivingStatFragment$AjcClosure1(Object[] args) { super(args); }
    public Object run(Object[] args) {
        Object[] state = this.state;
        DrivingStatFragment.getDrivingStat_aroundBody0((DrivingStatFragment) state[0], Conversions.longValue(state[1]), Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
