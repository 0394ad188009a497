/*
 * Holds the arguments of AppActivity.jumpRequireLogin in its state array and, when the login
 * aspect proceeds, performs the actual jump through jumpRequireLoginBody.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppActivityJumpClosure extends AroundClosure {
    public AppActivityJumpClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AppActivity.jumpRequireLoginBody((AppActivity) state[0], (Class) state[1], (Bundle) state[2], (JoinPoint) state[3]);
        return null;
    }
}
