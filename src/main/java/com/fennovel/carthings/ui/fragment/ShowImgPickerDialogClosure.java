/*
 * Lets SingleClickAspect's advice go on into the actual picker code: the state array holds the
 * fragment and the join point, which run passes to runShowImgPickerDialog.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowImgPickerDialogClosure extends AroundClosure {
    public ShowImgPickerDialogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InsPolicyFormFragment.runShowImgPickerDialog(
                (InsPolicyFormFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
