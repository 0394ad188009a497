/*
 * Wraps an item click's arguments as an AspectJ around-closure, and when the advice proceeds, run
 * unpacks the fragment, list, clicked view and join point from state and passes them to
 * onItemClickBody.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LifeFragment$AjcClosure1 extends AroundClosure {
    public LifeFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LifeFragment.onItemClickBody((LifeFragment) state[0], (RecyclerView) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
