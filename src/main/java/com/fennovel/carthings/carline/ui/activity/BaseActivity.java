/*
 * Gives web-detail screens a fixed layout in place of a fragment. onCreate inflates the subclass's
 * getViewID layout into the inherited fragment container, then calls initDta, so subclasses can
 * find that layout's views from there.
 */
package com.fennovel.carthings.carline.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.fennovel.carthings.ui.activity.AppActivity;

abstract public class BaseActivity extends AppActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is emptied first, so it holds only this layout, sized to fill it.
        ViewGroup group = getFragmentContainer();
        View view = View.inflate(this, getViewID(), null);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        group.removeAllViews();
        group.addView(view, param);
        initDta();

    }

    /**
     * Supplies no fragment, so the screen's content comes from getViewID instead.
     */
    @Override
    protected Fragment onCreateFragment() {
        return null;
    }


    /**
     * The layout resource put into the container, read once in each onCreate.
     */
    protected abstract int getViewID();

    /**
     * Runs after the layout is added, so findViewById reaches its views.
     */
    protected abstract void initDta();



}
