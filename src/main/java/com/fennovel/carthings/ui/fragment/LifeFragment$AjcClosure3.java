/*
 * Around-closure holding a fragment and its join point; when the permission advice proceeds it,
 * run passes both from state to jump2ReceiptBody and returns null.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LifeFragment$AjcClosure3 extends AroundClosure {
    public LifeFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LifeFragment.jump2ReceiptBody((LifeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
