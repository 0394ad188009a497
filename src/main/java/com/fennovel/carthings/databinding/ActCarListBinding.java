/*
 * Abstract binding for act_car_list holding the toolbar include and the CarListViewModel variable.
 * The inflate overloads all end in DataBindingUtil.inflate with that layout id, using the default
 * component when none is given, while bind wraps a view already inflated; the generated subclass
 * implements setCarList.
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
import com.fennovel.carthings.carline.viewModel.CarListViewModel;

@SuppressWarnings("unchecked")
public abstract class ActCarListBinding extends ViewDataBinding {
    @NonNull
    public final LayoutToolbarBinding include;
    /**
     * Exposed through getCarList; only setCarList in the subclass assigns it.
     */
    @Bindable
    protected CarListViewModel mCarList;

    protected ActCarListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LayoutToolbarBinding include) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        // Marking the include as contained sends its rebind requests through this binding.
        setContainedBinding(this.include);
    }

    /**
     * Null is accepted; the list, adapter and title are then bound to nulls.
     */
    public abstract void setCarList(@Nullable CarListViewModel carList);

    @Nullable
    public CarListViewModel getCarList() {
        return mCarList;
    }

    @NonNull
    public static ActCarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component, as do the other short overloads.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActCarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActCarListBinding) DataBindingUtil
            .<ActCarListBinding>inflate(inflater, R.layout.act_car_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActCarListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActCarListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // No parent and not attached, so no container layout params apply to the root.
        return (ActCarListBinding) DataBindingUtil
            .<ActCarListBinding>inflate(inflater, R.layout.act_car_list, null, false, bindingComponent);
    }

    public static ActCarListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActCarListBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of an act_car_list layout.
        return (ActCarListBinding)bind(bindingComponent, view, R.layout.act_car_list);
    }
}
