/*
 * Holds the fragment and its join point in an AspectJ AroundClosure, so the login advice can run
 * the withdraw body when it proceeds.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/* Closure that runs the withdraw body for the login advice */
public class MyIncomeMainFragment$AjcClosure1 extends  AroundClosure {
    public MyIncomeMainFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] ignore) {
        Object[] state = this.state;
        // state[0] must be the fragment and state[1] the JoinPoint, the order withdraw() builds;
        // the run argument is unused and null returns for the void body.
        MyIncomeMainFragment.withdrawBody((MyIncomeMainFragment) state[0],(JoinPoint) state[1]);
        return null;
    }
}
