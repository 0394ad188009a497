/*
 * Keeps the arguments of AppMvpActivity.jumpRequireLogin and, when the login aspect lets the call
 * proceed, runs the jump via jumpRequireLoginBody.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppMvpActivityJumpClosure extends AroundClosure {
    public AppMvpActivityJumpClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AppMvpActivity.jumpRequireLoginBody((AppMvpActivity) state[0], (Class) state[1], (Bundle) state[2], (JoinPoint) state[3]);
        return null;
    }
}
