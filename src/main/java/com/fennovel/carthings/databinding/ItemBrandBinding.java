/*
 * Abstract binding for the item_brand row layout. It exposes the ImageView and holds a nullable
 * BrandItemViewModel that the subclass's setBrandItem stores. The static inflate and bind
 * factories go through DataBindingUtil with R.layout.item_brand and use the default
 * DataBindingComponent when none is given.
 */
package com.fennovel.carthings.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.BrandItemViewModel;

public abstract class ItemBrandBinding extends ViewDataBinding {
    @NonNull
    public final ImageView img;
    /**
     * Written by the subclass's setBrandItem and returned by getBrandItem; it may be null.
     */
    @Bindable
    protected BrandItemViewModel mBrandItem;

    protected ItemBrandBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView img) {
        super(bindingComponent, root, localFieldCount);
        this.img = img;
    }

    public abstract void setBrandItem(@Nullable BrandItemViewModel brandItem);

    @Nullable
    public BrandItemViewModel getBrandItem() {
        return mBrandItem;
    }

    @NonNull
    public static ItemBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBrandBinding>inflate(inflater, R.layout.item_brand, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemBrandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBrandBinding>inflate(inflater, R.layout.item_brand, null, false, bindingComponent);
    }

    public static ItemBrandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated item_brand view and casts the result.
     */
    public static ItemBrandBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemBrandBinding)bind(bindingComponent, view, R.layout.item_brand);
    }
}
