/*
 * An around-advice closure that, when run, passes its stored fragment and JoinPoint to
 * RegisterHelpFragment.register_aroundBody0 and returns null, because register() returns nothing.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RegisterHelpFragment$AjcClosure1 extends AroundClosure {
    public RegisterHelpFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RegisterHelpFragment.register_aroundBody0((RegisterHelpFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
