/*
 * Binds a PriceItemViewModel to a layout made of a clickable constraint root and one name text
 * view. setPriceItem sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings takes and clears
 * the flags and, on either bit, reads data.getName() and itemClick and applies them. No
 * observables are watched, so edits inside the model show only after setPriceItem or invalidateAll
 * is called again.
 */
package com.fennovel.carthings.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.carline.viewModel.PriceItemViewModel;

public class ItemPriceRangeBindingImpl extends ItemPriceRangeBinding  {

    // Included layouts

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    // Views included in the layout

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    // Variable Layout Container

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvName;
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll resets it to 0x2.
     */
    private long mDirtyFlags = -1;

    static {

        sIncludes = null;

        sViewsWithIds = null;

    }


    public ItemPriceRangeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: 0 is the constraint root and 1 is tvName.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemPriceRangeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 watched local fields, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; executeBindings treats it exactly like 0x1.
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
        // BR.priceItem is the priceItem variable id. Other ids return false.
        if (BR.priceItem == variableId) {
            setPriceItem((PriceItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPriceItem(@Nullable PriceItemViewModel PriceItem) {
        this.mPriceItem = PriceItem;
        synchronized(this) {
            // 0x1 marks the model replaced; notifyPropertyChanged informs this binding's listeners
            // before the rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.priceItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no fields are watched, so every field change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setPriceItem during the pass sets a new bit and
            // triggers another pass.
            mDirtyFlags = 0;
        }
        com.fennovel.carthings.carline.model.PriceData priceItemData = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand priceItemItemClick = null;
        java.lang.String priceItemDataName = null;
        com.fennovel.carthings.carline.viewModel.PriceItemViewModel priceItem = mPriceItem;

        if ((dirtyFlags & 0x3L) != 0) {



                if (priceItem != null) {
                    // read priceItem.data
                    priceItemData = priceItem.data;
                    // read priceItem.itemClick
                    priceItemItemClick = priceItem.itemClick;
                }


                // A null model or null data leaves the name null, and TextView.setText treats null
                // as empty text.
                if (priceItemData != null) {
                    // read priceItem.data.name
                    priceItemDataName = priceItemData.getName();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The whole root row is the click target, so a tap anywhere on the item runs
            // itemClick.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout, priceItemItemClick, false);
            // Text is set directly on the TextView rather than through TextViewBindingAdapter, so
            // it is written on every pass.
            this.tvName.setText(priceItemDataName);
        }
    }
}
