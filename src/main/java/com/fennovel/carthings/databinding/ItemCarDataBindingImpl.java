/*
 * Fills the item_car_data views from a CarListItemViewModel. setCarListItem stores the model and
 * raises a dirty bit, requestRebind schedules executeBindings, and executeBindings takes and
 * clears the bits under the object lock before pushing the model's strings and click command into
 * the views. The constructor maps the seven tagged views, clears their tags and calls
 * invalidateAll, so a first pass runs even if no model is ever set. After construction, every read
 * or write of mDirtyFlags holds the lock on this binding.
 */
package com.fennovel.carthings.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;

public class ItemCarDataBindingImpl extends ItemCarDataBinding  {

    /**
     * Both are null, so mapBindings handles no included layouts and no id-only views, only the
     * tagged ones.
     */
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
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;

    public ItemCarDataBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns seven views indexed by their binding tag number: 0 is the ScrollView
        // root, 1 the ConstraintLayout that takes the click, and 2 to 6 the image and text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCarDataBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which matches onFieldChange returning
        // false. The arguments follow the parent constructor's order, not the array order:
        // tvCarDeposit is bindings[5] and tvCarName is bindings[3].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // The tags were there only so mapBindings could find these views; they are cleared once
        // the array has been read.
        this.ivCarLogo.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvCarDeposit.setTag(null);
        this.tvCarName.setTag(null);
        this.tvCarName1.setTag(null);
        this.tvDiscountPrice.setTag(null);
        // Links root to this binding so that a later bind on the same view returns this instance
        // instead of mapping again.
        setRootTag(root);
        // Runs last, after every view field is assigned; it replaces the all-ones initial flag
        // value with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: executeBindings tests the mask 0x3, so 0x2 alone
                // forces the full pass whether or not 0x1 was pending.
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
        // BR.carListItem must match the id passed to notifyPropertyChanged in setCarListItem.
        // Other ids return false. A non-null value of another type throws ClassCastException at
        // the cast.
        if (BR.carListItem == variableId) {
            setCarListItem((com.fennovel.carthings.carline.viewModel.CarListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted; the next pass then clears the click command and sets the logo and name
     * strings to null.
     */
    public void setCarListItem(@Nullable com.fennovel.carthings.carline.viewModel.CarListItemViewModel CarListItem) {
        this.mCarListItem = CarListItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.carListItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no watched fields, a change inside the model never triggers a rebind; only
        // setCarListItem or invalidateAll does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset together under the lock, so a setCarListItem that runs
        // during this pass leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.fennovel.carthings.carline.viewModel.CarListItemViewModel carListItem
        com.fennovel.carthings.carline.viewModel.CarListItemViewModel carListItem = mCarListItem;
        // field com.fennovel.carthings.carline.viewModel.CarListItemViewModel.onclick
        me.goldze.mvvmhabit.binding.command.BindingCommand carListItemOnClickCommand = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData data
        com.fennovel.carthings.carline.model.CarDetailInfoData carListItemData = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData.price
        java.lang.String carListItemDataPrice = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData.brand_name
        java.lang.String carListItemDataBrandName = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData.discount_money
        java.lang.String carListItemDataDiscountMoney = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData.car_name
        java.lang.String carListItemDataCarName = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData.logo
        java.lang.String carListItemDataLogo = null;

        // Either flag matches 0x3, so a model change and a full invalidation take the same path;
        // with no bit set, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                if (carListItem != null) {
                    // read carListItem.onclick
                    carListItemOnClickCommand = carListItem.onclick;
                    // read carListItem.data
                    carListItemData = carListItem.data;
                }


                // If the model or its data is null, the strings stay null, and Java's string
                // concatenation then writes the text null after the prefix; for example,
                // tvCarDeposit shows the price_discount text followed by null.
                if (carListItemData != null) {
                    // read carListItem.data.price
                    carListItemDataPrice = carListItemData.getPrice();
                    // read carListItem.data.brand_name
                    carListItemDataBrandName = carListItemData.getBrand_name();
                    // read carListItem.data.discount_money
                    carListItemDataDiscountMoney = carListItemData.getDiscount_money();
                    // read carListItem.data.car_name
                    carListItemDataCarName = carListItemData.getCar_name();
                    // read carListItem.data.logo
                    carListItemDataLogo = carListItemData.getLogo();
                }


                // read (price_discount)+(carListItem.data.price)
                carListItemDataPrice = (tvCarDeposit.getResources().getString(R.string.price_discount)) + (carListItemDataPrice);
                // read (price_direct)+(carListItem.data.discount_money)
                carListItemDataDiscountMoney = (tvDiscountPrice.getResources().getString(R.string.price_direct)) + (carListItemDataDiscountMoney);
        }
        // This uses the same mask as the block above, so the values are always computed and
        // applied in the same pass, and each view is written even when its value is null.
        if ((dirtyFlags & 0x3L) != 0) {

            com.fennovel.carthings.carline.ViewAdapter.ViewAdapter.setImageUri(this.ivCarLogo, carListItemDataLogo, R.drawable.ic_carline_default);
            // The click command is bound to the inner ConstraintLayout, not the ScrollView root.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, carListItemOnClickCommand, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarDeposit, carListItemDataPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarName, carListItemDataBrandName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarName1, carListItemDataCarName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscountPrice, carListItemDataDiscountMoney);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): carListItem
        flag 1 (0x2L): null
    flag mapping end*/
}
