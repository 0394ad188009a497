/*
 * Closure run by the SingleClick advice to proceed: run ignores its argument, unpacks the fragment
 * and join point given at construction, and calls showDateSelectorBody.
 */
package com.fennovel.carthings.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OilReportFormFragment$AjcClosure1 extends AroundClosure {
    public OilReportFormFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OilReportFormFragment.showDateSelectorBody((OilReportFormFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
