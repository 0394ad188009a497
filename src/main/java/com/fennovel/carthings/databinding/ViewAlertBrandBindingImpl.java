/*
 * Binds the brand popup to a DownPaymentAlertViewModel. The title TextView follows the observable
 * titleText, and the RecyclerView gets a five-column grid plus an adapter built from the view
 * model's brandItemBinding and brandDataList. setAlert, a title change or invalidateAll sets a bit
 * in mDirtyFlags, and executeBindings runs only the steps those bits select. titleText is the only
 * observed value; the two list inputs are plain fields, read again only when the alert is replaced
 * or everything is refreshed.
 */
package com.fennovel.carthings.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fennovel.carthings.BR;

public class ViewAlertBrandBindingImpl extends ViewAlertBrandBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView2;
    // variables
    private long mDirtyFlags = -1L;

    public ViewAlertBrandBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root 0, title 1, brand list 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewAlertBrandBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: 0 is alert.titleText.
        super(bindingComponent, root, 1
            );
        // Each view comes from its mapBindings slot, and its binding tag is cleared so setTag is
        // free afterwards.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.support.v7.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues the first pass, which is also the pass that installs the grid layout manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside 0x7 and 0x6 and is the only bit that reaches the layout-manager
                // step.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the 0x4 left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.alert is the id of alert.
        if (BR.alert == variableId) {
            setAlert((com.fennovel.carthings.carline.viewModel.DownPaymentAlertViewModel) variable);
        }
        else {
            // Ids other than alert come back false, so the caller can tell the variable belongs
            // elsewhere.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlert(@Nullable com.fennovel.carthings.carline.viewModel.DownPaymentAlertViewModel Alert) {
        this.mAlert = Alert;
        synchronized(this) {
            // 0x2 reaches the 0x7 and 0x6 steps, so the title is re-registered and the list
            // adapter rebuilt; the grid is not set again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.alert);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observable this binding registers.
                return onChangeAlertTitleText((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAlertTitleText(android.databinding.ObservableField<String> AlertTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 matches only 0x7, so a title edit rewrites the title and leaves the list
                    // adapter alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets changes made during the pass set bits
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String alertTitleTextGet = null;
        android.databinding.ObservableField<java.lang.String> alertTitleText = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding alertBrandItemBinding = null;
        java.util.List alertBrandDataList = null;
        // Read once into a local, so one pass works with a single alert even if setAlert runs
        // meanwhile.
        com.fennovel.carthings.carline.viewModel.DownPaymentAlertViewModel alert = mAlert;

        if ((dirtyFlags & 0x7L) != 0) {


            // Reassigning brandItemBinding or brandDataList on the view model is not observed, so
            // the change is picked up only after setAlert or invalidateAll.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (alert != null) {
                        // read alert.brandItemBinding
                        alertBrandItemBinding = alert.brandItemBinding;
                        // read alert.brandDataList
                        alertBrandDataList = alert.brandDataList;
                    }
            }

                if (alert != null) {
                    // read alert.titleText
                    alertTitleText = alert.titleText;
                }
                // Moves observer slot 0 to the current titleText, or releases it when that is
                // null, so a replaced alert's title stops triggering rebinds.
                updateRegistration(0, alertTitleText);


                // With no alert or no titleText, the title is set to null text.
                if (alertTitleText != null) {
                    // read alert.titleText.get()
                    alertTitleTextGet = alertTitleText.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, alertTitleTextGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The three nulls ask for no custom adapter, item ids or view-holder factory.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView2, alertBrandItemBinding, alertBrandDataList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full refresh, so a new alert keeps the five-column grid set on the
            // first pass.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.mboundView2, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(5));
        }
    }
    /* flag mapping
        flag 0 (0x1L): alert.titleText
        flag 1 (0x2L): alert
        flag 2 (0x4L): null
    flag mapping end*/
}
