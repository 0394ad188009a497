/*
 * Binds a DiscountActiveItemViewModel to the item_car_discount views, wiring two click commands:
 * onclick on the inner ConstraintLayout and toCusom on the tvCustom button. A model set through
 * setDiscountActiveItem raises bit 0x1 and requests a rebind; invalidateAll writes 0x2 instead.
 * executeBindings takes and clears these bits under the object lock, then reads the model and its
 * data and writes every view. The constructor maps eight tagged views and ends with invalidateAll,
 * so the first pass runs without a model.
 */
package com.fennovel.carthings.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;

public class ItemCarDiscountBindingImpl extends ItemCarDiscountBinding  {

    /**
     * Null for both: no included layouts and no views reached by id alone, so mapBindings indexes
     * only tagged views.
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

    public ItemCarDiscountBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views come back by tag number: 0 the ScrollView root, 1 the clickable
        // ConstraintLayout, 2 to 6 the logo and texts, and 7 the custom button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemCarDiscountBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields (count 0). The arguments are in parameter order, so index 7, the
        // button, sits before index 6, tvDiscountPrice.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.support.v7.widget.AppCompatButton) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // These tags served only to let mapBindings find each view, so they are reset to null once
        // the array has been read.
        this.ivCarLogo.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvCarDeposit.setTag(null);
        this.tvCarName.setTag(null);
        this.tvCarName1.setTag(null);
        this.tvCustom.setTag(null);
        this.tvDiscountPrice.setTag(null);
        // Marks root as belonging to this binding so that binding the same view again returns this
        // object.
        setRootTag(root);
        // Comes after all the view assignments, so the first executeBindings finds no null view
        // field; it also overwrites the all-ones starting flags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 on its own is enough, because the rebind tests 0x3 and rebinds everything
                // for either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a model change or a full invalidation, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.discountActiveItem must match the id passed to notifyPropertyChanged in
        // setDiscountActiveItem. Other ids return false. A non-null value of another type throws
        // ClassCastException at the cast.
        if (BR.discountActiveItem == variableId) {
            setDiscountActiveItem((com.fennovel.carthings.carline.viewModel.DiscountActiveItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null model is allowed; the next pass then clears both click commands and passes null for
     * the logo and the name texts.
     */
    public void setDiscountActiveItem(@Nullable com.fennovel.carthings.carline.viewModel.DiscountActiveItemViewModel DiscountActiveItem) {
        this.mDiscountActiveItem = DiscountActiveItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This notifies observers of the binding object; the views change only later, in
        // executeBindings.
        notifyPropertyChanged(BR.discountActiveItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the model is observed, so changing the model's data alone leaves the
        // views as they are until setDiscountActiveItem or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under one lock, so a setter that runs during this pass
        // sets its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.fennovel.carthings.carline.viewModel.DiscountActiveItemViewModel discountActiveItem
        com.fennovel.carthings.carline.viewModel.DiscountActiveItemViewModel discountActiveItem = mDiscountActiveItem;
        // field com.fennovel.carthings.carline.viewModel.DiscountActiveItemViewModel.onclick
        me.goldze.mvvmhabit.binding.command.BindingCommand discountActiveItemOnClickCommand = null;
        // field com.fennovel.carthings.carline.viewModel.DiscountActiveItemViewModel.toCusom
        me.goldze.mvvmhabit.binding.command.BindingCommand discountActiveItemToCusomCommand = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData data
        com.fennovel.carthings.carline.model.CarDetailInfoData discountActiveItemData = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData.logo
        java.lang.String discountActiveItemDataLogo = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData.price
        java.lang.String discountActiveItemDataPrice = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData.car_name
        java.lang.String discountActiveItemDataCarName = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData.discount_money
        java.lang.String discountActiveItemDataDiscountMoney = null;
        // field com.fennovel.carthings.carline.model.CarDetailInfoData.brand_name
        java.lang.String discountActiveItemDataBrandName = null;

        // Either bit of 0x3 leads into the full read; when no bit is set, the method returns
        // without touching a view.
        if ((dirtyFlags & 0x3L) != 0) {



                if (discountActiveItem != null) {
                    // read discountActiveItem.onclick
                    discountActiveItemOnClickCommand = discountActiveItem.onclick;
                    // read discountActiveItem.toCusom
                    discountActiveItemToCusomCommand = discountActiveItem.toCusom;
                    // read discountActiveItem.data
                    discountActiveItemData = discountActiveItem.data;
                }


                // If the model or its data is null, every string here stays null; the two
                // concatenations below then produce the resource prefix followed by the text null,
                // for example price_direct followed by null in tvDiscountPrice.
                if (discountActiveItemData != null) {
                    // read discountActiveItem.data.logo
                    discountActiveItemDataLogo = discountActiveItemData.getLogo();
                    // read discountActiveItem.data.price
                    discountActiveItemDataPrice = discountActiveItemData.getPrice();
                    // read discountActiveItem.data.car_name
                    discountActiveItemDataCarName = discountActiveItemData.getCar_name();
                    // read discountActiveItem.data.discount_money
                    discountActiveItemDataDiscountMoney = discountActiveItemData.getDiscount_money();
                    // read discountActiveItem.data.brand_name
                    discountActiveItemDataBrandName = discountActiveItemData.getBrand_name();
                }


                // read (price_discount)+(discountActiveItem.data.price)
                discountActiveItemDataPrice = (tvCarDeposit.getResources().getString(R.string.price_discount)) + (discountActiveItemDataPrice);
                // read (price_direct)+(discountActiveItem.data.discount_money)
                discountActiveItemDataDiscountMoney = (tvDiscountPrice.getResources().getString(R.string.price_direct)) + (discountActiveItemDataDiscountMoney);
        }
        // This is the same mask as above, so the values computed there are applied in the same
        // pass, with null values written as well.
        if ((dirtyFlags & 0x3L) != 0) {

            com.fennovel.carthings.carline.ViewAdapter.ViewAdapter.setImageUri(this.ivCarLogo, discountActiveItemDataLogo, R.drawable.ic_carline_default);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, discountActiveItemOnClickCommand, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarDeposit, discountActiveItemDataPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarName, discountActiveItemDataBrandName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarName1, discountActiveItemDataCarName);
            // The tvCustom button gets the toCusom command; the whole-row click comes from onclick
            // on mboundView1.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvCustom, discountActiveItemToCusomCommand, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscountPrice, discountActiveItemDataDiscountMoney);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): discountActiveItem
        flag 1 (0x2L): null
    flag mapping end*/
}
