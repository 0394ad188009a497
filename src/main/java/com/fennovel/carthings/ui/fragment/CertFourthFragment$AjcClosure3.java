/*
 * An around-closure handed to LoginAspect for onFirstShow. run unpacks state as {fragment, join
 * point} and calls onFirstShow_aroundBody2; it returns null because that body is void.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

    public class CertFourthFragment$AjcClosure3 extends AroundClosure {
        public CertFourthFragment$AjcClosure3(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            CertFourthFragment.onFirstShow_aroundBody2((CertFourthFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
