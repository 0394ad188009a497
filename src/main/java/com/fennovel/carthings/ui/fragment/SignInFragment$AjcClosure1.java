/*
 * An AspectJ AroundClosure that carries a SignInFragment and its JoinPoint, so that LoginAspect's
 * advice can run getSignedDaysBody when it proceeds.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignInFragment$AjcClosure1 extends AroundClosure {

    public SignInFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        {
            SignInFragment.getSignedDaysBody((SignInFragment) state[0], (JoinPoint) state[1]);
        }
        return null;
    }
}
