package com.fennovel.carthings.ui.fragment;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the deferred login-guarded jump of AppFragment. run ignores its args and uses the
 * fragment, intent and join point held in state.
 */
public class AppFragmentJumpClosure extends AroundClosure {
    public AppFragmentJumpClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AppFragment.jumpRequireLoginBody((AppFragment) state[0], (Intent) state[1], (JoinPoint) state[2]);
        return null;
    }
}
