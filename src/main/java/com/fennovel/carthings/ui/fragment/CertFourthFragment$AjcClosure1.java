/*
 * An around-closure handed to LoginAspect for fourthCert. run unpacks state as {fragment, join
 * point} and calls fourthCert_aroundBody0; it returns null because that body returns void.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

    public class CertFourthFragment$AjcClosure1 extends AroundClosure {
        public CertFourthFragment$AjcClosure1(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;

            CertFourthFragment.fourthCert_aroundBody0((CertFourthFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
