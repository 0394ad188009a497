/*
 * Carries the fragment and join point captured by requestVCode; run unpacks state[0] and state[1]
 * and calls requestVCodeBody with them, always returning null.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlipayAccountSetupFragment$AjcClosure1 extends AroundClosure {
    public AlipayAccountSetupFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AlipayAccountSetupFragment.requestVCodeBody((AlipayAccountSetupFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
