/*
 * Around-advice closure for the scan action. run ignores its params, takes the fragment and join
 * point from its state array, calls HwBindingFragment.scanHwBody and returns null.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HwBindingFragment$AjcClosure1 extends AroundClosure {

    public HwBindingFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] params) {
        Object[] state = this.state;
        HwBindingFragment.scanHwBody((HwBindingFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
