/*
 * Concrete binding for item_discount_range that shows the model's data name in a text view and
 * attaches the model's onclick command to the root ConstraintLayout. setDiscountRange sets dirty
 * bit 0x1 and requests a rebind. executeBindings takes and clears the bits under the lock and, if
 * either known bit is set, reads the model once and updates both views. Both views reach this
 * class only through mapBindings and stay private, because the layout exposes no view fields.
 */
package com.fennovel.carthings.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.carline.model.DiscountRangeData;
import com.fennovel.carthings.carline.viewModel.DiscountRangeItemViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ItemDiscountRangeBindingImpl extends ItemDiscountRangeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ItemDiscountRangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 views are mapped: index 0 is the root layout and index 1 is the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemDiscountRangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views are passed up because the base type exposes none; 0 means no observable fields
        // are watched.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, and on its own it passes the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.discountRange is the discountRange id. Other ids return false.
        if (BR.discountRange == variableId) {
            setDiscountRange((DiscountRangeItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDiscountRange(@Nullable DiscountRangeItemViewModel DiscountRange) {
        this.mDiscountRange = DiscountRange;
        // Bit 0x1 records a new model; taking the lock keeps the bit from being lost if
        // executeBindings clears the flags at the same moment.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.discountRange);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Inner changes to the model or its data are not observed, so set the model again or call
        // invalidateAll to refresh the views.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset in one locked step; a setter that runs after this sets a
        // fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            DiscountRangeItemViewModel discountRange = mDiscountRange;
            BindingCommand discountRangeOnclick = null;
            DiscountRangeData discountRangeData = null;
            String discountRangeDataName = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model or null data the name stays null, so the text is cleared and a
            // null command is handed to the root's click adapter.
            if (discountRange != null) {
                discountRangeData = discountRange.data;
                discountRangeOnclick = discountRange.onclick;
            }
            if (discountRangeData != null) {
                discountRangeDataName = discountRangeData.getName();
            }

            ViewAdapter.onClickCommand(this.mboundView0, discountRangeOnclick, false);
            TextViewBindingAdapter.setText(this.mboundView1, discountRangeDataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): discountRange
        flag 1 (0x2L): null
    flag mapping end*/
}
