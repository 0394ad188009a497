/*
 * An around-closure handed to RequestPermsAspect for takePhoto. run unpacks state as {fragment,
 * join point} and calls takePhoto_aroundBody0, returning null because the body is void.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

    public class CertIcV2Fragment$AjcClosure1 extends AroundClosure {
        public CertIcV2Fragment$AjcClosure1(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;

            CertIcV2Fragment.takePhoto_aroundBody0((CertIcV2Fragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
