/*
 * Wraps the body of UpdatePwdFragment.requestVCode so that LoginAspect's around advice can run it:
 * run reads the fragment and join point from state and calls requestVCode_aroundBody0.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpdatePwdFragment$AjcClosure1 extends AroundClosure {
	public UpdatePwdFragment$AjcClosure1(Object[] args) {
		super(args);
	}
	public Object run(Object[] args) {
		Object[] state = this.state;
		UpdatePwdFragment.requestVCode_aroundBody0((UpdatePwdFragment) state[0], (JoinPoint) state[1]);
		return null;
	}
}
