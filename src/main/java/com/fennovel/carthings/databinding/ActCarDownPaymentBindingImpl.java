/*
 * Concrete binding for act_car_down_payment that pushes a DownPaymentViewModel into the toolbar
 * include, the RecyclerView and the brand TextView. Setters and change callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings later snapshots and clears them and applies
 * just the groups they cover. Bit 0x1 marks a toolbar change, 0x2 a new model and 0x4 a full
 * invalidation, so a new model rebinds the list and click command while the layout manager is set
 * only on full invalidation.
 */
package com.fennovel.carthings.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.utils.TitleViewModel;
import com.fennovel.carthings.carline.viewModel.DownPaymentViewModel;

import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActCarDownPaymentBindingImpl extends ActCarDownPaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in all; the layout_toolbar include inside the root view at index 0 is
        // placed in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {3},
            new int[] {R.layout.layout_toolbar});
        // Views located by id rather than by binding tag land in slots 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_discount, 4);
        sViewsWithIds.put(R.id.line1, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView2;
    /**
     * Starts as all ones, but the constructor's invalidateAll call narrows it to 0x4 before any
     * binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActCarDownPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActCarDownPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves one observable slot, used by the toolbar include as local field 0.
        super(bindingComponent, root, 1
            , (LayoutToolbarBinding) bindings[3]
            , (View) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvBrand.setTag(null);
        setRootTag(root);
        // Forces a first pass: bit 0x4 makes executeBindings apply whatever model is set by then
        // and install the layout manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so earlier bits are replaced; 0x4 alone still satisfies both
                // the 0x6 and the 0x4 checks in executeBindings.
                mDirtyFlags = 0x4L;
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
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.downPaymentCar: downPaymentCar variable id
        if (BR.downPaymentCar == variableId) {
            setDownPaymentCar((DownPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDownPaymentCar(@Nullable DownPaymentViewModel DownPaymentCar) {
        this.mDownPaymentCar = DownPaymentCar;
        synchronized(this) {
            // Sets 0x2, which the 0x6 checks pick up; the 0x4 layout-manager step is not repeated.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.downPaymentCar);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.fennovel.carthings.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.fennovel.carthings.databinding.LayoutToolbarBinding Include, int fieldId) {
        // Only fieldId 0 marks bit 0x1; other property ids return false and leave the flags as
        // they were.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change arriving mid-pass sets fresh bits that
        // are kept for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TitleViewModel downPaymentCarTitleViewModel = null;
        List downPaymentCarDataList = null;
        DownPaymentViewModel downPaymentCar = mDownPaymentCar;
        BindingCommand downPaymentCarBrandDialogOnclick = null;
        ItemBinding downPaymentCarItemBinding = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null model the four locals stay null and the views below are bound to
                // nulls.
                if (downPaymentCar != null) {
                    // read downPaymentCar.titleViewModel
                    downPaymentCarTitleViewModel = downPaymentCar.titleViewModel;
                    // read downPaymentCar.brandDialogOnclick
                    downPaymentCarBrandDialogOnclick = downPaymentCar.brandDialogOnclick;
                    // read downPaymentCar.itemBinding
                    downPaymentCarItemBinding = downPaymentCar.itemBinding;
                    // read downPaymentCar.dataList
                    downPaymentCarDataList = downPaymentCar.dataList;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.include.setTitleViewModel(downPaymentCarTitleViewModel);
            BindingRecyclerViewAdapters.setAdapter(this.mboundView2, downPaymentCarItemBinding, downPaymentCarDataList, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
            ViewAdapter.onClickCommand(this.tvBrand, downPaymentCarBrandDialogOnclick, false);
        }
        // Reached only after invalidateAll, e.g. flags 0x4 pass here but 0x2 alone does not, so
        // setting a new model keeps the existing layout manager.
        if ((dirtyFlags & 0x4L) != 0) {

                BindingRecyclerViewAdapters.setLayoutManager(this.mboundView2, LayoutManagers.linear());
        }
        // Runs whatever the flags, so a toolbar change marked only by 0x1 is applied through the
        // include's own executeBindings.
        executeBindingsOn(include);
    }
}
