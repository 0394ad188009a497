/*
 * Concrete binding for item_group_buy_car that fills a logo image, four text views and a button
 * from a GroupBuyItemViewModel, and hands the model's onclik command to both the root layout and
 * that button. setGroupBuyItem sets dirty bit 0x1 and requests a rebind. executeBindings takes and
 * clears the bits under the lock, reads lint_tag, data and onclik from the model and six strings
 * from data, then pushes them through the adapters. The eight-slot view array comes from
 * mapBindings, which finds the tagged views plus tvCarBenefit by id.
 */
package com.fennovel.carthings.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.GroupBuyItemViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ItemGroupBuyCarBindingImpl extends ItemGroupBuyCarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tv_car_benefit carries no binding expression, so it is mapped by its id into slot 7
        // instead of by a tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_car_benefit, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final Button mboundView6;

    public ItemGroupBuyCarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, as the casts below show: 0 is the root, 1 the logo, 2 the brand name, 3 the car
        // name, 4 tvCarPriceDiscount, 5 tvCarPrice, 6 the button and 7 the benefit text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemGroupBuyCarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Binding tags are cleared only on the views found by tag; tvCarBenefit, found by id, is
        // left untouched.
        this.ivCarLogo.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.tvCarBrandName.setTag(null);
        this.tvCarName.setTag(null);
        this.tvCarPrice.setTag(null);
        this.tvCarPriceDiscount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the rebind-everything bit; it passes the 0x3 mask just as a model change
                // does.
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
        // BR.groupBuyItem is the groupBuyItem id. Other ids return false.
        if (BR.groupBuyItem == variableId) {
            setGroupBuyItem((GroupBuyItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroupBuyItem(@Nullable GroupBuyItemViewModel GroupBuyItem) {
        this.mGroupBuyItem = GroupBuyItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.groupBuyItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes are never observed, since the local field count is 0, so new data inside
        // the same model reaches the views only after setGroupBuyItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock: a setter that runs after this sets a new bit and gets its
        // own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupBuyItemDataDiscount_money = null;
        java.lang.String groupBuyItemDataBrand_name = null;
        java.lang.String groupBuyItemDataCar_name = null;
        com.fennovel.carthings.carline.viewModel.GroupBuyItemViewModel groupBuyItem = mGroupBuyItem;
        java.lang.String groupBuyItemDataLogo = null;
        java.lang.String groupBuyItemDataGroup_text = null;
        java.lang.String groupBuyItemDataPrice = null;
        com.fennovel.carthings.carline.model.GroupBuyCarData groupBuyItemData = null;
        BindingCommand groupBuyItemOnclik = null;

        // Any pending bit rebinds every view. Example: right after construction the flags are 0x2,
        // and after setGroupBuyItem they are 0x3; both give a non-zero result under 0x3.
        if ((dirtyFlags & 0x3L) != 0) {

                // read groupBuyItem
                int groupBuyItemLintTag = 0;
                // With a null model, lint_tag stays 0 and data and onclik stay null; with null
                // data, all six strings stay null, and the adapters below receive those nulls.
                if (groupBuyItem != null) {
                    // read groupBuyItem.lint_tag
                    groupBuyItemLintTag = groupBuyItem.lint_tag;
                    // read groupBuyItem.data
                    groupBuyItemData = groupBuyItem.data;
                    // read groupBuyItem.onclik
                    groupBuyItemOnclik = groupBuyItem.onclik;
                }


                if (groupBuyItemData != null) {
                    // read groupBuyItem.data.discount_money
                    groupBuyItemDataDiscount_money = groupBuyItemData.discount_money;
                    // read groupBuyItem.data.brand_name
                    groupBuyItemDataBrand_name = groupBuyItemData.brand_name;
                    // read groupBuyItem.data.car_name
                    groupBuyItemDataCar_name = groupBuyItemData.car_name;
                    // read groupBuyItem.data.logo
                    groupBuyItemDataLogo = groupBuyItemData.logo;
                    // read groupBuyItem.data.group_text
                    groupBuyItemDataGroup_text = groupBuyItemData.group_text;
                    // read groupBuyItem.data.price
                    groupBuyItemDataPrice = groupBuyItemData.price;
                }
            // The logo URL is passed to the project's setImageUri together with the
            // ic_carline_default drawable id.
            com.fennovel.carthings.carline.ViewAdapter.ViewAdapter.setImageUri(this.ivCarLogo, groupBuyItemDataLogo, R.drawable.ic_carline_default);
            // The same onclik command goes to the click adapter of the root here and of the button
            // a few lines down.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, groupBuyItemOnclik, false);
            // The button's text is data.group_text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, groupBuyItemDataGroup_text);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, groupBuyItemOnclik, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarBrandName, groupBuyItemDataBrand_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarName, groupBuyItemDataCar_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarPrice, groupBuyItemDataDiscount_money);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarPriceDiscount, groupBuyItemDataPrice);
            // setTags receives lint_tag for the price-discount view after its text has been set;
            // with no model the value passed is 0.
            com.fennovel.carthings.carline.ViewAdapter.ViewAdapter.setTags(this.tvCarPriceDiscount, groupBuyItemLintTag);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): groupBuyItem
        flag 1 (0x2L): null
    flag mapping end*/
}
