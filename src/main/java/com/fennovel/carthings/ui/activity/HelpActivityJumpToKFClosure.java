/*
 * Carries the activity, bundle and join point that jumpToKF packed. When LoginAspect proceeds, run
 * ignores its arguments, calls HelpActivity.jumpToKFBody with that saved state and returns null,
 * since the target returns nothing.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HelpActivityJumpToKFClosure extends AroundClosure {

    public HelpActivityJumpToKFClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        HelpActivity.jumpToKFBody((HelpActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);

        return null;
    }
}
