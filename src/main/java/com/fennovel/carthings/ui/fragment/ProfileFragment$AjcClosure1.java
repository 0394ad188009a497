/*
 * Closure handed to the single-click advice. When run, it ignores its arguments and calls
 * showImgPickerDialogBody with the fragment and join point captured in state.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProfileFragment$AjcClosure1 extends AroundClosure {public ProfileFragment$AjcClosure1(Object[] args) {
         super(args);
        }

        @Override
        public Object run(Object[] args) {
         Object[] state = this.state;
         ProfileFragment.showImgPickerDialogBody((ProfileFragment) state[0], (JoinPoint) state[1] );
         return null;
      }
 }
