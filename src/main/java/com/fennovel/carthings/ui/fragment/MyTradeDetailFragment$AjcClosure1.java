/*
 * Carries the fragment and its join point as AspectJ around-closure state so LoginAspect's advice
 * can run getTradeDetail's body.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyTradeDetailFragment$AjcClosure1 extends AroundClosure {
    public MyTradeDetailFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MyTradeDetailFragment.getTradeDetail_aroundBody0((MyTradeDetailFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
