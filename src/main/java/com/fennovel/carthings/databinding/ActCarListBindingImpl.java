/*
 * Concrete binding for act_car_list that feeds a CarListViewModel to the RecyclerView and toolbar.
 * It observes the model's itemDatas list, so list changes as well as setter calls set bits in
 * mDirtyFlags and request a rebind; executeBindings then applies only the groups those bits cover.
 * Bits: 0x1 list changed, 0x2 toolbar changed, 0x4 new model, 0x8 full invalidation.
 */
package com.fennovel.carthings.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.utils.TitleViewModel;
import com.fennovel.carthings.carline.viewModel.CarListItemViewModel;
import com.fennovel.carthings.carline.viewModel.CarListViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActCarListBindingImpl extends ActCarListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: root at 0, RecyclerView at 1 and the layout_toolbar include at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {2},
            new int[] {R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActCarListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActCarListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the item list and 1 for the toolbar include.
        super(bindingComponent, root, 2
            , (com.fennovel.carthings.databinding.LayoutToolbarBinding) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // First pass: 0x8 sets the layout manager and, through 0xd and 0xc, binds the model's
        // values, null if no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8, which every mask in executeBindings includes.
                mDirtyFlags = 0x8L;
        }
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar change keeps this binding pending even with its own flags clear.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.carList: carList variable id
        if (BR.carList == variableId) {
            setCarList((CarListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCarList(@Nullable CarListViewModel CarList) {
        this.mCarList = CarList;
        synchronized(this) {
            // Bit 0x4 falls in both 0xd and 0xc, so a new model rebinds the list and the title.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.carList);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the observed itemDatas list, slot 1 the toolbar include.
                return onChangeCarListItemDatas((ObservableList<CarListItemViewModel>) object, fieldId);
            case 1 :
                return onChangeInclude((com.fennovel.carthings.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCarListItemDatas(ObservableList<CarListItemViewModel> CarListItemDatas, int fieldId) {
        // Only fieldId 0 counts; other ids return false and set no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInclude(com.fennovel.carthings.databinding.LayoutToolbarBinding Include, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so changes made during the pass set new bits for a
            // later one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarListViewModel carList = mCarList;
        BindingRecyclerViewAdapter carListAdapter = null;
        ObservableList carListItemDatas = null;
        TitleViewModel carListTitleViewModel = null;
        ItemBinding carListItemBind = null;

        // 0xd covers a list change, a new model or full invalidation; e.g. an item added sets 0x1,
        // which passes here but fails 0xc, so the title is left alone.
        if ((dirtyFlags & 0xdL) != 0) {



                if (carList != null) {
                    // read carList.adapter
                    carListAdapter = carList.adapter;
                    // read carList.itemDatas
                    carListItemDatas = carList.itemDatas;
                    // read carList.itemBind
                    carListItemBind = carList.itemBind;
                }
                // Moves the listener to the current list, or drops it when the list is null, so
                // later list changes set 0x1.
                updateRegistration(0, carListItemDatas);
            if ((dirtyFlags & 0xcL) != 0) {

                    if (carList != null) {
                        // read carList.titleViewModel
                        carListTitleViewModel = carList.titleViewModel;
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.include.setTitleViewModel(carListTitleViewModel);
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // Set only on full invalidation; new models and list changes reuse the existing
                // layout manager.
                BindingRecyclerViewAdapters.setLayoutManager(this.mboundView1, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Rebinds with the model's own adapter, item binding and list; all are null when there
            // is no model.
            BindingRecyclerViewAdapters.setAdapter(this.mboundView1, carListItemBind, carListItemDatas, carListAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // Runs every pass so toolbar changes flagged by 0x2 reach the include.
        executeBindingsOn(include);
    }
}
