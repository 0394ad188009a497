/*
 * Carries the fragment and join point captured by jump2Intro; run unpacks them from state and
 * calls jump2IntroBody, always returning null.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AboutFragment$AjcClosure1 extends AroundClosure {
    public AboutFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AboutFragment.jump2IntroBody((AboutFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
