/*
 * Concrete binding for an item_brand row. It maps three views (root ConstraintLayout, ImageView,
 * TextView) and fills them from the BrandItemViewModel's logo, name and click command. Nothing is
 * observed: the local field count is 0 and onFieldChange always returns false. So only
 * setBrandItem (bit 0) or invalidateAll (bit 1) schedules a pass. executeBindings copies and
 * clears the bits and updates all three views together.
 */
package com.fennovel.carthings.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;

public class ItemBrandBindingImpl extends ItemBrandBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no views found by id alone; all three slots come from tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    private long mDirtyFlags = -1L;

    public ItemBrandBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBrandBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable slots exist for updateRegistration.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.img.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is inside the 0x3 mask, so a full invalidate rebinds all three
                // views.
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
        // BR.brandItem matches notifyPropertyChanged in setBrandItem, and other ids return false.
        if (BR.brandItem == variableId) {
            setBrandItem((com.fennovel.carthings.carline.viewModel.BrandItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the same object again still sets bit 0 and rebinds.
     */
    public void setBrandItem(@Nullable com.fennovel.carthings.carline.viewModel.BrandItemViewModel BrandItem) {
        this.mBrandItem = BrandItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.brandItem);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand brandItemItemClick = null;
        java.lang.String dataLogo = null;
        com.fennovel.carthings.carline.viewModel.BrandItemViewModel brandItem = mBrandItem;
        com.fennovel.carthings.carline.model.BrandListData data = null;
        java.lang.String dataName = null;

        // 0x3 covers both a new item (bit 0) and a full invalidate (bit 1); the two cases do the
        // same work.
        if ((dirtyFlags & 0x3L) != 0) {



                if (brandItem != null) {
                    // read brandItem.itemClick
                    brandItemItemClick = brandItem.itemClick;
                    // read brandItem.data
                    data = brandItem.data;
                }


                // data is null when the item or its data is null, and then the logo and name
                // passed on are null.
                if (data != null) {
                    // read data.logo
                    dataLogo = data.getLogo();
                    // read data.name
                    dataName = data.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The drawable id is passed to setImageUri along with the logo string.
            com.fennovel.carthings.carline.ViewAdapter.ViewAdapter.setImageUri(this.img, dataLogo, R.drawable.ic_carline_default);
            // The whole row is given the item's click command, not only the image.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, brandItemItemClick, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataName);
        }
    }

    /**
     * No observed fields, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): brandItem
        flag 1 (0x2L): null
    flag mapping end*/
}
