/*
 * Carries the fragment and join point captured by updateApp; run unpacks them from state, in that
 * order, and calls updateAppBody, returning null.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AboutFragment$AjcClosure3 extends AroundClosure {
    public AboutFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AboutFragment.updateAppBody((AboutFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
