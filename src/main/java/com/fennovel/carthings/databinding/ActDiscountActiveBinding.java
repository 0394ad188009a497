/*
 * Ties the act_discount_active layout to a DiscountActiveCarViewModel and to the binding of its
 * included toolbar layout. Every static inflate and bind overload ends in DataBindingUtil with
 * this one layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The abstract setter leaves view updates to the concrete
 * subclass, and the getter returns whatever that setter last stored.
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

import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.DiscountActiveCarViewModel;

public abstract class ActDiscountActiveBinding extends ViewDataBinding {

    /**
     * Child binding for the included toolbar; the constructor registers it as contained in this
     * binding.
     */
    @NonNull
    public final LayoutToolbarBinding include;
    @Bindable
    protected DiscountActiveCarViewModel mDiscountCar;

    protected ActDiscountActiveBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LayoutToolbarBinding include) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        // Runs after the assignment because it reads the field, which would still be null before
        // it.
        setContainedBinding(this.include);
    }

    public abstract void setDiscountCar(@Nullable DiscountActiveCarViewModel discountCar);

    @Nullable
    public DiscountActiveCarViewModel getDiscountCar() {
        return mDiscountCar;
    }

    @NonNull
    public static ActDiscountActiveBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActDiscountActiveBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // As with LayoutInflater, attachToRoot true adds the inflated view to root, while false
        // uses root only for layout parameters.
        return DataBindingUtil.<ActDiscountActiveBinding>inflate(inflater, R.layout.act_discount_active, root
            , attachToRoot, component);
    }

    @NonNull
    public static ActDiscountActiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActDiscountActiveBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable DataBindingComponent component) {
        // No parent container is given, so the root view is not attached and gets no parent layout
        // parameters.
        return DataBindingUtil.<ActDiscountActiveBinding>inflate(inflater, R.layout.act_discount_active, null, false
            , component);
    }

    public static ActDiscountActiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActDiscountActiveBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Looks up the binding for a view already inflated from act_discount_active.
        return (ActDiscountActiveBinding)bind(component, view, R.layout.act_discount_active);
    }
}
