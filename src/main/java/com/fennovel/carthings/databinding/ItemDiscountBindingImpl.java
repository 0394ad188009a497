/*
 * Concrete binding for item_discount that copies a DiscountItemViewModel onto an image, two text
 * views and the click handler of the root ConstraintLayout. Setting the model sets a dirty bit and
 * asks for a rebind. executeBindings later takes and clears the bits under the object lock, reads
 * the model's itemClick and data, and pushes the image URL, content and title into the views. The
 * constructor collects the four tagged views through mapBindings, clears their binding tags and
 * invalidates everything, so the first pass binds even when no model is set.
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

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.ViewAdapter.ViewAdapter;
import com.fennovel.carthings.carline.model.DiscountListData;
import com.fennovel.carthings.carline.viewModel.DiscountItemViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ItemDiscountBindingImpl extends ItemDiscountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views located by id alone, so mapBindings finds every view
        // through its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * 4 is the size of the view array: index 0 is the root, 1 the image, 2 the title and 3 the
     * content, as the casts below show.
     */
    public ItemDiscountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemDiscountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which fits
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The binding tags are cleared once the views are mapped, and setRootTag then marks the
        // root as belonging to this binding.
        this.img.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Makes sure a first bind runs even if no model is ever set.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x2, the rebind-everything bit, which still passes the 0x3
     * mask in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, for example after construction or after a setter call whose
     * pass has not run yet.
     */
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
        // BR.discountItem is the id of discountItem. Any other id returns false so the caller knows
        // nothing was set.
        if (BR.discountItem == variableId) {
            setDiscountItem((DiscountItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDiscountItem(@Nullable DiscountItemViewModel DiscountItem) {
        this.mDiscountItem = DiscountItem;
        synchronized(this) {
            // Bit 0x1 marks the model as replaced. notifyPropertyChanged(BR.discountItem) then
            // tells listeners of this variable.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.discountItem);
        super.requestRebind();
    }

    /**
     * Changes inside the model or its data are not observed; they reach the views only when
     * setDiscountItem or invalidateAll is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step, so a setter that runs during the pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            DiscountItemViewModel discountItem = mDiscountItem;
            BindingCommand discountItemItemClick = null;
            DiscountListData discountItemData = null;
            String discountItemDataImage_url = null;
            String discountItemDataContent = null;
            String discountItemDataTitle = null;
        // Example: right after construction the flags are 0x2, and after setDiscountItem they are
        // 0x3; both give a non-zero result under the 0x3 mask, so all four views are rewritten
        // together.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model or null data leaves every value null, so both texts are set to null,
            // the image adapter gets a null URL along with ic_carline_default, and the root gets a
            // null command.
            if (discountItem != null) {
                discountItemItemClick = discountItem.itemClick;
                discountItemData = discountItem.data;
            }
            if (discountItemData != null) {
                discountItemDataImage_url = discountItemData.getImage_url();
                discountItemDataContent = discountItemData.getContent();
                discountItemDataTitle = discountItemData.getTitle();
            }

            ViewAdapter.setImageUri(this.img, discountItemDataImage_url, R.drawable.ic_carline_default);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, discountItemItemClick, false);
            TextViewBindingAdapter.setText(this.tvContent, discountItemDataContent);
            TextViewBindingAdapter.setText(this.tvTitle, discountItemDataTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): discountItem
        flag 1 (0x2L): null
    flag mapping end*/
}
