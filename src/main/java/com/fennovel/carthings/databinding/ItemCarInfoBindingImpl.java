/*
 * Pushes an ItemCarViewModel into the item_car_info views. setCarItem stores the model, raises bit
 * 0x1 and requests a rebind; executeBindings later snapshots and clears the bits under the object
 * lock and writes the logo, the three price and name texts and the row click. The constructor maps
 * seven tagged views, clears their tags and calls invalidateAll, so a first pass always runs. The
 * click command is read from the model's onClick field.
 */
package com.fennovel.carthings.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;

public class ItemCarInfoBindingImpl extends ItemCarInfoBinding  {

    /**
     * With both null, mapBindings sees no included layouts and no id-only views.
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

    public ItemCarInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Returns seven views ordered by tag number; the ScrollView root is 0 and the clickable
        // ConstraintLayout is 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCarInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 means nothing is observed. The views are passed in constructor order, so
        // tvDiscountPrice comes from bindings[6] and tvCarDeposit from bindings[5].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // The tags existed only for mapBindings, so they are cleared now that the views are held
        // in fields.
        this.ivCarLogo.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvCarDeposit.setTag(null);
        this.tvCarName.setTag(null);
        this.tvCarName1.setTag(null);
        this.tvDiscountPrice.setTag(null);
        // Associates root with this binding, so that binding the same view again reuses this
        // object.
        setRootTag(root);
        // Called last, so every view field is set before any pass can run; it also turns the
        // all-ones initial flags into 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any bit inside the 0x3 mask forces the full rebind, so 0x2 alone covers
                // everything.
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
        // BR.carItem must match the id passed to notifyPropertyChanged in setCarItem. Other ids
        // return false. A non-null value of another type throws ClassCastException at the cast.
        if (BR.carItem == variableId) {
            setCarItem((com.fennovel.carthings.carline.viewModel.ItemCarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null clears the click and the name texts on the next pass; the price texts become their
     * prefix followed by the text null.
     */
    public void setCarItem(@Nullable com.fennovel.carthings.carline.viewModel.ItemCarViewModel CarItem) {
        this.mCarItem = CarItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.carItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Because nothing inside the model is observed, edits to carItem.data appear only after
        // setCarItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read-and-reset under one lock, so a bit set during this pass waits for the next pass
        // instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.fennovel.carthings.carline.viewModel.ItemCarViewModel carItem
        com.fennovel.carthings.carline.viewModel.ItemCarViewModel carItem = mCarItem;
        // field com.fennovel.carthings.carline.viewModel.ItemCarViewModel.onClick
        me.goldze.mvvmhabit.binding.command.BindingCommand carItemOnClickCommand = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData data
        com.fennovel.carthings.carline.model.CarDetailInfoData carItemData = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData.price
        java.lang.String carItemDataPrice = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData.discount_money
        java.lang.String carItemDataDiscountMoney = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData.brand_name
        java.lang.String carItemDataBrandName = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData.logo
        java.lang.String carItemDataLogo = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData.car_name
        java.lang.String carItemDataCarName = null;

        // Either flag leads here; with both clear, the method neither reads the model nor writes a
        // view.
        if ((dirtyFlags & 0x3L) != 0) {



                if (carItem != null) {
                    // read carItem.onClick
                    carItemOnClickCommand = carItem.onClick;
                    // read carItem.data
                    carItemData = carItem.data;
                }


                // If the data is null, the five strings stay null; the price_discount and
                // price_direct concatenations then append the text null, as Java does for a null
                // String.
                if (carItemData != null) {
                    // read carItem.data.price
                    carItemDataPrice = carItemData.getPrice();
                    // read carItem.data.discount_money
                    carItemDataDiscountMoney = carItemData.getDiscount_money();
                    // read carItem.data.brand_name
                    carItemDataBrandName = carItemData.getBrand_name();
                    // read carItem.data.logo
                    carItemDataLogo = carItemData.getLogo();
                    // read carItem.data.car_name
                    carItemDataCarName = carItemData.getCar_name();
                }


                // read (price_discount)+(carItem.data.price)
                carItemDataPrice = (tvCarDeposit.getResources().getString(R.string.price_discount)) + (carItemDataPrice);
                // read (price_direct)+(carItem.data.discount_money)
                carItemDataDiscountMoney = (tvDiscountPrice.getResources().getString(R.string.price_direct)) + (carItemDataDiscountMoney);
        }
        // Because this test matches the one above, the views always receive the values computed in
        // the same pass, including nulls.
        if ((dirtyFlags & 0x3L) != 0) {

            com.fennovel.carthings.carline.ViewAdapter.ViewAdapter.setImageUri(this.ivCarLogo, carItemDataLogo, R.drawable.ic_carline_default);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, carItemOnClickCommand, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarDeposit, carItemDataPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarName, carItemDataBrandName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarName1, carItemDataCarName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscountPrice, carItemDataDiscountMoney);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): carItem
        flag 1 (0x2L): null
    flag mapping end*/
}
