/*
 * Closure that the login advice runs to proceed with the call. run ignores its arguments and
 * passes the captured fragment and join point to onFirstShowBody.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnFirstShowClosure extends AroundClosure {public OnFirstShowClosure(Object[] args) {
         super(args);
        }

        @Override
        public Object run(Object[] args) {
         Object[] state = this.state;
         ProtectionAntiTheftFragment.onFirstShowBody((ProtectionAntiTheftFragment) state[0], (JoinPoint) state[1] );
         return null;
      }
 }
