/*
 * Abstract binding for the acti_carline_home layout. Its views are public final fields, and it
 * holds a CarLineHomeViewModel that the concrete subclass stores through setHome. The static
 * inflate and bind factories all go through DataBindingUtil with R.layout.acti_carline_home, and
 * use the default DataBindingComponent when none is given.
 */
package com.fennovel.carthings.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.CarLineHomeViewModel;
import com.youth.banner.Banner;

public abstract class ActiCarlineHomeBinding extends ViewDataBinding {
    @NonNull
    public final Banner banner;
    @NonNull
    public final TextView carPrice;
    /**
     * Written by the subclass's setHome and returned by getHome; it may be null.
     */
    @Bindable
    protected CarLineHomeViewModel mHome;
    @NonNull
    public final LayoutToolbarBinding include;
    @NonNull
    public final View line;
    @NonNull
    public final RecyclerView ryBrand;
    @NonNull
    public final RecyclerView ryDiscount;
    @NonNull
    public final RecyclerView ryPrice;
    @NonNull
    public final TextView tabBrand;
    @NonNull
    public final View viewLine;
    @NonNull
    public final View viewLine3;

    /**
     * The subclass passes views it has already mapped, in this parameter order, and the
     * constructor stores them as-is.
     */
    protected ActiCarlineHomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Banner banner, TextView carPrice, LayoutToolbarBinding include, View line, RecyclerView ryBrand, RecyclerView ryDiscount, RecyclerView ryPrice, TextView tabBrand, View viewLine, View viewLine3) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.carPrice = carPrice;
        this.include = include;
        // Registers the toolbar binding as a child binding of this one.
        setContainedBinding(this.include);
        this.line = line;
        this.ryBrand = ryBrand;
        this.ryDiscount = ryDiscount;
        this.ryPrice = ryPrice;
        this.tabBrand = tabBrand;
        this.viewLine = viewLine;
        this.viewLine3 = viewLine3;
    }

    public abstract void setHome(@Nullable CarLineHomeViewModel home);

    @Nullable
    public CarLineHomeViewModel getHome() {
        return mHome;
    }

    @NonNull
    public static ActiCarlineHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActiCarlineHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActiCarlineHomeBinding>inflate(inflater, R.layout.acti_carline_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActiCarlineHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActiCarlineHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActiCarlineHomeBinding>inflate(inflater, R.layout.acti_carline_home, null, false, bindingComponent);
    }

    public static ActiCarlineHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view against R.layout.acti_carline_home and casts the result.
     */
    public static ActiCarlineHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActiCarlineHomeBinding)bind(bindingComponent, view, R.layout.acti_carline_home);
    }
}
