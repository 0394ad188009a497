/*
 * Carries the fragment and its join point as closure state for LoginAspect; when the advice
 * proceeds, run passes both to doExtractCash and returns null.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExtractCashClosure extends AroundClosure {
    
    public ExtractCashClosure(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ExtractCashFragment.doExtractCash((ExtractCashFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
