/*
 * An AspectJ AroundClosure that carries an UpdatePhoneFragment and its JoinPoint, so that
 * LoginAspect's advice can run requestVCodeBody when it proceeds.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpdatePhoneFragment$AjcClosure1 extends AroundClosure {

    public UpdatePhoneFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        {
            UpdatePhoneFragment.requestVCodeBody((UpdatePhoneFragment) state[0], (JoinPoint) state[1]);
        }
        return null;
    }
}
